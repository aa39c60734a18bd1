// Stand-in for Umeng share/sign-in (com.umeng.socialize.media.UMImage): the image (by URL) of a
// shared web page.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
