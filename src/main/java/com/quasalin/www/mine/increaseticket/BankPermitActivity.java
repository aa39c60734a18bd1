/*
 * Handles the bank account permit image step of the VAT invoice qualification. The user picks or
 * shoots one photo, it is uploaded, and the returned relative path is stored in the ResultValue
 * passed from the previous page. isPu records whether a usable uploaded image exists and is the
 * only gate on moving to IncreasedTicketAuthorizationActivity. In the modify flow loadData shows
 * the stored image and can start with isPu true; deleting the image or picking a new one clears it
 * until an upload succeeds. Upload callbacks run on an OkHttp worker thread and reach the views
 * only through handler.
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
import java.util.ArrayList;

/**
 * @function 开具增值税专用发票认证信息填写页面  开户许可证图片上传
 */
public class BankPermitActivity extends BaseActivity {
    private TextView tvUpdata, tvState, tvNext;
    private ImageView img, imgSample, imgDelete;
    private RelativeLayout rl;
    /**
     * Request code that lets onActivityResult recognise the photo picker's result.
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    /**
     * Set true only by a stored path in modify mode or by a successful upload; cleared by deleting
     * or picking a new image.
     */
    private Boolean isPu = false;
    private ResultValue resultValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_permit);
        initView();
        loadData();
        myOnclick();
    }

    /**
     * 加载网络图片  或初始化数据
     */
    private void loadData() {
        // Any non-empty modify extra loads the stored image, while the title changes only for the
        // exact modify label; the image URL is the server base plus the relative path from
        // resultValue, so initView must have read resultValue first.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("modify"))) {
            if (getIntent().getStringExtra("modify").equals(getString(R.string.modifiy_votes))) {
                tvUpdata.setText(getString(R.string.modifiy_votes));
            }
            Picasso.with(BankPermitActivity.this).load(HttpUrl.port + resultValue.getBankPermitImg()).into(img);
            // With no stored path the placeholder stays visible and isPu stays false, so the user
            // has to upload before continuing.
            if (!TextUtils.isEmpty(resultValue.getBankPermitImg())) {
                tvState.setText(Html.fromHtml("<font color=#5DBE3D>" + "已上传" + "</font>"));
                rl.setVisibility(View.GONE);
                isPu = true;
            }

        }
    }

    @Override
    public void initView() {
        imgDelete = (ImageView) findViewById(R.id.imgDelete);
        rl = (RelativeLayout) findViewById(R.id.rl);
        tvUpdata = (TextView) findViewById(R.id.tvUpdata);
        imgSample = (ImageView) findViewById(R.id.imgSample);
        resultValue = (ResultValue) getIntent().getSerializableExtra("resultValue");
        tvState = (TextView) findViewById(R.id.tvState);
        tvNext = (TextView) findViewById(R.id.tvNext);
        img = (ImageView) findViewById(R.id.img);

    }

    @Override
    public void myOnclick() {
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shown image and shows the placeholder again; the path in resultValue
                // is left as it is, but isPu false blocks the next step until a new upload
                // succeeds.
                img.setImageResource(-1);
                rl.setVisibility(View.VISIBLE);
                imgDelete.setVisibility(View.VISIBLE);
                tvState.setText(Html.fromHtml("<font color=#F52300>" + "未上传" + "</font>"));
                isPu = false;
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPu) {
                    Intent intent = new Intent(BankPermitActivity.this, IncreasedTicketAuthorizationActivity.class);
                    intent.putExtra("resultValue", resultValue);
                    // Forwards the title text so the next page keeps the modify label.
                    intent.putExtra("modify", tvUpdata.getText());
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(BankPermitActivity.this);
                } else {
                    MyToast.show(BankPermitActivity.this, "请上传图片");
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
                Intent intent = new Intent(BankPermitActivity.this, PhotoDActivity.class);
                // Opens a viewer for the bundled sample image, passed by resource id under the key
                // d.
                intent.putExtra("d", R.mipmap.kaihu);
                startActivity(intent);

            }
        });
    }

    /**
     * 拍照或者 从图库选择单张图片
     */
    private void singlePhoto() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        // Single selection with the camera enabled, so the result list holds one path, which
        // onActivityResult reads at index 0.
        intent.setSelectModel(SelectModel.SINGLE);
        intent.setShowCarema(true);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // select_result is the picker's list of chosen file paths; only the first is
                    // used.
                    ArrayList<String> pathStr = data.getStringArrayListExtra("select_result");
                    // The preview is decoded at 500x500 with a center crop, while the upload sends
                    // the full, unscaled file.
                    Picasso.with(this).load(new File(pathStr.get(0).toString())).resize(500, 500).centerCrop().into(img);
                    // The placeholder is hidden right away and isPu is cleared; the state text and
                    // isPu are set only when the upload returns a usable path.
                    rl.setVisibility(View.GONE);//隐藏
                    isPu = false;
                    //上传图片
                    uploadImg(new File(pathStr.get(0).toString()));
                    break;
                default:
                    break;
            }
        }
    }

    private final OkHttpClient client = new OkHttpClient();
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpg");
    /**
     * Created on the main thread, so posted runnables update the views there rather than on the
     * OkHttp callback thread.
     */
    private Handler handler = new Handler();

    /**
     * 上传图片
     *
     * @param file 要上传的图片文件
     */
    private void uploadImg(File file) {
        String url = HttpUrl.IncreasedTicketQualificationImg;
        MultipartBuilder builder = new MultipartBuilder()
                .type(MultipartBuilder.FORM);
        // The image is sent as a multipart form part named imageFile, keeping the local file name.
        builder.addFormDataPart("imageFile", file.getName(),
                RequestBody.create(MEDIA_TYPE_PNG, file));
        RequestBody requestBody = builder.build();
        final Request request = new Request.Builder().url(url).post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read before the status check; a non-2xx status skips parsing and is
                // reported as a failed upload.
                String str = response.body().string();
                Gson gson = new Gson();
                LoadImg parsed = null;
                if (response.isSuccessful()) {
                    try {
                        // Gson returns null for an empty body and throws JsonSyntaxException for
                        // malformed text; both cases end with parsed set to null.
                        parsed = gson.fromJson(str, new TypeToken<LoadImg>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        parsed = null;
                    }
                }
                final LoadImg loadImg = parsed;
                // An empty or unparsable body, or one without a path, leaves the image not uploaded.
                if (loadImg != null && !TextUtils.isEmpty(loadImg.getRelativePath())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The returned relative path becomes the record's bank permit image,
                            // which later pages receive through the resultValue extra.
                            resultValue.setBankPermitImg(loadImg.getRelativePath());
                            isPu = true;
                            tvState.setText(Html.fromHtml("<font color=#5DBE3D>" + "已上传" + "</font>"));
                        }
                    });
                } else {
                    showUploadFailed();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Network errors get the same toast as a bad response, and isPu stays false as
                // onActivityResult left it.
                showUploadFailed();
            }
        });
    }

    private void showUploadFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MyToast.show(BankPermitActivity.this, "图片上传失败");
            }
        });
    }

}
