/*
 * Collects the tax registration certificate image for a qualification record, then hands the
 * record on to GeneralTaxpayerCertificateActivity. The ResultValue arrives as the "resultValue"
 * extra, and in modify mode its existing image is shown and counts as uploaded. Picking a photo
 * previews it and uploads it as multipart form data; a readable answer stores the returned
 * relative path in the ResultValue and unlocks Next. Network callbacks run off the UI thread and
 * post back through handler, and uploadSeq lets the UI ignore answers from uploads that were later
 * replaced or deleted.
 */
package com.quasalin.www.mine.increaseticket;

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
import com.google.gson.JsonParseException;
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

public class TaxRegistrationcertificateActivity extends BaseActivity {

    private TextView tvNext;
    private ImageView img;
    /**
     * Request code for the photo picker; onActivityResult reacts to it only when the result is
     * RESULT_OK.
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Media type of the uploaded file part; each picked file is sent as image/jpg, whatever its
     * extension.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpg");

    // 初始化Handler
    private Handler handler = new Handler();
    /**
     * True only while the ResultValue holds an accepted tax image, either loaded in modify mode or
     * set by a successful upload; Next refuses to continue while it is false.
     */
    private Boolean isPu = false;
    /**
     * Generation counter shared by uploads and deletes. Each upload takes ++uploadSeq as its own
     * seq, and each delete bumps it, so a late answer whose seq no longer matches is dropped.
     * Example: pick a photo (seq 1), then delete it (uploadSeq becomes 2); when the server answers
     * for seq 1, the check 1 != 2 makes that answer do nothing.
     */
    private int uploadSeq;
    private ImageView imgDelete;
    private TextView tvState;
    private RelativeLayout rl;
    private ImageView imgSample;
    private TextView tvUpdata;

