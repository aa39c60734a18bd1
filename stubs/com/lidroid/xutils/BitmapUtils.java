// Stand-in for xUtils (com.lidroid.xutils.BitmapUtils): shows an image in an ImageView by handing
// it on to Picasso. A path starting with "assets/" is read from the app's assets
// (file:///android_asset/...); any other string (URL, file URI) goes to Picasso as it is.
package com.lidroid.xutils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class BitmapUtils {

    private static final String ASSETS = "assets/";

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public void display(ImageView imageView, String uri) {
        if (TextUtils.isEmpty(uri)) {
            imageView.setImageDrawable(null);
            return;
        }
        if (uri.startsWith(ASSETS)) {
            uri = "file:///android_asset/" + uri.substring(ASSETS.length());
        }
        Picasso.with(context).load(uri).into(imageView);
    }
}
