/*
 * Shows the user's account page with avatar, nickname and phone, plus rows that open nickname
 * editing, password change, address management and a photo picker for a new avatar. On create it
 * shows the locally stored phone, then posts that number to the user-info endpoint. The reply
 * reaches the main-thread handler as message 1, which fills the avatar and the two texts. A picked
 * photo goes through two steps: the file is uploaded as multipart form data through the activity's
 * own OkHttpClient, then the relative path in the reply is posted with the user id to the
 * save-head-image endpoint, whose reply arrives as message 2.
 */
package com.quasalin.www.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.GetUserInforData;
import com.quasalin.www.domain.LoadImg;
import com.quasalin.www.domain.SaveUserHeadImgData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyIntent;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Description：我的账号
 */
public class MyAccountActivity extends BaseActivity {

    /**
     * Request code for the photo picker; onActivityResult matches it to send the picked path to
     * the preview and the upload.
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    /**
     * Every uploaded file part is labelled with this PNG type, whatever format the picked file
     * really has.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private CircleImageView sdHead;
    private RelativeLayout rlNickname;
    TextView tvNickname;
    private RelativeLayout rlPhone;
    TextView tvPhone;
    private RelativeLayout rltoCamera;
    private RelativeLayout rlChangePassWord;
    private RelativeLayout rlReceiverAddress;
    private RelativeLayout rlNowLive;

    /**
     * Built on the thread that creates the activity, so network callbacks post their raw JSON here
     * and views are only touched on that thread: what 1 carries the user-info reply and what 2 the
     * save-avatar reply.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String responseStr = (String) msg.obj;
                    //「请求获取用户数据接口」返回的数据
                    Gson gson = new Gson();
                    Type type = new TypeToken<GetUserInforData>() {
                    }.getType();
                    GetUserInforData getUserInforData = gson.fromJson(responseStr, type);
                    // Only result code "00" updates the views; any other code leaves the locally
                    // loaded phone and the layout defaults as they are.
                    if (getUserInforData.resultCode.equals("00")) {
                        // The server returns a relative headImg, so the full URL is HttpUrl.port
                        // followed by that path; if loading fails, the my_nologin placeholder is
                        // shown.
                        Picasso.with(MyAccountActivity.this)
                                .load(HttpUrl.port + getUserInforData.resultValue.headImg)
                                .error(R.mipmap.my_nologin)
                                .into(sdHead);
                        tvNickname.setText(getUserInforData.resultValue.showName);
                        tvPhone.setText(getUserInforData.resultValue.cellNumber);
                    }
                    break;
                case 2:
                    String responseStr2 = (String) msg.obj;
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<SaveUserHeadImgData>() {
                    }.getType();
                    SaveUserHeadImgData saveUserHeadImgData = gson2.fromJson(responseStr2, type2);
                    // Only a "00" reply shows the success toast; other codes are silent.
                    if (saveUserHeadImgData.resultCode.equals("00")) {
                        Toast.makeText(MyAccountActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    /**
     * Used only by uploadImg; the other requests go through OkHttpPackage.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        initView();
        myOnclick();
        // Runs after initView because the handler writes into the views found there.
        httpGetUserInfor();
    }

    @Override
    public void initView() {
        sdHead = (CircleImageView) findViewById(R.id.sdHead);
        rlNickname = (RelativeLayout) findViewById(R.id.rlNickname);
        tvNickname = (TextView) findViewById(R.id.tvNickname);
        rlPhone = (RelativeLayout) findViewById(R.id.rlPhone);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        rltoCamera = (RelativeLayout) findViewById(R.id.rltoCamera);
        rlChangePassWord = (RelativeLayout) findViewById(R.id.rlChangePassWord);
        rlReceiverAddress = (RelativeLayout) findViewById(R.id.rlReceiverAddress);
        rlNowLive = (RelativeLayout) findViewById(R.id.rlNowLive);

        //从本地获取手机号码，显示手机号码
        String cellNumber = MyCommonUtils.getCellNumber(this);
        // With nothing stored, the phone text keeps its layout value.
        if (!TextUtils.isEmpty(cellNumber)){
            tvPhone.setText(cellNumber);
        }
    }

    @Override
    public void myOnclick() {

        rlNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tvNicknameStr = tvNickname.getText().toString().trim();
                // Tag 1 marks a nickname edit; onActivityResult reads the tag back from the
                // returned data to choose which text view to update.
                toModifyActivity(1, tvNicknameStr, "昵称修改");
            }
        });

        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvPhone.getText().toString().trim();
            }
        });

        rltoCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singlePhoto();
            }
        });


        rlChangePassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyIntent.startActivity(MyAccountActivity.this,ChangePasswordActivity.class);
            }
        });

        rlReceiverAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyIntent.startActivity(MyAccountActivity.this,ManagementAddressActivity.class);
            }
        });
        rlNowLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * 跳转至修改昵称界面、手机号修改界面
     */
    private void toModifyActivity(int tag, String updateInfo, String title) {
        Intent intent = new Intent();
        intent.putExtra("tag", tag);
        intent.putExtra("updataInfo", updateInfo);
        intent.putExtra("title", title);
        intent.setClass(this, ModifyActivity.class);
        // Request code 1 is not checked on return; the returned "tag" extra decides which view
        // changes.
        startActivityForResult(intent, 1);
        MyCutscenes.myEntryAnim(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for any returning activity that gives back data, whatever its request or result
        // code; data without a tag extra reads as 0 and updates nothing.
        if (data != null) {
            if (data.getIntExtra("tag", 0) == 1) {
                tvNickname.setText(data.getStringExtra("tvUpdata"));
            } else if (data.getIntExtra("tag", 0) == 2) {
                tvPhone.setText(data.getStringExtra("tvUpdata"));
            }
        }

        //用户从拍照界面回来之后走这个方法，目的是获取到用户所拍摄的那张照片在本地的位置，通过这个位置我们才可以把图片拿出来
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // The picker runs in single mode, so the first entry of select_result is the
                    // chosen file; it is shown at once as a 60x60 centre-cropped preview, before
                    // the upload finishes.
                    ArrayList<String> pathStr = data.getStringArrayListExtra("select_result");
                    Picasso.with(this)
                            .load(new File((pathStr.get(0).toString())))
                            .error(R.mipmap.my_nologin)
                            .resize(60, 60)
                            .centerCrop()
                            .into(sdHead);
                    // The same file is uploaded, and after a successful upload its server path is
                    // saved as the user's avatar.
                    uploadImg(new File(pathStr.get(0).toString()));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 单选一张照片（可拍照）
     */
    private void singlePhoto() {
        PhotoPickerIntent intent = new PhotoPickerIntent(MyAccountActivity.this);
        // Single mode yields one path, which is why onActivityResult reads index 0.
        intent.setSelectModel(SelectModel.SINGLE);
        intent.setShowCarema(true); // 是否显示拍照
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    /**
     * 请求获取用户数据的网络接口
     */
    private void httpGetUserInfor() {
        //从本地获取手机号码
        String cellNumberStr = MyCommonUtils.getCellNumber(this);
        // Without a stored number no request is sent, and the views keep their local values.
        if (!TextUtils.isEmpty(cellNumberStr)) {
            String url = HttpUrl.getUserInfor;
            FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
            formEncodingBuilder.add("cellNumber", cellNumberStr);
            // The reply is not parsed here; it goes to the handler as message 1 so that parsing
            // and view updates run on the main thread, and failures are ignored.
            new OkHttpPackage().httpPostManager(url, formEncodingBuilder, false, this, new OkHttpPackage.HttpRequest() {
                @Override
                public void myOnFailure(Request request, IOException e) {

                }

                @Override
                public void myOnResponse(String response) {
                    Log.e("1", "返回的数据>>>" + response);
                    //发送通知给主线程
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = response;
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * 步骤一：上传图片
     */
    private void uploadImg(final File file) {
        Log.e("1","上传图片的方法进来了>>>");
        String url = HttpUrl.IncreasedTicketQualificationImg;

        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // The file goes in the form field "imageFile" under its own file name.
        builder.addFormDataPart("imageFile", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        // enqueue sends the request asynchronously, and both callbacks run on an OkHttp worker
        // thread, so the toast and the next step are posted back through the handler.
        client.newCall(request).enqueue(new Callback() {
            /**
             * 注意：此方法在子线程中进行回调哦
             */
            @Override
            public void onFailure(Request request, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyAccountActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for both parsing and
                // the emptiness check.
                String responseStr = response.body().string();
                Gson gson = new Gson();
                Type type = new TypeToken<LoadImg>() {
                }.getType();
                final LoadImg loadImg = gson.fromJson(responseStr, type);
                //切回主线程执行保存头像的任务
                if (!TextUtils.isEmpty(responseStr)) {
                    // Step two starts only when the upload reply is non-empty, and it is posted so
                    // that httpSaveUserHeadImg runs on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //将得到的相对路径提交给服务器 保存后的路径
                            httpSaveUserHeadImg(loadImg.getRelativePath());
                        }
                    });
                }
            }
        });
    }

    /**
     * 步骤二：图片流上传成功后的访问路径(相对路径),将路径提交给服务器 保存
     */
    private void httpSaveUserHeadImg(String headImg) {
        // The locally stored user id tells the server whose avatar the path belongs to.
        String userId = MyCommonUtils.getUserId(this);

        String url = HttpUrl.saveUserHeadImg;
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("userId", userId);
        formEncodingBuilder.add("headImg", headImg);
        new OkHttpPackage().httpPostManager(url, formEncodingBuilder, false, this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {
            }

            @Override
            public void myOnResponse(String response) {
                Log.e("1", "保存图片接口返回的数据>>>" + response);
                //发送通知给主线程
                Message message = handler.obtainMessage();
                // What 2 sends the reply to the handler's save-result branch, which shows the
                // toast.
                message.what = 2;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

}
