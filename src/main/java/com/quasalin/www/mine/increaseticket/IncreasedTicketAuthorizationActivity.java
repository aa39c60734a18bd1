/*
 * Lets the user attach, upload and submit the VAT authorization letter image that completes a
 * qualification record passed in as the "resultValue" extra. onCreate binds the views, then
 * loadData shows any image already on file, then myOnclick wires the buttons. Picking a photo
 * uploads it at once through uploadImg. A successful upload stores the returned relative path in
 * resultValue and enables submit, which posts the whole record to the add or update endpoint that
 * submitData chooses, while save posts the record without the letter. The isPu and isSeva flags,
 * set as a pair by loadData, the delete button and a successful upload, decide whether submit or
 * save does anything; onActivityResult also clears isPu while an upload is pending.
 */
package com.quasalin.www.mine.increaseticket;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.LoadImg;
import com.quasalin.www.domain.ResultValue;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.photoview.PhotoDActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyToast;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 增票授权书
 */

public class IncreasedTicketAuthorizationActivity extends BaseActivity {

    private RelativeLayout rl;
    private ImageView img;
    private TextView tvSubmit, tvUpdata;
    private ImageView imgSample;
    /**
     * Qualification record taken from the intent in initView; every request body is built from its
     * getters, and uploadImg and the save button rewrite its vatAuthImg.
     */
    private ResultValue resultValue;
    private TextView tvPrompt;
    /**
     * Request code that links the picker launched by singlePhoto to the branch in
     * onActivityResult.
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    /**
     * Used only by uploadImg, which calls OkHttp directly instead of going through OkHttpPackage
     * as the form requests do.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Content type declared for the uploaded imageFile part.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpg");
    private TextView tvSave;
    private ImageView imgDelete;
    private TextView tvState;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run there;
     * uploadImg and onUploadFailed use it to touch views from OkHttp's callback thread.
     */
    private Handler handler = new Handler();
    /**
     * True once an authorization image is on file, either from loadData or from a successful
     * upload; the submit button only sends data while it is true.
     */
    private Boolean isPu = false;
    /**
     * True while no image is attached; the save button only sends data while it is true. It starts
     * true and is the inverse of isPu after loadData, delete and a successful upload.
     */
    private Boolean isSeva = true;
    /**
     * Used by the form-request callbacks to move the screen change onto the main thread.
     */
    private Handler handler2 = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_increased_ticket_authorization);
        // initView must run first: loadData reads resultValue and the views it assigns, and
        // myOnclick attaches listeners to those views.
        initView();
        loadData();
        myOnclick();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void loadData() {
        // Only a caller that sets the "modify" extra gets the existing image shown; without it the
        // screen starts empty with save enabled. resultValue is dereferenced in this branch, so
        // such a caller must also pass the "resultValue" extra.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("modify"))) {
            if (getIntent().getStringExtra("modify").equals(getString(R.string.modifiy_votes))) {
                tvUpdata.setText(getString(R.string.modifiy_votes));
            }
            // The stored path is relative, so it is prefixed with HttpUrl.port before loading.
            Picasso.with(this).load(HttpUrl.port + resultValue.getVatAuthImg()).into(img);
            // An image already on file puts the screen in the uploaded state: submit styled as
            // active, save greyed, delete shown and the picker area hidden.
            if (!TextUtils.isEmpty(resultValue.getVatAuthImg())) {
                tvSubmit.setBackground(getDrawable(R.drawable.selector_rectangle));
                tvSave.setBackground(getDrawable(R.color.gray_bg_screen));
                tvState.setText(Html.fromHtml("<font color=#5DBE3D>已上传</font>"));
                imgDelete.setVisibility(View.VISIBLE);
                isPu = true;
                isSeva = false;
                rl.setVisibility(View.GONE);
            }
        }

        // Set on every open, whether or not the modify extra is present.
        tvPrompt.setText(Html.fromHtml("上传的文件需加公章，" + "增票授权委托书模版可至电脑端我的账户-增票资质<font color=#0078d7>" + "(http;//t.im/16pc2)</font>" + "中下载并填写。"));
    }

    @Override
    public void initView() {
        rl = (RelativeLayout) findViewById(R.id.rl);
        tvUpdata = (TextView) findViewById(R.id.tvUpdata);
        tvSave = (TextView) findViewById(R.id.tvSave);
        imgDelete = (ImageView) findViewById(R.id.imgDelete);
        imgSample = (ImageView) findViewById(R.id.imgSample);
        resultValue = (ResultValue) getIntent().getSerializableExtra("resultValue");
        tvPrompt = (TextView) findViewById(R.id.tvPrompt);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvState = (TextView) findViewById(R.id.tvState);
        img = (ImageView) findViewById(R.id.img);
    }

    @Override
    public void myOnclick() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save does nothing while an image is attached; the record id then chooses between
                // add (id 0) and update.
                if (isSeva) {
                    if (resultValue.getId() == 0) {
                        // Neither save request sends vatAuthImg, so setting it to the text "null"
                        // only changes the in-memory record.
                        resultValue.setVatAuthImg("null");
                        subimtDataTypeSeva(HttpUrl.IncreasedTicketQualification);
                    } else {
                        resultValue.setVatAuthImg("null");
                        subimtDataType2(HttpUrl.IncreasedTicketQualificationUpdate);
                    }
                }
            }
        });
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // Resetting the image and flags returns the screen to the no-image state: save
                // becomes active and submit is refused until a new upload succeeds.
                img.setImageResource(-1);
                isSeva = true;
                isPu = false;
                tvSubmit.setBackgroundResource(R.color.gray_bg_screen);
                tvSave.setBackgroundResource(R.drawable.selector_rectangle);
                rl.setVisibility(View.VISIBLE);
            }
        });


        imgSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IncreasedTicketAuthorizationActivity.this, PhotoDActivity.class);
                // PhotoDActivity receives a drawable resource id under "d" rather than a path or
                // URL.
                intent.putExtra("d", R.mipmap.zhengbiao);
                startActivity(intent);
            }
        });


        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPu is false while an upload is in flight, so submit cannot send vatAuthImg
                // before the new server path arrives.
                if (isPu) {
                    submitData();
                } else {
                    MyToast.show(IncreasedTicketAuthorizationActivity.this, "请上传图片");
                }
            }
        });


        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the preview starts a new pick, which replaces the image and uploads it
                // again.
                singlePhoto();
            }
        });

    }


    /**
     * Update used by save: sends id and userId with the nine text and image fields, but no
     * vatAuthImg.
     */
    private void subimtDataType2(String increasedTicketQualificationUpdate) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("id", "" + resultValue.getId()); //主键ID
        String userId = MyCommonUtils.getUserId(this);
        formEncodingBuilder.add("userId", userId);
        formEncodingBuilder.add("companyName", resultValue.getCompanyName());//单位名称
        formEncodingBuilder.add("taxPayerCode", resultValue.getTaxPayerCode());//纳税人识别码
        formEncodingBuilder.add("registerAddress", resultValue.getRegisterAddress());//注册地址
        formEncodingBuilder.add("registerMobile", resultValue.getRegisterMobile());//注册电话
        formEncodingBuilder.add("bank", resultValue.getBank());//开户行
        formEncodingBuilder.add("bankAccount", resultValue.getBankAccount());//开户账号
        formEncodingBuilder.add("taxRegisterImg", resultValue.getTaxRegisterImg());//税务登记证附件
        formEncodingBuilder.add("taxpayercertificateImg", resultValue.getTaxpayercertificateImg());//一般纳税人证明
        formEncodingBuilder.add("bankPermitImg", resultValue.getBankPermitImg());//银行开户许可证
        //增票资质更新接口
        new OkHttpPackage().httpPostManager(increasedTicketQualificationUpdate, formEncodingBuilder, true, this, new OkHttpPackage.HttpRequest() {
            // This callback does nothing on failure, so the screen is left as it was.
            @Override
            public void myOnFailure(Request request, IOException e) {

            }

            @Override
            public void myOnResponse(String response) {

                // The body is not inspected; any response opens the save-success screen, with the
                // button text passed on as "modify".
                handler2.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(IncreasedTicketAuthorizationActivity.this, SevaSuccessActivityActivity.class);
                        intent.putExtra("modify", tvUpdata.getText());
                        startActivity(intent);
                        MyCutscenes.myEntryAnim(IncreasedTicketAuthorizationActivity.this);
                    }
                });
            }
        });
    }

    /**
     * This add sends userId without id or vatAuthImg.
     */
    private void subimtDataTypeSeva(String increasedTicketQualification) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        String userId = MyCommonUtils.getUserId(this);
        formEncodingBuilder.add("userId", userId);
        formEncodingBuilder.add("companyName", resultValue.getCompanyName());//单位名称
        formEncodingBuilder.add("taxPayerCode", resultValue.getTaxPayerCode());//纳税人识别码
        formEncodingBuilder.add("registerAddress", resultValue.getRegisterAddress());//注册地址
        formEncodingBuilder.add("registerMobile", resultValue.getRegisterMobile());//注册电话
        formEncodingBuilder.add("bank", resultValue.getBank());//开户行
        formEncodingBuilder.add("bankAccount", resultValue.getBankAccount());//开户账号
        formEncodingBuilder.add("taxRegisterImg", resultValue.getTaxRegisterImg());//税务登记证附件
        formEncodingBuilder.add("taxpayercertificateImg", resultValue.getTaxpayercertificateImg());//一般纳税人证明
        formEncodingBuilder.add("bankPermitImg", resultValue.getBankPermitImg());//银行开户许可证
        //提交数据接口
        new OkHttpPackage().httpPostManager(increasedTicketQualification, formEncodingBuilder, true, this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {

            }

            @Override
            public void myOnResponse(String response) {
                // As with the update, the response body is not checked and any response opens the
                // save-success screen.
                handler2.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(IncreasedTicketAuthorizationActivity.this, SevaSuccessActivityActivity.class);
                        intent.putExtra("modify", tvUpdata.getText());
                        startActivity(intent);
                        MyCutscenes.myEntryAnim(IncreasedTicketAuthorizationActivity.this);
                    }
                });
            }
        });
    }

    //提交数据
    private void submitData() {

        Log.e("111", "判断是新增还是完善>>>resultValue.getState()" + resultValue.getState());
        // State picks the endpoint: empty or null means no record yet, so add; "3" or "4" update
        // by id; any other non-empty state, for example "1", sends nothing and gives no feedback.
        if (!TextUtils.isEmpty(resultValue.getState())) {
            Log.e("111", "/ws/vat/update");
            if (resultValue.getState().equals("3")) {
                subimtDataType(HttpUrl.IncreasedTicketQualificationUpdate);
            } else if (resultValue.getState().equals("4")) {
                subimtDataType(HttpUrl.IncreasedTicketQualificationUpdate);
            }
        } else {
            Log.e("111", "/ws/vat/add");
            subimtDataType(HttpUrl.IncreasedTicketQualification);
        }
    }


    private void subimtDataType(String url) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        // The add endpoint identifies the owner by userId, and every other URL identifies the
        // record by id; the two are never both sent.
        if (!url.equals(HttpUrl.IncreasedTicketQualification)) {
            formEncodingBuilder.add("id", "" + resultValue.getId()); //主键ID
        } else if (url.equals(HttpUrl.IncreasedTicketQualification)) {
            String userId = MyCommonUtils.getUserId(this);
            formEncodingBuilder.add("userId", userId);
        }
        formEncodingBuilder.add("companyName", resultValue.getCompanyName());//单位名称
        formEncodingBuilder.add("taxPayerCode", resultValue.getTaxPayerCode());//纳税人识别码
        formEncodingBuilder.add("registerAddress", resultValue.getRegisterAddress());//注册地址
        formEncodingBuilder.add("registerMobile", resultValue.getRegisterMobile());//注册电话
        formEncodingBuilder.add("bank", resultValue.getBank());//开户行
        formEncodingBuilder.add("bankAccount", resultValue.getBankAccount());//开户账号
        formEncodingBuilder.add("taxRegisterImg", resultValue.getTaxRegisterImg());//税务登记证附件
        formEncodingBuilder.add("taxpayercertificateImg", resultValue.getTaxpayercertificateImg());//一般纳税人证明
        formEncodingBuilder.add("bankPermitImg", resultValue.getBankPermitImg());//银行开户许可证
        // Unlike the save requests, this includes vatAuthImg, which holds the relative path from
        // uploadImg or the one already on file.
        formEncodingBuilder.add("vatAuthImg", resultValue.getVatAuthImg());//增票资质授权委托书
        //提交数据接口
        new OkHttpPackage().httpPostManager(url, formEncodingBuilder, true, this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {

            }

            @Override
            public void myOnResponse(String response) {
                // Any response carrying a qualification id counts as an upload success.
                handler2.post(new Runnable() {
                    @Override
                    public void run() {
                        String vatQualificationId;
                        // Malformed JSON, a missing resultValue object or a missing id all throw
                        // at runtime here and end in the failure toast, leaving the user on this
                        // screen.
                        try {
                            vatQualificationId = new Gson().fromJson(response, JsonObject.class)
                                    .getAsJsonObject("resultValue").get("id").getAsString();
                        } catch (RuntimeException e) {
                            MyToast.show(IncreasedTicketAuthorizationActivity.this, "提交失败");
                            return;
                        }
                        Intent intent = new Intent(IncreasedTicketAuthorizationActivity.this, UploadSuccessActivity.class);
                        intent.putExtra("modify", tvUpdata.getText());
                        // 定制订单的发票用这份资质（NonstandardOrderDetailsActivity 记到订单上）
                        intent.putExtra("vatQualificationId", vatQualificationId);
                        intent.putExtra("header", resultValue.getCompanyName());
                        startActivity(intent);
                        MyCutscenes.myEntryAnim(IncreasedTicketAuthorizationActivity.this);
                    }
                });
            }
        });
    }


    /**
     * 单项选择photo
     * 1.先执行 singlePhoto() 方法,
     * 2.再执行 onActivityResult() 方法.
     */
    private void singlePhoto() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setSelectModel(SelectModel.SINGLE); // 单选
        intent.setShowCarema(true); // 显示相机
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    /**
     * 选择并处理完成后的回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current image, flags and record unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:   // 选择图片返回
                    // The picker returns a list even in single mode; only its first path is used,
                    // so on RESULT_OK the list is expected to hold at least one entry.
                    ArrayList<String> pathStr = data.getStringArrayListExtra("select_result");
                    // The preview is shown from the local file before the upload finishes; it is
                    // scaled to 500x500 for display only, while uploadImg sends the original file.
                    Picasso.with(this).load(new File(pathStr.get(0).toString())).resize(500, 500).centerCrop().into(img);

                    // rl hides at once and isPu is cleared; it is set again only after the upload
                    // response arrives.
                    rl.setVisibility(View.GONE);
                    isPu = false;
                    uploadImg(new File(pathStr.get(0).toString()));
                    break;
            }
        }
    }

    private void uploadImg(File file) {

        String url = HttpUrl.IncreasedTicketQualificationImg;

        // Multipart form with a single part named imageFile, carrying the file bytes and its
        // original file name.
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        builder.addFormDataPart("imageFile", file.getName(),
                RequestBody.create(MEDIA_TYPE_PNG, file));

        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        Call call = client.newCall(request);
        // enqueue returns at once and the callbacks run on an OkHttp worker thread, so every view
        // change below is posted to handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                onUploadFailed();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body can be read only once, so it is read into a string first; it is parsed
                // even for a non-2xx status, which is checked afterwards.
                String responseStr = response.body().string();
                //json解析LoadImg
                Gson gson = new Gson();
                Type type = new TypeToken<LoadImg>() {
                }.getType();
                final LoadImg loadImg;
                try {
                    loadImg = gson.fromJson(responseStr, type);
                } catch (RuntimeException e) {
                    onUploadFailed();
                    return;
                }
                // Success needs a 2xx status and a non-empty relative path; a null parse result
                // from an empty body or a blank path counts as failure.
                if (!response.isSuccessful() || loadImg == null || TextUtils.isEmpty(loadImg.getRelativePath())) {
                    onUploadFailed();
                    return;
                }
                handler.post(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void run() {
                        tvSubmit.setBackgroundResource(R.drawable.selector_rectangle);//上传成功,跟换提交按钮样式
                        tvSave.setBackgroundResource(R.color.gray_bg_screen);
                        // Only this relative path is kept: loadData adds HttpUrl.port to it for
                        // display, and subimtDataType sends it as it is.
                        resultValue.setVatAuthImg(loadImg.getRelativePath());
                        imgDelete.setVisibility(View.VISIBLE);
                        // Unlocks submit and locks save, the same state loadData sets for an image
                        // already on file.
                        isPu = true;
                        isSeva = false;
                        tvState.setText(Html.fromHtml("<font color=#5DBE3D>已上传</font>"));
                    }
                });
            }
        });
    }

    /**
     * Reached from every upload failure path and posted to the main thread; isPu stays false from
     * onActivityResult, so submit stays refused until a later upload succeeds.
     */
    private void onUploadFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cancelling the pending preview load keeps a late Picasso result from repainting
                // the image that is cleared next.
                Picasso.with(IncreasedTicketAuthorizationActivity.this).cancelRequest(img);
                img.setImageResource(-1);
                rl.setVisibility(View.VISIBLE);
                MyToast.show(IncreasedTicketAuthorizationActivity.this, "图片上传失败");
            }
        });
    }
}
