/*
 * Collects the general-taxpayer certificate image for an invoice-qualification flow, then passes
 * the shared ResultValue on to BankPermitActivity. The picker result is shown as a preview and
 * uploaded at once, and the server's relative path is written back into ResultValue. isPu gates
 * the Next button: it turns true only after a successful upload, or when modify mode opens with an
 * existing image, and false after delete or a new pick. Network callbacks reach the UI only
 * through the Handler.
 */
package com.quasalin.www.mine.increaseticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.LoadImg;
import com.quasalin.www.domain.ResultValue;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.photoview.PhotoDActivity;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyToast;
import com.squareup.okhttp.Callback;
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

public class GeneralTaxpayerCertificateActivity extends BaseActivity {
    private TextView tvState;
    private ImageView imgDelete;
    private RelativeLayout rl;
    private TextView tvNext, tvSkip;
    private ImageView img, imgSample;
    private static final int REQUEST_CAMERA_CODE = 11;
    /**
     * Content type declared for the multipart image part.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpg");
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Created when the activity is constructed on the main thread, so Runnables posted from
     * OkHttp's background callbacks run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Shared form object received from the previous screen and forwarded unchanged except for the
     * taxpayer certificate image field.
     */
    private ResultValue resultValue;
    private TextView tvUpdata;
    /**
     * Gates tvNext: true means a server path for the image is available in resultValue.
     */
    private Boolean isPu = false;//判断是否选择了图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_taxpayer_certificate);
        // initView must run first, because initData reads resultValue and the views it assigns.
        initView();
        initData();
        myOnclick();
    }

    /**
     * Any non-empty "modify" extra enables modify mode, with the stored image loaded from
     * HttpUrl.port plus its relative path. The label changes only when the extra equals the
     * modifiy_votes string. An empty extra leaves the screen in its blank state.
     */
    private void initData() {
        //适应修改
        if (!TextUtils.isEmpty(getIntent().getStringExtra("modify"))) {
            if (getIntent().getStringExtra("modify").equals(getString(R.string.modifiy_votes))) {
                tvUpdata.setText(getString(R.string.modifiy_votes));
            }
            Picasso.with(this).load(HttpUrl.port + resultValue.getTaxpayercertificateImg()).into(img);
            // Only a non-empty stored path counts as already uploaded, hiding the picker area and
            // unlocking Next.
            if (!TextUtils.isEmpty(resultValue.getTaxpayercertificateImg())) {
                tvState.setText(Html.fromHtml("<font color=#5DBE3D>已上传</font>"));
                imgDelete.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
                isPu = true;
            }
        }
    }

    @Override
    public void initView() {
        rl = (RelativeLayout) findViewById(R.id.rl);
        resultValue = (ResultValue) getIntent().getSerializableExtra("resultValue");
        tvState = (TextView) findViewById(R.id.tvState);
        tvNext = (TextView) findViewById(R.id.tvNext);
        tvSkip = (TextView) findViewById(R.id.tvSkip);
        imgDelete = (ImageView) findViewById(R.id.imgDelete);
        img = (ImageView) findViewById(R.id.img);
        imgSample = (ImageView) findViewById(R.id.imgSample);
        tvUpdata = (TextView) findViewById(R.id.tvUpdata);
    }

    @Override
    public void myOnclick() {
        // Resets the screen to "not uploaded" and blocks Next, so a new image must be picked and
        // uploaded.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img.setImageResource(-1);
                rl.setVisibility(View.VISIBLE);
                tvState.setText(Html.fromHtml("<font color=#F52300>未上传</font>"));
                isPu = false;
            }
        });
        // Moves on without an upload, storing the literal text "null" as the certificate value.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultValue.setTaxpayercertificateImg("null");
                Intent intent = new Intent(GeneralTaxpayerCertificateActivity.this, BankPermitActivity.class);
                intent.putExtra("resultValue", resultValue);
                // The current label text is forwarded so the next screen sees the same modify
                // marker that this one received.
                intent.putExtra("modify", tvUpdata.getText());
                startActivity(intent);
                MyCutscenes.myEntryAnim(GeneralTaxpayerCertificateActivity.this);
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Next only proceeds after an upload has succeeded or a stored image exists;
                // otherwise it shows a toast.
                if (isPu) {
                    Intent intent = new Intent(GeneralTaxpayerCertificateActivity.this, BankPermitActivity.class);
                    intent.putExtra("resultValue", resultValue);
                    intent.putExtra("modify", tvUpdata.getText());
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(GeneralTaxpayerCertificateActivity.this);

                } else {
                    MyToast.show(GeneralTaxpayerCertificateActivity.this, "请上传图片");
                }

            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singlePhoto();
            }
        });
        imgSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GeneralTaxpayerCertificateActivity.this, PhotoDActivity.class);
                // PhotoDActivity receives the drawable id of the sample certificate under the key
                // "d".
                intent.putExtra("d", R.mipmap.yiban);
                startActivity(intent);
            }
        });
    }

    /**
     * 单选拍照
     */
    private void singlePhoto() {
        // Single-selection picker with a camera option; its result returns to onActivityResult
        // under REQUEST_CAMERA_CODE.
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setSelectModel(SelectModel.SINGLE);
        intent.setShowCarema(true);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current image and state untouched.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // Only the first selected path is used, which is enough in single-select mode.
                    ArrayList<String> pathStr = data.getStringArrayListExtra("select_result");
                    Picasso.with(this).load(new File(pathStr.get(0).toString())).resize(500, 500).centerCrop().into(img);
                    rl.setVisibility(View.GONE);
                    // Next stays locked while the upload runs; the success callback re-enables it.
                    isPu = false;
                    uploadImg(new File(pathStr.get(0).toString()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Safe to call from OkHttp's worker thread, because the toast is posted to the UI handler.
     */
    private void showUploadFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MyToast.show(GeneralTaxpayerCertificateActivity.this, "图片上传失败");
            }
        });
    }

    private void uploadImg(File file) {
        String url = HttpUrl.IncreasedTicketQualificationImg;
        MultipartBuilder builder = new MultipartBuilder()
                .type(MultipartBuilder.FORM);
        // Sent as form field "imageFile" with the file's own name.
        builder.addFormDataPart("imageFile", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // Asynchronous call: both callbacks run off the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                showUploadFailed();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body can be read only once, so it is read before the success check and
                // reused below.
                String responseStr = response.body().string();
                Gson gson = new Gson();
                Type type = new TypeToken<LoadImg>() {
                }.getType();
                LoadImg parsed = null;
                // Non-2xx responses and malformed JSON both leave parsed null and end in the
                // failure toast.
                if (response.isSuccessful()) {
                    try {
                        parsed = gson.fromJson(responseStr, type);
                    } catch (JsonSyntaxException e) {
                        parsed = null;
                    }
                }
                final LoadImg loadImg = parsed;
                // A reply without a relative path is treated as a failed upload.
                if (loadImg == null || TextUtils.isEmpty(loadImg.getRelativePath())) {
                    showUploadFailed();
                    return;
                }
                if (!TextUtils.isEmpty(responseStr)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The path is stored before isPu turns true, so Next always forwards a
                            // resultValue that carries the uploaded image.
                            resultValue.setTaxpayercertificateImg(loadImg.getRelativePath());
                            isPu = true;
                            tvState.setText(Html.fromHtml("<font color=#5DBE3D>已上传</font>"));
                        }
                    });
                }
            }
        });
    }
}
