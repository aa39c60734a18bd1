/*
 * Collects an after-sale request for the products passed in the launching intent. The screen lists
 * those products, counts the description's length as it is typed, and offers a photo grid whose
 * last cell opens a multi-select picker. On submit with a non-empty description and at least one
 * photo, the picked files are uploaded first, and the image paths the server returns are then
 * posted with the description. Without photos, the description is posted with an empty image list.
 * Network callbacks pass raw responses to a main-thread Handler: code 1 carries the upload result
 * and code 2 the submission result, which closes the screen on "00".
 */
package com.quasalin.www.mine.myorder;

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
import com.quasalin.www.domain.MobileUploadImgFile;
import com.quasalin.www.domain.Order;
import com.quasalin.www.domain.SaveDataToOrder;
import com.quasalin.www.domain.SubmitAfterSale;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.view.MyGridView;
import com.quasalin.www.view.MyListView;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 点击售后服务展示商品数据详情
 */

public class CustomerServiceActivity extends BaseActivity {

    /**
     * Shows one row per product built by loadData.
     */
    private MyListView myLv;
    private List<Order> list = new ArrayList<>();
    private MyCutmerServiceAdapter myCutmerServiceAdapter;
    private EditText ed;
    private TextWatcher editText;
    private TextView tvLength;
    private MyGridView myGridView;
    /**
     * Thumbnails shown in the grid, newest first, with the add tile last while fewer than five
     * photos are held.
     */
    private ArrayList<Bitmap> myList;
    /**
     * Gets the same prepends as myList but is never trimmed, so its size (all picks plus one for
     * the add tile) decides whether the add cell still opens the picker.
     */
    private ArrayList<Bitmap> myListClick;
    /**
     * Local file paths to upload, kept in the same newest-first order as the thumbnails and capped
     * at five.
     */
    private ArrayList<String> allPath;
    private TextView tvSubmitRefund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        // initView has to run first, because loadData and myOnclick use the views it looks up.
        initView();
        loadData();
        myOnclick();
        // These lists are created after the listeners are registered; that works because they are
        // only read later, on a click or a picker result.
        allPath = new ArrayList<>();
        myList = new ArrayList<>();
        myListClick = new ArrayList<>();
        // The add tile is the only item at the start, so the grid's last cell serves as the add
        // button.
        Bitmap bitmapJia = BitmapFactory.decodeResource(getResources(), R.mipmap.add_img);
        myList.add(bitmapJia);
        myListClick.add(bitmapJia);
        bindAdapter(myList);
    }

    /**
     * Maps each serialized order item from the "listSaveDataToOrder" extra to an Order, prefixing
     * its image path with HttpUrl.port, then attaches the list adapter.
     */
    private void loadData() {
        List<SaveDataToOrder> listSaveDataToOrder = (List<SaveDataToOrder>) getIntent().getSerializableExtra("listSaveDataToOrder");
        for (SaveDataToOrder saveDataToOrder : listSaveDataToOrder) {
            Order order = new Order();
            order.setImgURl(HttpUrl.port + saveDataToOrder.proImageUrl);
            order.setNumber(saveDataToOrder.proNum);
            order.setTitle(saveDataToOrder.proName);
            order.setPrice(saveDataToOrder.proPrice);
            order.setPower(saveDataToOrder.proListAttr);
            list.add(order);
        }

        myCutmerServiceAdapter = new MyCutmerServiceAdapter(list, CustomerServiceActivity.this);
        myLv.setAdapter(myCutmerServiceAdapter);
    }

    @Override
    public void initView() {
        myLv = (MyListView) findViewById(R.id.myLv);
        ed = (EditText) findViewById(R.id.ed);
        tvLength = (TextView) findViewById(R.id.tvLength);
        myGridView = (MyGridView) findViewById(R.id.myGridView);
        tvSubmitRefund= (TextView) findViewById(R.id.tvSubmitRefund);

    }

    /**
     * Builds a new grid adapter on every call and re-registers the click handler. The parameter
     * refers to the same list as the field.
     */
    private void bindAdapter(final ArrayList<Bitmap> myList) {
        CustomerServiceAdapter customerServiceAdapter = new CustomerServiceAdapter(myList, CustomerServiceActivity.this);
        myGridView.setAdapter(customerServiceAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell reacts. Example: two photos plus the tile give size 3, so
                // tapping position 2 opens the picker while myListClick holds at most 5.
                if (position + 1 == myList.size() && myListClick.size() <= 5) {
                    pickImage();
                }
            }
        });
    }

    /**
     * Multi-select with a camera option, at most five per pick. The result returns to
     * onActivityResult under REQUEST_CAMERA_CODE.
     */
    private void pickImage() {
        PhotoPickerIntent intent = new PhotoPickerIntent(CustomerServiceActivity.this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true);
        intent.setMaxTotal(5);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    /**
     * Matches the picker's result in onActivityResult.
     */
    private static final int REQUEST_CAMERA_CODE = 11;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the lists and the grid unchanged.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_CAMERA_CODE:
                    // The picker returns the chosen file paths under "select_result". They are
                    // prepended so they line up with the thumbnails, which are also prepended
                    // below.
                    ArrayList<String> pathStr = data.getStringArrayListExtra("select_result");
                    allPath.addAll(0, pathStr);
                    Log.e("1", "pathStr" + ":" + pathStr);
                    ArrayList<Bitmap> bitmapList2 = new ArrayList<>();
                    for (String strPath : pathStr)
                    {
                        // Decodes in two passes. The first reads only the dimensions, then a
                        // subsample factor targeting about 300x300 is computed, and the second
                        // pass decodes the reduced bitmap to limit memory.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(strPath, options); // 此时返回的bitmap为null
                        options.inSampleSize = calculateInSampleSize(options, 300, 300);
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap2 = BitmapFactory.decodeFile(strPath, options);
                        bitmapList2.add(bitmap2);
                    }
                    /***这里都是为了我防止 点击选择照片那里添加照片的时候，+号始终在最前面的效果***/
                    myList.addAll(0, bitmapList2);
                    myListClick.addAll(0, bitmapList2);
                    // Keeps only the first five entries. Example: five new photos plus the add
                    // tile give six, so excess = 1 and index 5, the add tile, is removed; a full grid
                    // then shows no add cell.
                    if (myList.size() >= 6) {
                        int excess = myList.size() - 5;
                        if (myList.size() > 5) {
                            for (int i = 0; i < excess; i++) {
                                myList.remove(5);
                            }
                        }
                    }
                    // Reinstalls the adapter so the grid shows the trimmed list.
                    bindAdapter(myList);
                    // allPath is trimmed the same way from index 5, to at most five paths.
                    if (allPath.size() > 5) {
                        int excess = allPath.size() - 5;
                        if (allPath.size() > 5) {
                            for (int i = 0; i < excess; i++) {
                                allPath.remove(5);
                            }
                        }
                    }
                    break;
            }
        }


    }

    /************************** 加载大图片的方法 *************************************************/

    // bitmapFactory.Options 就是一个解码的配置
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 原图片的宽高
        final int height = options.outHeight;
        // Reads the dimensions filled in by a bounds-only decode and returns the whole-number
        // factor by which to shrink the image.
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images already within the requested size keep factor 1.
        if (height > reqHeight || width > reqWidth) {
            // 求比例
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Takes the smaller of the two rounded ratios so neither side drops far below the
            // request. Example: 1200 wide and 900 high against 300x300 gives ratios 4 and 3, so
            // the result is 3.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /************************** 加载大图片的方法 *************************************************/

    @Override
    public void myOnclick() {
         /****************************** 输入框监听******************************/
        editText = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }
            // Shows the current length against 200. This code only displays the count and does not
            // cap input.
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                //通过s.length()可以得到当前输入的长度
                tvLength.setText(s.length() + "/200");
            }
            public void afterTextChanged(Editable s) {
            }
        };
        ed.addTextChangedListener(editText);

         /********************************** 将数据给服务器 *****************************/

        tvSubmitRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only description shows a toast, and nothing is sent.
                String result = ed.getText().toString().trim();
                if (!TextUtils.isEmpty(result)) {
                    // A size above 1 means at least one photo, since the add tile alone gives size
                    // 1. A full set of five photos has no tile and still counts.
                    if (myList.size() > 1) {
                        uploadImage();
                    } else {
                        subDiscrube();

                    }

                } else {
                    Toast.makeText(CustomerServiceActivity.this, "问题描述为空", Toast.LENGTH_SHORT).show();
                }

            }
        });

         /********************************** 将数据给服务器 *****************************/

    }

    /**
     * Posts the request without images. orderId and orderReferenceProductId default to 0 when
     * absent from the intent, and imgList is sent empty.
     */
    private void subDiscrube() {
        Intent intent = getIntent();
        int orderId = intent.getIntExtra("orderId", 0);
        int orderReferenceProductId = intent.getIntExtra("orderReferenceProductId", 0);
        String userId = MyCommonUtils.getUserId(this);
        String edStr = ed.getText().toString().trim();
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("userId", userId);
        formEncodingBuilder.add("orderId", orderId + "");
        formEncodingBuilder.add("prodId", orderReferenceProductId + "");
        formEncodingBuilder.add("reason", edStr);
        formEncodingBuilder.add("imgList", "");
        if (!TextUtils.isEmpty(edStr)) {
            String url = HttpUrl.submitAfterSale;
            OkHttpPackage okHttpPackage = new OkHttpPackage();
            // A failed request sends no message, so the screen stays open. A response is routed to
            // the Handler as code 2.
            okHttpPackage.httpPostManager(url, formEncodingBuilder, true, this, new OkHttpPackage.HttpRequest() {
                @Override
                public void myOnFailure(Request request, IOException e) {

                }

                @Override
                public void myOnResponse(String response) {
                    Log.e("123----", "第二个接口返回的数据>>>" + response);
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = response;
                    handler.sendMessage(msg);

                }
            });
        }
    }


    /**
     * Uploads every path in allPath. A response arrives as code 1 with the body. A failure sends
     * an empty code 1, whose null body the Handler treats as a failed upload.
     */
    private void uploadImage() {
        if (allPath.size() != 0) {
            String url = HttpUrl.mobileUploadImgFile;
            OkHttpPackage okHttpPackage = new OkHttpPackage();
            okHttpPackage.upLOadImageManager(url, allPath, true, this, new OkHttpPackage.UpLOadImageHttpRequest() {
                @Override
                public void myOnFailure(Request request, IOException e) {
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void myOnResponseImage(String response) {
                    Log.e("123", "第一个接口返回的数据>>>" + response);
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = response;
                    handler.sendMessage(msg);

                }
            });
        } else {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
        }

    }

    /*******************************
     * 图片上传接口
     ***************************************/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 carries the upload result, which on success starts the submission. Code 2
            // carries the submission result.
            switch (msg.what) {
                case 1:
                    String responseStr = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<MobileUploadImgFile>() {
                    }.getType();
                    MobileUploadImgFile mobileUploadImgFile = gson.fromJson(responseStr, type);
                    // A failed upload sends no response, which parses to null and shows the failure.
                    if (mobileUploadImgFile != null && mobileUploadImgFile.resultCode.equals("00")) {
                        // These are the server-side paths of the uploaded images, passed on to the
                        // second request.
                        List<String> listPaths = mobileUploadImgFile.resultValue;
                        submitAfterSale(listPaths);
                    } else {
                        Toast.makeText(CustomerServiceActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    String responseStr2 = (String) msg.obj;
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<SubmitAfterSale>() {
                    }.getType();
                    SubmitAfterSale submitAfterSale = gson2.fromJson(responseStr2, type2);
                    // Any code other than "00" leaves the screen open without a message.
                    if (submitAfterSale.resultCode.equals("00")) {
                        Toast.makeText(CustomerServiceActivity.this, "申请售后成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    break;
            }
        }
    };
    /***************************** 图片上传接口 ***************************************/

    private void submitAfterSale(List<String> imagePaths) {
        // Builds the same form as subDiscrube, except that imgList joins the server paths with a
        // star after each one. Example: ["a.jpg","b.jpg"] becomes "a.jpg★b.jpg★", keeping the
        // trailing star.
        Intent intent = getIntent();
        int orderId = intent.getIntExtra("orderId", 0);
        int orderReferenceProductId = intent.getIntExtra("orderReferenceProductId", 0);
        String userId = MyCommonUtils.getUserId(this);
        String edStr = ed.getText().toString().trim();
        StringBuffer stringBuffer = new StringBuffer();
        for (String str : imagePaths) {
            stringBuffer.append(str).append("★");
        }
        String imgList = stringBuffer.toString();
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("userId", userId);
        formEncodingBuilder.add("orderId", orderId + "");
        formEncodingBuilder.add("prodId", orderReferenceProductId + "");
        formEncodingBuilder.add("reason", edStr);
        formEncodingBuilder.add("imgList", imgList);
        // Re-checks the description, because it is read again when the upload completes.
        if (!TextUtils.isEmpty(edStr)) {
            String url = HttpUrl.submitAfterSale;
            OkHttpPackage okHttpPackage = new OkHttpPackage();
            okHttpPackage.httpPostManager(url, formEncodingBuilder, true, this, new OkHttpPackage.HttpRequest() {
                @Override
                public void myOnFailure(Request request, IOException e) {

                }

                @Override
                public void myOnResponse(String response) {
                    Log.e("123----", "第二个接口返回的数据>>>" + response);
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = response;
                    handler.sendMessage(msg);

                }
            });
        } else {
            Toast.makeText(this, "问题描述为空", Toast.LENGTH_SHORT).show();
        }
    }
}
