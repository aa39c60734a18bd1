/*
 * Adapts a GET callback onto a Handler. A successful response string goes out as msg.obj under the
 * what given at construction. A failure is only logged, so the Handler never receives a message
 * for a failed request.
 */
package com.quasalin.www.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * GET请求的回调：把返回的字符串作为msg.obj、以给定的what发给Handler，在Handler所在线程处理
 * 请求失败时只打日志，不发消息
 */
public class OkHttpGetRequest implements OkHttpPackage.HttpGetRequest {

    private Handler handler;
    private int what;

    public OkHttpGetRequest(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void myOnGetResponse(String response) {
        // obtainMessage takes a pooled Message already targeted at this handler.
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = response;
        // Handled later on the handler's looper thread, not on the thread that delivered the
        // response.
        handler.sendMessage(message);
    }

    @Override
    public void myOnGetFailure(Request request, IOException e) {
        // No message is sent here. Code waiting for this what therefore sees nothing when a
        // request fails.
        Log.e("OkHttpGetRequest", "请求失败：" + request.urlString(), e);
    }
}
