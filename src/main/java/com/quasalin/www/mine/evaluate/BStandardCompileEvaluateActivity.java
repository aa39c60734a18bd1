/*
 * Lets the user rate and review each product of one order, with optional photos, plus logistics,
 * install and debug scores. Loading starts a service with the launching intent. Its OnlineOrder2
 * result arrives through EventBus in onEvent and is passed to a main-thread Handler. The Handler
 * fills the screen, builds the list adapter and only then wires every listener through myOnclick.
 * Photos go from a picker result into the current row's path list, are uploaded, and the returned
 * server paths are stored per row. Submit joins each per-product field into one separated string,
 * posts the form and either closes the page or re-enables the button. The row index listPosition
 * is shared state: it is the row whose stars were last touched, and picking, deleting and
 * uploading images all act on that row.
 */
package com.quasalin.www.mine.evaluate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.BCompileEvaluateAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.AddorderevainfoData;
import com.quasalin.www.domain.MobileUploadImgFile2;
import com.quasalin.www.domain.OnlineOrder2;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.view.MyListView;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 评价页面
 */
public class BStandardCompileEvaluateActivity extends BaseActivity {
    /**
     * Products of the loaded order, null until Handler message 1 arrives. At submit time each
     * item's prodItem supplies the grade, text, anonymity flag and id, in list order.
     */
    List<OnlineOrder2.ResultValue.OrderReferenceProducts> orderReferenceProductsList;
    private TextView tvOrderNumber;//订单号
    private MyListView mlvCompileEvaluate;
    BCompileEvaluateAdapter compileEvaluateAdapter;
    OnlineOrder2.ResultValue resultValue;
    /**
     * One slot per product row, holding that row's uploaded server paths joined by "★". A slot
     * stays null while the row has no uploaded images. It is sized when the order loads.
     */
    String[] imagePathArrayStr;

    /**
     * Matches the photo picker's reply in onActivityResult.
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    /**
     * Row the user last rated, set only by the star listener; it starts at 0.
     */
    private int listPosition;

    private ArrayList<Bitmap> myList;

    private RelativeLayout rlLogisticsGrade;
    private XLHRatingBar ratingBarLogistics;
    private RelativeLayout rlInstallGrade;
    private XLHRatingBar ratingBarInstall;
    private RelativeLayout rlDebug;
    private XLHRatingBar ratingBarDebug;

    private Button btnSubmit;


