/*
 * Runs asynchronous GET and form POST requests through one shared OkHttpClient created on first
 * use. getAsyn and postAsyn build a Request and hand it to deliverResult, which enqueues it.
 * OkHttp then calls back on its own worker thread. Success and failure are both posted through a
 * Handler on the main looper, so every ResultCallback method runs on the UI thread. ResultCallback
 * records its type argument when it is constructed, and that type decides between raw text and
 * Gson parsing.
 */
package com.quasalin.www.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * OkHttp的异步GET/POST封装。
 * 结果在主线程回调（回调中可以直接弹Toast、finish页面）；
 * ResultCallback的泛型是String时直接给返回的字符串，否则用Gson解析成该类型。
 */
public class OkHttpClientManager {

    private static OkHttpClientManager mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;
    private Gson mGson;

    /**
     * Private, so the only instance comes from getInstance, and it owns the client, the Handler
     * and the Gson object for the whole process.
     */
    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        // Binding the Handler to the main looper, not the creating thread, lets first use happen
        // from any thread.
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    /**
     * synchronized, so two threads calling at the same time cannot each create a client.
     */
    private static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /**
     * 异步GET请求
     */
    public static void getAsyn(String url, ResultCallback callback) {
        Request request = new Request.Builder().url(url).build();
        getInstance().deliverResult(callback, request);
    }

    /**
     * 异步POST请求，params作为表单参数
     */
    public static void postAsyn(String url, ResultCallback callback, Map<String, String> params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // params must not be null. Each entry becomes one form field, in the map's iteration
        // order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        getInstance().deliverResult(callback, request);
    }

    private void deliverResult(final ResultCallback callback, Request request) {
        // enqueue returns at once. The callback below runs later on an OkHttp worker thread, never
        // the UI thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                sendFailedCallback(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // A non-2xx status closes the body to free the connection and reports an
                    // IOException carrying the code. A 404, for example, ends with "404" in the
                    // message.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        sendFailedCallback(response.request(),
                                new IOException("请求失败，状态码：" + response.code()), callback);
                        return;
                    }
                    // string() reads the whole body into memory and closes it, so the body cannot
                    // be read again.
                    String string = response.body().string();
                    // mType is canonicalized, so for ResultCallback<String> it equals String.class
                    // and the raw text is delivered without parsing.
                    if (callback.mType == String.class) {
                        sendSuccessCallback(string, callback);
                    } else {
                        // Gson builds an instance of T. Malformed JSON throws JsonParseException,
                        // which becomes onError. An empty body makes Gson return null, which is
                        // passed to onResponse as is.
                        Object o = mGson.fromJson(string, callback.mType);
                        sendSuccessCallback(o, callback);
                    }
                } catch (IOException | JsonParseException e) {
                    sendFailedCallback(response.request(), e, callback);
                }
            }
        });
    }

    private void sendFailedCallback(final Request request, final Exception e, final ResultCallback callback) {
        // Posted to the main looper, so onError can touch views directly.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    private void sendSuccessCallback(final Object object, final ResultCallback callback) {
        // Posted to the main looper like failures, so onResponse runs on the UI thread.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object);
            }
        });
    }

    /**
     * 请求结果的回调，在主线程执行
     */
    public static abstract class ResultCallback<T> {
        /**
         * Type that T stands for. It is set once in the constructor and read by deliverResult to
         * choose between raw text and Gson.
         */
        Type mType;

        public ResultCallback() {
            // getClass() is the runtime subclass, so the callback must be created as a subclass
            // with a concrete type, for example new ResultCallback<String>() {}.
            mType = getSuperclassTypeParameter(getClass());
        }

        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            // A subclass written without a type argument has a plain Class as its superclass and
            // fails here when constructed. The same failure occurs when the subclass extends a
            // non-generic intermediate class rather than ResultCallback directly.
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // The first type argument is T. For ResultCallback<List<AreaRoot>>, mType becomes the
            // parameterized type List<AreaRoot>, so Gson builds a list of AreaRoot.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
