/*
 * A Handler takes a response string sent with what 1, parses it with Gson into AddCart and reads
 * its resultCode; messages with any other what are ignored. MyHttpAddtoCart takes a URL, a form
 * builder, a progress-dialog flag and a Context.
 */
package com.quasalin.www.type;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.domain.AddCart;
import com.squareup.okhttp.FormEncodingBuilder;

import java.lang.reflect.Type;

public class HttpAddtoCart {
    public void MyHttpAddtoCart(final String url, final FormEncodingBuilder formEncodingBuilder, final Boolean isProgressDialog, final Context context) {
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj must hold the raw response String; an object of any other type
                    // throws ClassCastException on this cast.
                    String responseStr = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<AddCart>() {
                    }.getType();
                    AddCart addCart = gson.fromJson(responseStr, type);
                    String resultCode = addCart.resultCode;

                    break;
                default:
                    break;
            }
        }
    };
}