    /**
     * Record being edited and shared with the next screens; initView reads it from the intent, so
     * initView must run before initData uses it.
     */
    private ResultValue resultValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_registrationcertificate);
        initView();
        initData();
        myOnclick();
    }

    /*
    * 初始化数据，修改设置过的资质需要用到的数据
    * */
    private void initData() {
        // A non-empty "modify" extra means an existing record is being edited, and resultValue
        // must then be non-null. When the extra equals the modifiy_votes string, the label takes
        // that text, and the label is later forwarded as the next screen's modify extra.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("modify"))) {
            if (getIntent().getStringExtra("modify").equals(getString(R.string.modifiy_votes))) {
                tvUpdata.setText(getString(R.string.modifiy_votes));
            }
            // The image URL is the stored relative path prefixed with HttpUrl.port.
            Picasso.with(this).load(HttpUrl.port + resultValue.getTaxRegisterImg()).into(img);
            // Only a stored path marks the step as done: the status turns to uploaded, the delete
            // icon shows, the rl placeholder hides and Next is allowed.
            if (!TextUtils.isEmpty(resultValue.getTaxRegisterImg())) {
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
        tvUpdata = (TextView) findViewById(R.id.tvUpdata);

        resultValue = (ResultValue) getIntent().getSerializableExtra("resultValue");
        tvState = (TextView) findViewById(R.id.tvState);
        tvNext = (TextView) findViewById(R.id.tvNext);
        img = (ImageView) findViewById(R.id.img);
        imgDelete = (ImageView) findViewById(R.id.imgDelete);
        imgSample = (ImageView) findViewById(R.id.imgSample);
    }

    @Override
    public void myOnclick() {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singlePhoto();
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next passes the same ResultValue, now holding the tax image path, plus the label
                // text, which keeps modify mode going on the following screen.
                if (isPu) {
                    Intent intent = new Intent(TaxRegistrationcertificateActivity.this, GeneralTaxpayerCertificateActivity.class);
                    intent.putExtra("resultValue", resultValue);
                    intent.putExtra("modify", tvUpdata.getText());
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(TaxRegistrationcertificateActivity.this);
                } else {
                    MyToast.show(TaxRegistrationcertificateActivity.this, "请上传图片");
                }
            }
        });
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting resets the preview and the status, and bumps uploadSeq so that an
                // upload still in flight can no longer mark the step as done.
                img.setImageResource(-1);
                rl.setVisibility(View.VISIBLE);
                isPu = false;
                uploadSeq++;
                tvState.setText(Html.fromHtml("<font color=#F52300>未上传</font>"));
            }
        });
        imgSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaxRegistrationcertificateActivity.this, PhotoDActivity.class);
                // The sample image is passed by resource id under the "d" extra.
                intent.putExtra("d", R.mipmap.shuiwu);
                startActivity(intent);
            }
        });
    }

    private void singlePhoto() {
        // Single-select picker with the camera option shown; the result comes back to
        // onActivityResult under REQUEST_CAMERA_CODE.
        PhotoPickerIntent intent = new PhotoPickerIntent(TaxRegistrationcertificateActivity.this);
        intent.setSelectModel(SelectModel.SINGLE);
        intent.setShowCarema(true); // 是否显示拍照
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // The picker returns paths in "select_result"; only the first one is used,
                    // which matches single-select mode.
                    ArrayList<String> pathStr = data
                            .getStringArrayListExtra("select_result");
                    // The preview is resized to 500 by 500 and center-cropped, while the upload
                    // sends the original file.
                    Picasso.with(this).load(new File(pathStr.get(0).toString())).resize(500, 500).centerCrop().into(img);
                    imgDelete.setVisibility(View.VISIBLE);
                    rl.setVisibility(View.GONE);
                    // isPu is cleared until the server answers, so Next is refused while the
                    // upload is in flight.
                    isPu = false;
                    uploadImg(new File(pathStr.get(0).toString()));
                    break;
            }
        }
    }

    private void uploadImg(File file) {
        // The pre-increment gives this upload a new generation, and its callbacks compare seq with
        // uploadSeq before touching the UI.
        final int seq = ++uploadSeq;
        String url = HttpUrl.IncreasedTicketQualificationImg;
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // The file goes in one form part named imageFile and keeps its file name.
        builder.addFormDataPart("imageFile", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // enqueue runs the request asynchronously and calls back on a background thread, which is
        // why every UI change goes through handler.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                showUploadFailed(seq);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final String responseStr = response.body().string();
                Gson gson = new Gson();
                Type type = new TypeToken<LoadImg>() {
                }.getType();
                LoadImg parsed;
                try {
                    // Malformed JSON is caught and treated as a missing answer, so it falls into
                    // the failure branch below.
                    parsed = gson.fromJson(responseStr, type);
                } catch (JsonParseException e) {
                    parsed = null;
                }
                final LoadImg loadImg = parsed;
                // A failed, unreadable or empty answer resets the preview, and Next stays blocked.
                if (!response.isSuccessful() || loadImg == null || TextUtils.isEmpty(loadImg.getRelativePath())) {
                    showUploadFailed(seq);
                    return;
                }
                if (!TextUtils.isEmpty(responseStr)) {
                    handler.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         // A stale answer, from an upload that has since been
                                         // replaced or deleted, is ignored.
                                         if (seq != uploadSeq) {
                                             return;
                                         }
                                         // Success stores the server's relative path in the shared
                                         // record and unlocks Next.
                                         resultValue.setTaxRegisterImg(loadImg.getRelativePath());
                                         isPu = true;
                                         tvState.setText(Html.fromHtml("<font color=#5DBE3D>已上传</font>"));
                                     }
                                 }

                    );
                }
            }
        });
    }

    /**
     * Resets the preview to the empty placeholder and tells the user the upload failed, unless a
     * newer upload or a delete has changed uploadSeq since this upload started. isPu was already
     * cleared when the photo was picked, so Next stays blocked.
     */
    private void showUploadFailed(final int seq) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seq != uploadSeq) {
                    return;
                }
                img.setImageResource(-1);
                imgDelete.setVisibility(View.GONE);
                rl.setVisibility(View.VISIBLE);
                MyToast.show(TaxRegistrationcertificateActivity.this, "图片上传失败");
            }
        });
    }
}
