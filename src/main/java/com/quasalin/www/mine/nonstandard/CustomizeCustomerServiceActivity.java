/*
 * Collects an after-sale complaint for a customized order: a description whose length is shown
 * against 200, plus up to five photos chosen in a photo picker and shown as thumbnails in a grid.
 * On submit, any photos are uploaded first. The server's returned paths are joined into one
 * string, and an intent service is started with the user id, order id, reason and that string. The
 * result comes back as an EventBus event and is passed to a Handler, which shows the outcome and
 * closes the screen on success. The lists myList, myListClick and allPath all hold pictures newest
 * first. EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.quasalin.www.mine.nonstandard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.CustomerServiceAdapter;
import com.quasalin.www.adapter.MyCutmerServiceAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.CustomizeMobileUploadImgFile;
import com.quasalin.www.domain.CustomizeSubmitAfterSaleData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.service.CustomizeCustomerIntentService;
import com.quasalin.www.view.MyGridView;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 定制模块：定制售后模块（客服）
 */
public class CustomizeCustomerServiceActivity extends BaseActivity {

    private EditText ed;//问题描述
    private TextView tvLength;//输入字符计数
    private TextView tvSubmitRefund;//提交按钮
    /**
     * Watcher instance attached to the description box in myOnclick; it only refreshes the length
     * counter.
     */
    private TextWatcher editText;
    private MyGridView myGridView;
    private MyCutmerServiceAdapter myCutmerServiceAdapter;
    /**
     * Grid data: picked thumbnails newest first, then the plus icon that opens the picker. It is
     * trimmed to five entries after each pick, which removes the plus icon once five photos are
     * held.
     */
    private ArrayList<Bitmap> myList;
    /**
     * Holds the same bitmaps as myList but is never trimmed. Its size gates the picker, so the
     * picker opens only while at most four photos have been added (four photos plus the icon make
     * five).
     */
    private ArrayList<Bitmap> myListClick;
    /**
     * Request code checked in onActivityResult to recognize the picker's result.
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    /**
     * Local file paths of the picked photos, newest first, kept in step with the thumbnails and
     * capped at five; these are the files uploaded on submit.
     */
    private ArrayList<String> allPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_customer_service);
        // Registered before any submission can happen, so the service's result event can reach
        // onEvent.
        EventBus.getDefault().register(this);
        initView();
        myOnclick();


        allPath = new ArrayList<>();//将所有的图片都放到集合中
        myList = new ArrayList<>();
        myListClick = new ArrayList<>();
        //得到加号的图片
        Bitmap bitmapJia = BitmapFactory.decodeResource(getResources(), R.mipmap.add_img);
        // The plus icon starts as the only grid item, so the list begins at size 1; a size above 1
        // later means at least one photo is present.
        myList.add(bitmapJia);
        myListClick.add(bitmapJia);

        bindAdapter(myList);
    }

    @Override
    public void initView() {
        ed = (EditText) findViewById(R.id.ed);
        tvLength = (TextView) findViewById(R.id.tvLength);
        myGridView = (MyGridView) findViewById(R.id.myGridView);
        tvSubmitRefund = (TextView) findViewById(R.id.tvSubmitRefund);


    }

    private void bindAdapter(final ArrayList<Bitmap> myList) {
        // A new adapter is built over the passed list, and the click listener is replaced, on
        // every call; this is how the grid refreshes after a pick.
        CustomerServiceAdapter myCutmerServiceAdapter = new CustomerServiceAdapter(myList, this);
        myGridView.setAdapter(myCutmerServiceAdapter);

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell opens the picker, and only while myListClick holds five or
                // fewer items. Example: the plus icon and four photos give size 5, so tapping the
                // last cell (the plus) opens the picker; after a fifth photo the size is 6 and
                // taps do nothing.
                if (position + 1 == myList.size() && myListClick.size() <= 5) {
                    //跳转图片选择器
                    pickImage();
                }

            }
        });
    }

    //调取选择图片的库
    private void pickImage() {
        final PhotoPickerIntent intent = new PhotoPickerIntent(CustomizeCustomerServiceActivity.this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 是否显示拍照
        // Limits a single pick to five photos; the total across several picks is capped afterwards
        // in onActivityResult.
        intent.setMaxTotal(5); // 最多选择照片数量
        startActivityForResult(intent, REQUEST_CAMERA_CODE);

    }


    //处理选择图片库返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning on any non-OK result means data is only read after a successful pick.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                ArrayList<String> pathStr = data.getStringArrayListExtra("select_result");//筛选出来的图片的绝对地址
                // New paths go to the front, matching where their thumbnails are inserted into
                // myList below, so paths and thumbnails keep the same order.
                allPath.addAll(0, pathStr);
                Log.e("1", "pathStr:" + pathStr);
                ArrayList<Bitmap> bitmapList = new ArrayList<>();//存放选择的图片的bitmap对象
                //通过绝对地址获取bitmap对象

                for (String strPath : pathStr) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode only fills outWidth and outHeight, which
                    // calculateInSampleSize needs. The second decode then loads a downsampled
                    // bitmap near 300 by 300 to keep memory use low.
                    options.inJustDecodeBounds = true;
                    Bitmap bitmap = BitmapFactory.decodeFile(strPath, options); // 此时返回bm为空
                    options.inSampleSize = calculateInSampleSize(options, 300, 300);
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(strPath, options);
                    bitmapList.add(bitmap);
                }

                // Inserting at index 0 keeps the plus icon at the end of the list.
                myList.addAll(0, bitmapList);
                myListClick.addAll(0, bitmapList);
                // Keeps only the first five grid items. Example: the plus icon alone (size 1) plus
                // five picked photos gives size 6 and excess 1, so index 5, the plus icon, is
                // removed and the grid shows five photos with no plus cell. With three old photos
                // and five new ones, only the five new ones remain.
                if (myList.size() >= 6) {
                    int excess = myList.size() - 5;
                    if (myList.size() > 5)
                        for (int i = 0; i < excess; i++) {
                            myList.remove(5);
                        }
                }

                // Rebinding is what makes the grid show the updated list.
                bindAdapter(myList);

                // Once more than five paths are held, everything from index 5 on is dropped. That
                // leaves the first five paths.
                if (allPath.size() > 5) {
                    int excess = allPath.size() - 5;
                    if (allPath.size() > 5)
                        for (int i = 0; i < excess; i++) {
                            allPath.remove(5);
                        }
                }

                Log.e("1", "内容>>>" + allPath);

                break;
        }
    }

    /**
     * 压缩显示的照片大小
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(final BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Uses the smaller of the rounded height and width ratios, so the less oversized side
        // decides the shrink. An image no larger than the request on either side keeps 1, meaning
        // no downsampling. Example: 1200 wide and 900 high against 300 by 300 gives heightRatio 3
        // and widthRatio 4, so 3 is returned.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    @Override
    public void myOnclick() {

        editText = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter refreshes on every change to show the current length out of 200, for
                // example 12/200.
                tvLength.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        ed.addTextChangedListener(editText);//数字输入框的监听事件

        tvSubmitRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a description made only of spaces counts as empty and gets the
                // toast.
                String reason = ed.getText().toString().trim();
                if (!TextUtils.isEmpty(reason)) {

                    // A size above 1 means the grid holds at least one photo besides the plus
                    // icon. With only the icon, the upload is skipped and the description is sent
                    // alone.
                    if (myList.size() > 1) {
                        httpUploadImage();
                    } else {
                        //跳过上传图片
                        subDiscrube();
                    }
                } else
                    Toast.makeText(CustomizeCustomerServiceActivity.this, "问题描述为空", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * 只有里面描述信息的情况
     */
    private void subDiscrube() {
        // userId and orderId come from the intent that opened this screen; any missing value stops
        // the submission with a toast before the service is started.
        Intent intent = getIntent();
        String userId = intent.getStringExtra("userId");
        String orderId = intent.getStringExtra("orderId");
        String reason = ed.getText().toString().trim();


        if (userId == null || userId.equals("")) {
            Log.e("111", "没有登录");
            Toast.makeText(CustomizeCustomerServiceActivity.this, "没有登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (orderId == null || orderId.equals("")) {
            Log.e("111", "没有orderId");
            Toast.makeText(CustomizeCustomerServiceActivity.this, "没有orderId", Toast.LENGTH_SHORT).show();
            return;
        }
        if (reason == null || reason.equals("")) {
            Log.e("111", "没有申请售后理由");
            Toast.makeText(CustomizeCustomerServiceActivity.this, "没有申请售后理由", Toast.LENGTH_SHORT).show();
            return;
        }

//如果这些必要的参数都填好了/就开启服务
        Intent subMakeOrder = new Intent();
        subMakeOrder.putExtra("userId", userId);
        subMakeOrder.putExtra("orderId", orderId);
        subMakeOrder.putExtra("reason", reason);
        // An empty string takes the place of the joined image paths that
        // httpCustomizeSubmitAfterSale sends.
        subMakeOrder.putExtra("imgList", "");
        subMakeOrder.setClass(CustomizeCustomerServiceActivity.this,CustomizeCustomerIntentService.class);
        startService(subMakeOrder);
    }

    /**
     * 开始提交售后申请
     */
    private void httpCustomizeSubmitAfterSale(List<String> listPaths) {
        // Joins the server paths, putting a star separator after each one. Example: [a.jpg, b.jpg]
        // gives a.jpg★b.jpg★, trailing separator included.
        StringBuffer stringBuffer = new StringBuffer();
        for (String path : listPaths) {
            Log.e("123", "图片的路径" + path);
            stringBuffer.append(path);
            stringBuffer.append("★");
        }

        //拿到intent里面的数据
        Intent intent = getIntent();
        String userId = intent.getStringExtra("userId");
        String orderId = intent.getStringExtra("orderId");
        String reason = ed.getText().toString().trim();
        String imgList = stringBuffer.toString();

        // An empty path list from the upload leaves the string empty and stops the submit with a
        // toast.
        if (imgList == null || imgList.equals("")) {
            Log.e("111", "没有选择图片");
            Toast.makeText(CustomizeCustomerServiceActivity.this, "没有选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (userId == null || userId.equals("")) {
            Log.e("111", "没有登录");
            Toast.makeText(CustomizeCustomerServiceActivity.this, "没有登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (orderId == null || orderId.equals("")) {
            Log.e("111", "没有orderId");
            Toast.makeText(CustomizeCustomerServiceActivity.this, "没有orderId", Toast.LENGTH_SHORT).show();
            return;
        }
        if (reason == null || reason.equals("")) {
            Log.e("111", "没有申请售后理由");
            Toast.makeText(CustomizeCustomerServiceActivity.this, "没有申请售后理由", Toast.LENGTH_SHORT).show();
            return;
        }

//如果这些必要的参数都填好了/就开启服务
        Intent subMakeOrder = new Intent();
        subMakeOrder.putExtra("userId", userId);
        subMakeOrder.putExtra("orderId", orderId);
        subMakeOrder.putExtra("reason", reason);
        subMakeOrder.putExtra("imgList", imgList);
        subMakeOrder.setClass(CustomizeCustomerServiceActivity.this, CustomizeCustomerIntentService.class);
        startService(subMakeOrder);
    }

    /**
     * 上传图片
     */
    private void httpUploadImage() {
        // With no stored paths, nothing is uploaded and no feedback is shown.
        if (allPath.size() != 0) {
            String url = HttpUrl.mobileUploadImgFile;
            OkHttpPackage okHttpPackage = new OkHttpPackage();
            // Both callbacks post what 1 to the handler, so parsing and toasts run on the main
            // thread rather than wherever the callback runs.
            okHttpPackage.upLOadImageManager(url, allPath, true, CustomizeCustomerServiceActivity.this, new OkHttpPackage.UpLOadImageHttpRequest() {
                @Override
                public void myOnFailure(Request request, IOException e) {
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void myOnResponseImage(String str) {
                    Log.e("123", "第一个接口返回的数据>>>" + str);
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = str;
                    handler.sendMessage(msg);
                }
            });
        }
    }

    //拿到上传图片的对象后进行判断
    private Handler handler = new Handler() {
        // The handler is created with the activity, on the main thread. Case 1 carries the raw
        // upload response; case 2 carries the result object forwarded by onEvent.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    String responseStr = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<CustomizeMobileUploadImgFile>() {
                    }.getType();
                    CustomizeMobileUploadImgFile customizeMobileUploadImgFile = gson.fromJson(responseStr, type);
                    // "00" means the upload succeeded. resultValue then holds the server-side
                    // paths used in the request. A failed upload sends no response, which parses
                    // to null and shows the failure.
                    if (customizeMobileUploadImgFile != null && customizeMobileUploadImgFile.resultCode.equals("00")) {
                        List<String> listPaths = customizeMobileUploadImgFile.resultValue;
                        httpCustomizeSubmitAfterSale(listPaths);
                    } else
                        Toast.makeText(CustomizeCustomerServiceActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    CustomizeSubmitAfterSaleData customizeSubmitAfterSaleData = (CustomizeSubmitAfterSaleData) msg.obj;
                    // 00 shows a success toast and closes the screen; 01, 02 and 03 each show
                    // their own message; any other code shows nothing.
                    if (customizeSubmitAfterSaleData.resultCode.equals("00")) {
                        Logger.e("申请售后成功>>>");
                        Toast.makeText(CustomizeCustomerServiceActivity.this, "申请售后成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (customizeSubmitAfterSaleData.resultCode.equals("01"))
                        Toast.makeText(CustomizeCustomerServiceActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    else if (customizeSubmitAfterSaleData.resultCode.equals("02"))
                        Toast.makeText(CustomizeCustomerServiceActivity.this, "订单状态已经发生变更，请确定后重试", Toast.LENGTH_SHORT).show();
                    else if (customizeSubmitAfterSaleData.resultCode.equals("03"))
                        Toast.makeText(CustomizeCustomerServiceActivity.this, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 监听eventbus返回的数据
     */
    @Subscribe
    public void onEvent(CustomizeSubmitAfterSaleData customizeSubmitAfterSaleData) {
        // EventBus delivers on the posting thread by default, so the result is handed to the
        // handler as what 2 to reach the UI on the main thread.
        Logger.d(customizeSubmitAfterSaleData);
        Message message = handler.obtainMessage();
        message.what = 2;
        message.obj = customizeSubmitAfterSaleData;
        handler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed screen no longer receives
        // result events.
        EventBus.getDefault().unregister(this);
    }
}