    /**
     * Scores are kept as decimal strings. An empty string means not yet rated, which submit
     * rejects for any visible score row.
     */
    String logisticsScore = "";
    String installScore = "";
    String debugScore = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_compile_evaluate);
        // Registered before the order request starts so that onEvent can receive its answer;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Views must be bound before the Handler writes to them.
        initView();
        httpOnlineOrder();

    }

    /**
     * Reuses the launching intent, so its "orderNumStr" extra and any other extras reach
     * OlineOrderService. The service's answer comes back as an OnlineOrder2 event.
     */
    private void httpOnlineOrder() {
        Intent intent = getIntent();
        intent.putExtra("orderNumStr", intent.getStringExtra("orderNumStr"));
        intent.setClass(BStandardCompileEvaluateActivity.this, OlineOrderService.class);
        startService(intent);
    }


    @Subscribe
    public void onEvent(OnlineOrder2 onlineOrder) {
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = onlineOrder;
        handler.sendMessage(message);
    }

    /**
     * Created as a field while the activity is built on the main thread, so its messages are
     * handled there. Message 1 means the order has loaded, 2 is an image upload answer (arg1 is
     * the row), and 3 is the submit answer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    OnlineOrder2 onlineOrder = (OnlineOrder2) msg.obj;
                    // "00" is the success code. On any other code the toast is shown and myOnclick
                    // is never called, so the submit button gets no click listener.
                    if (onlineOrder.resultCode.equals("00")) {
                        resultValue = onlineOrder.resultValue;
                        tvOrderNumber.setText("订单号：" + resultValue.orderNum);
                        orderReferenceProductsList = onlineOrder.resultValue.orderReferenceProducts;
                        //初始化适配器
                        compileEvaluateAdapter = new BCompileEvaluateAdapter(BStandardCompileEvaluateActivity.this, orderReferenceProductsList);
                        mlvCompileEvaluate.setAdapter(compileEvaluateAdapter);

                        // Type 0 shows all three score rows, 1 shows logistics only and 2 shows
                        // logistics and install. Any other value leaves the layout's visibility.
                        // Submit reads these visibilities to decide which scores are required.
                        if (onlineOrder.resultValue.installationType == 0) { //物流 安装 调试
                            rlLogisticsGrade.setVisibility(View.VISIBLE);
                            rlInstallGrade.setVisibility(View.VISIBLE);
                            rlDebug.setVisibility(View.VISIBLE);
                        } else if (onlineOrder.resultValue.installationType == 1) { //物流
                            rlLogisticsGrade.setVisibility(View.VISIBLE);
                            rlInstallGrade.setVisibility(View.GONE);
                            rlDebug.setVisibility(View.GONE);
                        } else if (onlineOrder.resultValue.installationType == 2) { // 物流 安装
                            rlLogisticsGrade.setVisibility(View.VISIBLE);
                            rlInstallGrade.setVisibility(View.VISIBLE);
                            rlDebug.setVisibility(View.GONE);

                        }
                        // Every slot starts null, meaning no images for that row.
                        imagePathArrayStr = new String[orderReferenceProductsList.size()];

                        // Must follow the adapter's creation, since myOnclick registers callbacks
                        // on compileEvaluateAdapter.
                        myOnclick();
                    } else {
                        Toast.makeText(BStandardCompileEvaluateActivity.this, "数据请求错误", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 2:
                    String imPath = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<MobileUploadImgFile2>() {
                    }.getType();
                    MobileUploadImgFile2 mobileUploadImgFile2 = gson.fromJson(imPath, type);
                    // A failed upload comes without an answer (null) and is shown as a refused one.
                    if (mobileUploadImgFile2 != null && mobileUploadImgFile2.resultCode.equals("00")) {
                        List<String> imagePaths = mobileUploadImgFile2.resultValue;
                        StringBuffer stringBuffer = new StringBuffer();
                        for (String path : imagePaths) {
                            stringBuffer.append(path);
                            stringBuffer.append("★");
                        }
                        String imagePathStr = stringBuffer.toString();
                        // Drops the trailing "★": server paths ["a","b"] become "a★b★" and then
                        // "a★b".
                        String imagePathStarStr = imagePathStr.substring(0, imagePathStr.length() - 1);
                        // The result is stored under the row that started the upload (arg1), even
                        // if the user has touched another row's stars since.
                        imagePathArrayStr[msg.arg1] = imagePathStarStr;

                        Logger.t("111").d("打印数组中的字符串>>>" + imagePathArrayStr[msg.arg1]);
                    } else {
                        Toast.makeText(BStandardCompileEvaluateActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                    break;


                case 3:
                    String evaluate = (String) msg.obj;
                    Gson gson3 = new Gson();
                    Type type3 = new TypeToken<AddorderevainfoData>() {
                    }.getType();
                    AddorderevainfoData addorderevainfoData = gson3.fromJson(evaluate, type3);
                    // Success closes the page. Failure, a refused answer or a failed request (no
                    // answer, null), keeps it open with the entered data.
                    if (addorderevainfoData != null && addorderevainfoData.resultCode.equals("00")) {
                        Toast.makeText(BStandardCompileEvaluateActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(BStandardCompileEvaluateActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        btnSubmit.setEnabled(true);
                        // Restores the look that submit changed when it disabled the button.
                        btnSubmit.setTextColor(Color.parseColor("#ffffff"));
                        btnSubmit.setBackgroundResource(R.drawable.selector_rectangle);
                    }
                    break;
            }
        }
    };


    @Override
    public void initView() {
        tvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);
        mlvCompileEvaluate = (MyListView) findViewById(R.id.mlvCompileEvaluate);
        rlLogisticsGrade = (RelativeLayout) findViewById(R.id.rlLogisticsGrade);
        ratingBarLogistics = (XLHRatingBar) findViewById(R.id.ratingBarLogistics);
        rlInstallGrade = (RelativeLayout) findViewById(R.id.rlInstallGrade);
        ratingBarInstall = (XLHRatingBar) findViewById(R.id.ratingBarInstall);
        rlDebug = (RelativeLayout) findViewById(R.id.rlDebug);
        ratingBarDebug = (XLHRatingBar) findViewById(R.id.ratingBarDebug);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    /**
     * Wires the adapter callbacks, the three rating bars, the submit button and image deletion. It
     * is called once, after the order loads.
     */
    @Override
    public void myOnclick() {
        //listview控制星星的监听
        compileEvaluateAdapter.setMyClickShowEvaluate(new BCompileEvaluateAdapter.MyClickShowEvaluate() {
            @Override
            public void setClick(int pos, int starCount) {
                // This is the only place the current row changes. Later image picks, deletions and
                // uploads go to this row.
                listPosition = pos;
                Logger.t("111").d(">>>" + listPosition);
                Logger.t("111").d("选中星星的个数" + starCount);

                compileEvaluateAdapter.setDefSelect(listPosition);


            }
        });
        //listview 内部上传图片的点击事件
        compileEvaluateAdapter.setMyItemClickEvaluate(new BCompileEvaluateAdapter.MyItemClickEvaluate() {
            @Override
            public void setItemClick() {
                ArrayList<Bitmap> listBitmap = orderReferenceProductsList.get(listPosition).prodItem.listBitmap;
                // The callback carries no row index. The paths picked are therefore added in
                // onActivityResult to row listPosition, the row whose stars were last touched.
                pickImage();
            }
        });
        //监听评论字数统计的监听
        compileEvaluateAdapter.myTextChangedListener(new BCompileEvaluateAdapter.MyAfterTextChanged() {
            @Override
            public void setText(View view, String text) {
                // The adapter passes the row's view, so the counter updated is the one inside that
                // row.
                TextView textView = (TextView) view.findViewById(R.id.tvMaxNum);
                textView.setText(text);
            }
        });
        //评星等级监听
        ratingBarLogistics.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int selectNumber) {
                // For example, 4 selected stars are stored as "4".
                logisticsScore = selectNumber + "";
            }
        });
        ratingBarInstall.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int selectNumber) {
                installScore = selectNumber + "";
            }
        });
        ratingBarDebug.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int selectNumber) {
                debugScore = selectNumber + "";
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and the disabling of the button both happen inside
                // httpAddorderevainfo.
                httpAddorderevainfo();
            }
        });

        //删除图片的监听
        compileEvaluateAdapter.wMyDeleteImage(new BCompileEvaluateAdapter.WDeleteImageInter() {
            @Override
            public void wMydelete(View view, int pos) {
                // Removes the image at pos from the current row, not necessarily the row that was
                // tapped. The remaining paths are then uploaded again as a whole, and the answer
                // replaces this row's slot in imagePathArrayStr.
                orderReferenceProductsList.get(listPosition).prodItem.listBitmapStr.remove(pos);
                compileEvaluateAdapter.notifyDataSetChanged();

                if (orderReferenceProductsList.get(listPosition).prodItem.listBitmapStr.size() > 0) {
                    httpUploadImage(orderReferenceProductsList.get(listPosition).prodItem.listBitmapStr);
                } else {
                    // 图片已全部删除，清除已上传的地址
                    imagePathArrayStr[listPosition] = null;
                }
            }
        });

    }

    /**
     * Builds one form field per per-product property by joining the values in list order. Products
     * use "★" and images use "♦". It then checks the input and posts the form. Position i in every
     * joined field refers to the same product.
     */
    private void httpAddorderevainfo() {
        /**
         * 多个商品评分**productScores*****
         *
         */
        StringBuffer productScores = new StringBuffer();
        for (int i = 0; i < orderReferenceProductsList.size(); i++) {
            // For example, grades 5 and 3 give "5★3★", which is trimmed to "5★3" below.
            productScores.append(orderReferenceProductsList.get(i).prodItem.productGrade);
            productScores.append("★");
        }
        String productScoresStr = productScores.toString();
        // Drops only the final separator, so empty values in between keep their positions.
        String productScoresStr2 = productScoresStr.substring(0, productScoresStr.length() - 1);
        Logger.t("111").d("多个商品评分>>>" + productScoresStr2);


        /**
         *        多个商品评价内容***evaContents****
         *
         */
        StringBuffer evaContents = new StringBuffer();
        for (int i = 0; i < orderReferenceProductsList.size(); i++) {
            evaContents.append(orderReferenceProductsList.get(i).prodItem.editTextStr);
            evaContents.append("★");
        }
        String evaContentsStr = evaContents.toString();
        String evaContentsStr2 = evaContentsStr.substring(0, evaContentsStr.length() - 1);
        Logger.t("111").d("多个商品评价内容" + evaContentsStr2);


        /**
         *    多个评论晒图****evaImageUrls
         */

        StringBuffer evaImageUrls = new StringBuffer();
        // Images use "♦" because each slot is already joined by "★". A null slot adds an empty
        // field so positions line up: slots ["x★y", null] give "x★y♦♦", which is trimmed to
        // "x★y♦".
        for (int i = 0; i < imagePathArrayStr.length; i++) {
            if (imagePathArrayStr[i] == null) {
                evaImageUrls.append("");
                evaImageUrls.append("♦");
            } else {
                evaImageUrls.append(imagePathArrayStr[i]);
                evaImageUrls.append("♦");
            }

        }
        String evaImageUrlsStr = evaImageUrls.toString();
        String evaImageUrlsStr2 = evaImageUrlsStr.substring(0, evaImageUrlsStr.length() - 1);
        Logger.t("111").d("多个评价晒图" + evaImageUrlsStr2);

        /**
         *    多个商品是否匿名****isAnonymitys
         */
        StringBuffer isAnonymitys = new StringBuffer();
        for (int i = 0; i < orderReferenceProductsList.size(); i++) {
            isAnonymitys.append(orderReferenceProductsList.get(i).prodItem.isAnonymitys);
            isAnonymitys.append("★");
        }
        String isAnonymitysStr = isAnonymitys.toString();
        String isAnonymitysStr2 = isAnonymitysStr.substring(0, isAnonymitysStr.length() - 1);
        Logger.t("111").d("多个商品评价是否匿名" + isAnonymitysStr2);


        /**
         *  多个商品id*****productIds********
         */


        StringBuffer productids = new StringBuffer();
        for (int i = 0; i < orderReferenceProductsList.size(); i++) {
            // Concatenating with "" turns the id into a string before it is appended.
            productids.append("" + orderReferenceProductsList.get(i).prodItem.id);
            productids.append("★");
        }
        String productidsStr = productids.toString();
        String productidsStr2 = productidsStr.substring(0, productidsStr.length() - 1);
        Logger.t("111").d("评价的多个商品id" + productidsStr2);


        /**
         * 物流评分logisticsScore
         */

        String logisticsScoreStr = logisticsScore;
        Logger.t("111").d("物流评分" + logisticsScoreStr);

        /**
         * 安装评分installScore
         */
        String installScoreStr = installScore;
        Logger.t("111").d("安装评分" + installScoreStr);


        /**
         * 调试评分debugScore
         */
        String debugScoreStr = debugScore;
        Logger.t("111").d("调试评分" + debugScoreStr);

        /**
         *
         * 订单id  orderId
         */
        String orderIdStr = resultValue.orderId + "";
        Logger.t("111").d("订单id" + orderIdStr);

        /**
         * 当前用户的id  userId
         */
        String userId = resultValue.createUserId;
        Logger.t("111").d("当前用户id" + userId);


        //判断表情符号
        if (MyCommonUtils.containsEmoji(evaContentsStr2)) {
            MyCommonUtils.showToast("评价内容,不支持输入Emoji表情符号", BStandardCompileEvaluateActivity.this);
        } else if (Arrays.asList(productScoresStr2.split("★", -1)).contains("")) {
            Toast.makeText(BStandardCompileEvaluateActivity.this, "请为收到的商品打分", Toast.LENGTH_SHORT).show();
        } else if (rlLogisticsGrade.getVisibility() == View.VISIBLE && logisticsScoreStr.equals("")) {
            Toast.makeText(BStandardCompileEvaluateActivity.this, "请为我们的物流打分", Toast.LENGTH_SHORT).show();
        } else if (rlInstallGrade.getVisibility() == View.VISIBLE && installScoreStr.equals("")) {
            Toast.makeText(BStandardCompileEvaluateActivity.this, "请为我们的安装打分", Toast.LENGTH_SHORT).show();
        } else if (rlDebug.getVisibility() == View.VISIBLE && debugScoreStr.equals("")) {
            Toast.makeText(BStandardCompileEvaluateActivity.this, "请为我们的调试打分", Toast.LENGTH_SHORT).show();
        } else {
            // Disables the button so the form cannot be posted twice while the request runs. It is
            // re-enabled when the server answers with a non-"00" code or the request fails.
            btnSubmit.setEnabled(false);
            btnSubmit.setTextColor(Color.parseColor("#666666"));
            btnSubmit.setBackgroundResource(R.drawable.rectangle_off);

            String url = HttpUrl.addorderevainfo;

            FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
            formEncodingBuilder.add("productScores", productScoresStr2);// 商品评分
            formEncodingBuilder.add("evaContents", evaContentsStr2);// 评价内容
            formEncodingBuilder.add("evaImageUrls", evaImageUrlsStr2);//评价晒图
            formEncodingBuilder.add("isAnonymitys", isAnonymitysStr2);// 是否匿名
            formEncodingBuilder.add("productids", productidsStr2);// 多个商品id
            formEncodingBuilder.add("logisticsScore", logisticsScoreStr);//物流评分
            formEncodingBuilder.add("installScore", installScoreStr);//安装评分
            formEncodingBuilder.add("debugScore", debugScoreStr);//调试评分
            formEncodingBuilder.add("orderId", "" + orderIdStr);//订单id
            formEncodingBuilder.add("userId", userId);//用户id
            OkHttpPackage okHttpPackage = new OkHttpPackage();
            // Both callbacks post message 3. A failure sends no obj, so case 3 parses null and
            // takes the failure branch.
            okHttpPackage.httpPostManager(url, formEncodingBuilder, true, this, new OkHttpPackage.HttpRequest() {
                @Override
                public void myOnFailure(Request request, IOException e) {
                    handler.sendEmptyMessage(3);
                }

                @Override
                public void myOnResponse(String string) {

                    Message message = handler.obtainMessage();
                    message.what = 3;
                    message.obj = string;
                    handler.sendMessage(message);

                }
            });

        }
    }


    /**
     * Uploads the row's whole path list, not just the newly added paths. The answer therefore
     * replaces the row's slot instead of adding to it.
     */
    private void httpUploadImage(ArrayList<String> stringArrayListExtra) {
        if (stringArrayListExtra.size() != 0) {
            String url = HttpUrl.mobileUploadImgFile;
            // The row whose images these are, kept for the answer.
            final int uploadPosition = listPosition;
            OkHttpPackage okHttpPackage = new OkHttpPackage();
            okHttpPackage.upLOadImageManager(url, stringArrayListExtra, false, this, new OkHttpPackage.UpLOadImageHttpRequest() {
                @Override
                public void myOnFailure(Request request, IOException e) {
                    // A failure carries no obj or arg1, so case 2 receives null and shows the
                    // upload-failed toast.
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void myOnResponseImage(String str) {
                    Logger.t("111").d("第一个接口返回的数据>>>" + str);
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.arg1 = uploadPosition;
                    msg.obj = str;
                    handler.sendMessage(msg);

                }
            });
        } else {
            Toast.makeText(BStandardCompileEvaluateActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens a multi-select picker with a camera option and at most 5 photos. Its reply comes back
     * to onActivityResult under REQUEST_CAMERA_CODE.
     */
    private void pickImage() {
        PhotoPickerIntent intent = new PhotoPickerIntent(BStandardCompileEvaluateActivity.this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(5); // 最多选择照片数量
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_CAMERA_CODE:
                    // The picker returns the chosen file paths under "select_result".
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");

                    // Adds the new paths at the front of the current row's list, ahead of the
                    // older ones.
                    orderReferenceProductsList.get(listPosition).prodItem.listBitmapStr.addAll(0, stringArrayListExtra);
                    // Caps the row at 5 paths, the same as the picker's limit. Example: 3 stored
                    // plus 4 picked gives 7, so excess = 2 and index 5 is removed twice, keeping the 4
                    // new paths and the first old one.
                    if (orderReferenceProductsList.get(listPosition).prodItem.listBitmapStr.size() >= 6) {
                        int excess = orderReferenceProductsList.get(listPosition).prodItem.listBitmapStr.size() - 5;
                        if (orderReferenceProductsList.get(listPosition).prodItem.listBitmapStr.size() > 5) {
                            for (int i = 0; i < excess; i++) {

                                orderReferenceProductsList.get(listPosition).prodItem.listBitmapStr.remove(5);


                            }
                        }

                    }


                    // Refreshes the list so the row shows the trimmed set before the upload
                    // starts.
                    compileEvaluateAdapter.notifyDataSetChanged();
                    Logger.t("111").d("选择图片的路径>>>" + orderReferenceProductsList.get(listPosition).prodItem.listBitmapStr.size());
                    // The upload answer later fills imagePathArrayStr for the row captured when
                    // the upload starts.
                    if (orderReferenceProductsList.get(listPosition).prodItem.listBitmapStr.size() > 0) {
                        httpUploadImage(orderReferenceProductsList.get(listPosition).prodItem.listBitmapStr);
                    }
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this destroyed activity and pairs with the registration in
        // onCreate.
        EventBus.getDefault().unregister(this);
    }
}
