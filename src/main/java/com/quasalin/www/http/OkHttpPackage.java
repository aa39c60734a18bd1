/*
 * Wraps OkHttp 2 to send asynchronous GET, form POST and multipart image upload requests, and
 * reports each outcome to a listener supplied by the caller. Every public manager method stores
 * its listener in a field and hands off to a private worker. Except for upload, that worker checks
 * connectivity, then builds a fresh OkHttpClient and enqueues the call. The anonymous callbacks
 * read the listener fields and the shared CustomProgress field when the response arrives, so one
 * instance holds one listener per request style and one dialog across all of them. Dialog variants
 * show it before enqueuing and close it when a result is reported.
 */
package com.quasalin.www.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.quasalin.www.R;
import com.quasalin.www.utils.NetworkConnected;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class OkHttpPackage {
    /**
     * Read when the response arrives, not when the request was sent, so a second httpGetManager2
     * call on this instance before the first completes also redirects the first result to the new
     * listener.
     */
    HttpGetRequest2 httpGetRequest2;
    HttpGetRequest httpGetRequest;
    HttpRequest httpRequest;
    /**
     * One dialog shared by GET, POST and upload. It is created lazily in showDialog with the
     * context of the first call that needs it, and later calls reuse it even if they pass a
     * different context.
     */
    CustomProgress customProgress;
    HttpPostRequest2 httpRequest2;
    UpLOadImageHttpRequest httpRequestUpLoadImage;

    /**
     :
     :包含进度条的方法
     :
     */

    /**
     *
     * @param url
     * @param isProgressDialog  是否需要是显示进度条
     * @param context
     * @param httpGetRequest    回调数据
     */

    public void httpGetManager(String url, Boolean isProgressDialog, Context context,
                               HttpGetRequest httpGetRequest){
        // Must be set before the call is enqueued, because the callback looks the field up only
        // when the response comes back.
        this.httpGetRequest=httpGetRequest;
        myHttpGet(url, isProgressDialog, context);
    }

    private  void myHttpGet(String url, Boolean isProgressDialog, final Context context){
        // When offline, nothing is enqueued, no dialog appears and neither listener method is
        // called.
        if (NetworkConnected.isNetworkConnected(context)) {
            if (isProgressDialog) {
                showDialog(context);
            }

            OkHttpClient httpClient=new OkHttpClient();
            Request request=new Request.Builder().url(url).build();
            // enqueue returns at once, and OkHttp runs the callback below on its own worker
            // thread, so listeners receive results off the Android main thread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (httpGetRequest != null) {
                        //回调数据
                        if(customProgress!=null&&customProgress.isShowing()){
                            // On an I/O failure such as an unreachable host, the dialog is closed
                            // before the listener is told.
                            dismissDialog(context);
                        }
                        Log.e("1","数据异常");
                        httpGetRequest.myOnGetFailure(request,e);

                    }
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    // A non-success status closes the body and reaches the failure callback.
                    if(response.isSuccessful()){
                        // string() reads the whole body into memory and closes it, so the body
                        // cannot be read a second time.
                        String responseGet= response.body().string();
                        //回调数据
                        httpGetRequest.myOnGetResponse(responseGet);
                        if(customProgress!=null&&customProgress.isShowing()){
                            dismissDialog(context);
                        }
                    }else{
                        // Closing the unread body releases the connection. The status is then
                        // wrapped in an IOException message, so a 404 reaches myOnGetFailure as
                        // "Unexpected code 404".
                        response.body().close();
                        if(customProgress!=null&&customProgress.isShowing()){
                            dismissDialog(context);
                        }
                        if (httpGetRequest != null) {
                            httpGetRequest.myOnGetFailure(response.request(), new IOException("Unexpected code " + response.code()));
                        }
                    }

                }
            });
        }else{
            // Offline, the dialog variants show a toast and the listener gets neither callback.
            Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     :
     :没有进度条的方法
     :
     */

    /**
     * @param url
     * @param context
     * @param httpGetRequest2  回调数据
     */
    public void httpGetManager2(String url,Context context,
                               HttpGetRequest2 httpGetRequest2) {
        this.httpGetRequest2=httpGetRequest2;
        myHttpGet2(url,context);
    }
    /**
     * Same flow as myHttpGet but without a dialog. A non-success status only closes the body, and
     * the listener hears nothing about, for example, a 500 response.
     */
    private  void myHttpGet2(String url,final Context context){
        if (NetworkConnected.isNetworkConnected(context)) {
            OkHttpClient httpClient=new OkHttpClient();
            Request request=new Request.Builder().url(url).build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (httpGetRequest2 != null) {
                        //回调数据
                        Log.e("1","数据异常");
                        httpGetRequest2.myOnGetFailure2(request,e);
                    }
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    if(response.isSuccessful()){
                        String responseGet= response.body().string();
                        //回调数据
                        if (httpGetRequest2 != null) {
                            httpGetRequest2.myOnGetResponse2(responseGet);
                        }
                    }else{
                        response.body().close();
                    }
                }
            });
        }else{
            // Offline is only logged here: nothing is shown to the user and no listener is called.
            Log.e("1","网络连接异常");
        }
    }

    /**
     :
     :post请求带进度条的方法
     :
     */

    /**
     *
     * @param url
     * @param formEncodingBuilder
     * @param isProgressDialog
     * @param context
     * @param httpRequest   回调数据
     */
    public void httpPostManager(String url, FormEncodingBuilder formEncodingBuilder,
                                Boolean isProgressDialog,final Context context, HttpRequest httpRequest){
        this.httpRequest=httpRequest;
        myHttpPost(url, formEncodingBuilder, isProgressDialog, context);
    }
    private void myHttpPost(String url, FormEncodingBuilder formEncodingBuilder,
                            Boolean isProgressDialog,final Context context) {
        if (NetworkConnected.isNetworkConnected(context)) {
            if (isProgressDialog) {
                showDialog(context);
            }
            OkHttpClient httpClient = new OkHttpClient();
            // build() turns the name/value pairs the caller added into a url-encoded form body,
            // which is then sent as the POST payload.
            RequestBody body = formEncodingBuilder .build();
            Request request = new Request.Builder().url(url).post(body).build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request,final IOException e) {
                    //回调数据
                    if (httpRequest != null) {
                        // Here the listener is told first and the dialog is closed afterwards, the
                        // reverse of the GET failure order.
                        httpRequest.myOnFailure(request,e);
                        if(customProgress!=null&&customProgress.isShowing()){
                            dismissDialog(context);
                        }
                    }
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    // As with GET, a non-success status reaches the failure callback.
                    if(response.isSuccessful()){
                        //回调数据
                        String jsonStr= response.body().string();
                        if (httpRequest != null) {
                            //回调数据
                            httpRequest.myOnResponse(jsonStr);
                            if(customProgress!=null&&customProgress.isShowing()){
                                dismissDialog(context);
                            }
                        }
                    }else{
                        response.body().close();
                        if(customProgress!=null&&customProgress.isShowing()){
                            dismissDialog(context);
                        }
                        if (httpRequest != null) {
                            // HTTP error statuses become an IOException that carries the code, so
                            // myOnFailure covers both transport errors and server error codes. The
                            // Request passed along is the one attached to the response.
                            httpRequest.myOnFailure(response.request(), new IOException("Unexpected code " + response.code()));
                        }
                    }
                }
            });
        }else{
            Toast.makeText(context, "网络连接异常，请链接网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     :
     :post请求没有进度条的方法
     :
     */

    /**
     * @param url
     * @param formEncodingBuilder
     * @param context
     * @param httpRequest2  回调数据
     */
    public void httpPostManager2(String url, FormEncodingBuilder formEncodingBuilder,
                               Context context, HttpPostRequest2 httpRequest2){
        this.httpRequest2=httpRequest2;
        myHttpPost2(url, formEncodingBuilder,  context);

    }
    /**
     * Dialog-free POST: as in myHttpGet2, a non-success status is closed without a callback, and
     * offline is only logged.
     */
    private void myHttpPost2(String url, FormEncodingBuilder formEncodingBuilder,Context context) {
        if (NetworkConnected.isNetworkConnected(context)) {
            OkHttpClient httpClient = new OkHttpClient();
            RequestBody body = formEncodingBuilder .build();
            Request request = new Request.Builder().url(url).post(body).build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request,final IOException e) {
                    //回调数据
                    if (httpRequest2 != null) {
                        httpRequest2.myOnFailure2(request,e);
                    }
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    if(response.isSuccessful()){
                        //回调数据
                        String jsonStr= response.body().string();
                        if (httpRequest2 != null) {
                            //回调数据
                            httpRequest2.myOnResponse2(jsonStr);
                        }
                        // Every successful response body is written to the error log in full.
                        Log.e("1","post返回数据："+jsonStr);
                    }else{
                        response.body().close();
                    }
                }
            });
        }else{
            Log.e("1","网络连接异常，请链接网络");
        }
    }

    /**
     *  上传图片的方法
     * @param url
     * @param imagePath
     * @param isProgressDialog
     * @param context
     * @param httpRequestUpLoadImage 回调方法
     */
    public void upLOadImageManager(String url,ArrayList<String> imagePath, Boolean isProgressDialog,final Context context, UpLOadImageHttpRequest httpRequestUpLoadImage){
        this.httpRequestUpLoadImage=httpRequestUpLoadImage;
        uploadImages(url, imagePath, isProgressDialog, context);
    }

    /**
     * @param url
     * @param imagePath
     * @param isProgressDialog
     * @param context
     */
    private void uploadImages(String url,ArrayList<String> imagePath, Boolean isProgressDialog,final Context context){
        // There is no network check here, and the dialog is shown only when the path list is not empty.
        // An empty list sends no request and calls neither callback.
        if (isProgressDialog && imagePath.size()!=0) {
            // The dialog is shown only for a non-empty list, because an empty list sends no
            // request and no callback would ever close the dialog.
            showDialog(context);
        }
        // All parts get this single media type, whatever the real format of each file.
        final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpg");
        OkHttpClient client = new OkHttpClient();
        if (imagePath.size()!=0) {
            Log.e("1","allPath中的内容"+imagePath);
            // FORM makes the body multipart/form-data, with each file as a named form field.
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);

            // Each path becomes its own part under the same field name "upload", carrying the
            // file's base name. For example, paths a/x.jpg and b/y.jpg give two "upload" parts
            // named x.jpg and y.jpg. File contents are read when the body is written during the
            // call, not at this point.
            for (String path : imagePath) {
                File file = new File(path);
                Log.e("1","file.getName():"+file.getName());
                builder.addFormDataPart("upload", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
            // upload 参数是客户 service 层 用来接收图片的 你们后台需要给的到
            RequestBody requestBody=builder.build();
            Request request = new Request.Builder().url(url).post(requestBody).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e("1","request ="+request.urlString());
                    Log.e("1","e.getLocalizedMessage() = "+e.getLocalizedMessage());
                    //回调数据
                    if (httpRequestUpLoadImage != null) {
                        httpRequestUpLoadImage.myOnFailure(request, e);
                        if(customProgress!=null&&customProgress.isShowing()){
                            dismissDialog(context);
                        }
                    }
                }

                @Override
                public void onResponse(Response response){
                    // This onResponse declares no checked exception, so an IOException thrown
                    // while string() reads the body is caught. It then goes to the same
                    // myOnFailure listener, and the dialog is closed.
                    try {
                        // As with GET and POST, a non-success status reaches the failure callback.
                        if(response.isSuccessful()){
                            if (httpRequestUpLoadImage!= null) {
                                //回调数据
                                httpRequestUpLoadImage.myOnResponseImage(response.body().string());
                                if(customProgress!=null&&customProgress.isShowing()){
                                    dismissDialog(context);
                                }
                            }
                        }else{
                            response.body().close();
                            if(customProgress!=null&&customProgress.isShowing()){
                                dismissDialog(context);
                            }
                            if (httpRequestUpLoadImage != null) {
                                httpRequestUpLoadImage.myOnFailure(response.request(), new IOException("Unexpected code " + response.code()));
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if(customProgress!=null&&customProgress.isShowing()){
                            dismissDialog(context);
                        }
                        if (httpRequestUpLoadImage != null) {
                            httpRequestUpLoadImage.myOnFailure(response.request(), e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Creates the shared dialog on first use with the Custom_Progress style, then shows it with
     * the loading text. setCancelable(false) stops the back key from closing it, so only a result
     * path ends it.
     */
    private void showDialog(Context context){
        if(customProgress==null){
            customProgress = new CustomProgress(context,R.style.Custom_Progress);
        }
        customProgress.myShow(customProgress,"玩命加载中...",true,null);

        customProgress.setCancelable(false);//设置是否可以通过点击 BACK 键取消
    }

    /**
     * Every caller in this class first checks that the dialog exists and is showing, so the
     * creation branch only guards a null field and is not reached from here.
     */
    private void dismissDialog(Context context) {
        if(customProgress==null){
            customProgress = new CustomProgress(context,R.style.Custom_Progress);
        }
        customProgress.dismiss();
        customProgress.setCancelable(false);
    }

    /**
     * with progressDialog 带进度条的
     */
    public interface HttpGetRequest{
        /** 请求成功时调用 **/
         void myOnGetResponse(String response);

        /** 请求失败时调用 **/
         void myOnGetFailure(Request request, IOException e);
    }

    /**
     * with out progressDialog 不带进度条的
     */
    public interface HttpGetRequest2{
        /** 请求成功时调用 **/
         void myOnGetResponse2(String response);

        /** 请求失败时调用 **/
         void myOnGetFailure2(Request request, IOException e);
    }

    /**
     * post 有progress
     */
    public interface HttpRequest{
        /** 请求成功时调用 **/
         void myOnResponse(String response);

        /** 请求失败时调用 **/
         void myOnFailure(Request request, IOException e);
    }
    /**
     * Post 没有progress
     */
    public interface HttpPostRequest2{
        /** 请求成功时调用 **/
        void myOnResponse2(String response);

        /** 请求失败时调用 **/
        void myOnFailure2(Request request, IOException e);
    }

    /**
     *上传图片接口
     */
    public interface UpLOadImageHttpRequest{
        /** 请求成功时调用 **/
        void myOnResponseImage(String response);

        /** 请求失败时调用 **/
        void myOnFailure(Request request, IOException e);
    }

}
