/*
 * Collects a buyer's evaluation of a customized order and posts it to the server. On creation it
 * registers with EventBus and starts a service with its launch intent; onEvent forwards each
 * GetOrderDetailData2 it gets to one Handler, which also takes the image-upload and submit
 * responses under what codes 1, 2 and 3. Listeners store the five star ratings, the anonymity flag
 * and the chosen impression tags in fields. Each change to the picked photos re-uploads the whole
 * list, so imagePathStarStr tracks the latest server addresses. Submitting needs the order detail
 * and all five ratings, then posts every field as one form.
 */
package com.quasalin.www.mine.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.FCustomizeImgAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.GetOrderDetailData2;
import com.quasalin.www.domain.MobileUploadImgFile2;
import com.quasalin.www.domain.Savenonsevaluation;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.view.MyGridView;
import com.quasalin.www.utils.MyTextView;
import com.quasalin.www.view.FlowTagGroup;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 定制订单评价
 */
public class FCustomizationOrderEvaluateActivity extends BaseActivity {


    /**
     * Flow layout holding the eight impression tags built in mySetEvaluateAttribute; submit reads
     * the chosen tags from myTextViewList, not from this layout.
     */
    private FlowTagGroup ftgAttribute;
    /**
     * Local paths of the picked photos, capped at five in onActivityResult. The same list instance
     * is handed to the adapter, so each change here is followed by notifyDataSetChanged.
     */
    private ArrayList<String> allPath;

    /**
     * Request code for the photo picker; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    private MyGridView myGridViewPicture;

    private TextView tvReceiverAddress;
    private CircleImageView civHead;
    private TextView tvExpertName;
    private TextView tvExperience;


    private ImageView ivCamera;

    private XLHRatingBar ratingBarExpert;
    private XLHRatingBar ratingBarproduct;
    private XLHRatingBar ratingBarLogistics;
    private XLHRatingBar ratingBarInstall;
    private XLHRatingBar ratingBarDebug;

    /**
     * Counter showing the current text length against 400.
     */
    private TextView tvMaxNum;
    private EditText etShopExperience;
    private CheckBox cbIsAnonymity;
    private Button btnSubmitEvaluate;

    /**
     * Server addresses from the last successful upload, joined by ★ and sent as evaImageStr; an
     * empty string means no photos, and submit does not require any.
     */
    private String imagePathStarStr = "";
    /**
     * Each rating holds the latest star count as text, e.g. 4 becomes "4"; it stays empty until
     * that bar reports a change, and submit refuses while any one is empty.
     */
    private String ratingBarExpertStr = "";
    private String ratingBarproductStr = "";
    private String ratingBarLogisticsStr = "";
    private String ratingBarInstallStr = "";
    private String ratingBarDebugStr = "";
    /**
     * Anonymity flag sent as isAnonymity, "y" or "n", following the checkbox; it starts as not
     * anonymous.
     */
    private String isAnonymityStr = "n";

    /**
     * Order detail taken from case 1; null until a successful answer arrives, and the source of
     * the order, expert, enterprise and user ids for submit.
     */
    private GetOrderDetailData2 getOrderDetailData2;

    /**
     * 处理订单详情、图片上传和评价提交的返回结果
     */
    private Handler handler = new Handler(){

        // Dispatches on msg.what: 1 carries the parsed order detail from onEvent, 2 the raw upload
        // response, 3 the raw submit response. Both network callbacks post here, so their results
        // are applied on the thread that owns this handler, whatever thread the callback ran on.
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    //得到订单详情返回的数据
                    getOrderDetailData2 = (GetOrderDetailData2) msg.obj;
                    // A refused answer carries no order; it is not kept, so submit still finds none.
                    if (!getOrderDetailData2.resultCode.equals("00")) {
                        getOrderDetailData2 = null;
                        Toast.makeText(FCustomizationOrderEvaluateActivity.this, "数据请求错误", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Shows the receiver name, a space, then address, city, area and detail run
                    // together with no separators.
                    tvReceiverAddress.setText(getOrderDetailData2.resultValue.receiver+" "+getOrderDetailData2.resultValue.address+getOrderDetailData2.resultValue.addresscity+getOrderDetailData2.resultValue.addressArea+getOrderDetailData2.resultValue.addressdetail);
                    // The head image URL is HttpUrl.port followed by the relative headImg; the
                    // default avatar shows while loading and on error.
                    Picasso.with(FCustomizationOrderEvaluateActivity.this).load(HttpUrl.port+getOrderDetailData2.resultValue.specialUser.headImg).placeholder(R.mipmap.my_nologin).error(R.mipmap.my_nologin).into(civHead);
                    tvExpertName.setText(getOrderDetailData2.resultValue.specialUser.showName);
                    // With no experience value the field keeps its layout text.
                    if(getOrderDetailData2.resultValue.specialUser.experience!=null){
                        tvExperience.setText(getOrderDetailData2.resultValue.specialUser.experience+"年经验");
                    }

                    break;
                case 2:
                    String response = (String) msg.obj;
                    Gson gson=new Gson();
                    Type type = new TypeToken<MobileUploadImgFile2>() {}.getType();
                    MobileUploadImgFile2 mobileUploadImgFile2 = gson.fromJson(response, type);
                    // "00" is treated as success. A failed upload sends no response, which parses
                    // to null; it and any other code clear imagePathStarStr, so stale addresses
                    // are not submitted.
                    if(mobileUploadImgFile2!=null&&mobileUploadImgFile2.resultCode.equals("00")){
                        List<String> imagePaths = mobileUploadImgFile2.resultValue;
                        StringBuffer stringBuffer=new StringBuffer();
                        // Appends a ★ after every address, e.g. [a.jpg, b.jpg] gives
                        // "a.jpg★b.jpg★"; the substring below drops the last ★ to leave
                        // "a.jpg★b.jpg".
                        for(String imgPath2 : imagePaths){
                            stringBuffer.append(imgPath2);
                            stringBuffer.append("★");
                        }
                        //图片名路径字符串拼接好了
                        String imagePathStr = stringBuffer.toString();
                        imagePathStarStr = imagePathStr.substring(0, imagePathStr.length() - 1);
                        Logger.t("111").d("拼接好的图片路径>>>" + imagePathStarStr);

                    }else {
                        imagePathStarStr = "";
                        Toast.makeText(FCustomizationOrderEvaluateActivity.this,"图片上传失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    //评价返回的结果
                    String response3 = (String) msg.obj;
                    Gson gson3 = new Gson();
                    Type type3 = new TypeToken<Savenonsevaluation>() {}.getType();
                    Savenonsevaluation savenonsevaluation = gson3.fromJson(response3, type3);
                    // A failed request sends no response, which parses to null and counts as a
                    // failure.
                    if (savenonsevaluation!=null&&savenonsevaluation.resultCode.equals("00")){
                        Toast.makeText(FCustomizationOrderEvaluateActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                        // Closes the screen after a successful submit; the button is left
                        // disabled.
                        finish();
                    }else {
                        Toast.makeText(FCustomizationOrderEvaluateActivity.this, "评价失败",Toast.LENGTH_SHORT).show();

                        //控件可以点击
                        btnSubmitEvaluate.setEnabled(true);
                        // Restores the enabled look that submit switched to grey before sending.
                        btnSubmitEvaluate.setTextColor(Color.parseColor("#ffffff"));
                        btnSubmitEvaluate.setBackgroundResource(R.drawable.selector_rectangle);
                    }


                    break;
            }
        }


    };

    FCustomizeImgAdapter customizeImgAdapter;

    /**
     * Order matters: EventBus registration comes before the service is started, so an order detail
     * posted in reply can reach onEvent; views are bound before bindData sets the adapter, and the
     * adapter must exist before myOnclick attaches its delete and choose callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customization_order_evaluate);
        EventBus.getDefault().register(this);
        myGetIntent();
        initView();
        bindData();
        myOnclick();

    }

    /**
     * 接收intent传递的值
     */
    private void myGetIntent() {
        // The activity's own launch intent is retargeted at the service, so any extras it carries,
        // such as orderId and orderNum, travel with it.
        Intent intent = getIntent();
        intent.getStringExtra("orderId");
        intent.getStringExtra("orderNum");
        httpGetOrderDetail(intent);



    }


    /**
     * 给界面上的控件指定引用
     */
    @Override
    public void initView() {
        // Looks up every view before any listener or adapter touches them; mySetEvaluateAttribute
        // at the end needs ftgAttribute set here.
        tvReceiverAddress = (TextView) findViewById(R.id.tvReceiverAddress);
        civHead = (CircleImageView) findViewById(R.id.civHead);
        tvExpertName = (TextView) findViewById(R.id.tvExpertName);
        tvExperience = (TextView) findViewById(R.id.tvExperience);

        myGridViewPicture = (MyGridView) findViewById(R.id.myGridViewPicture);

        etShopExperience = (EditText) findViewById(R.id.etShopExperience);

        cbIsAnonymity = (CheckBox) findViewById(R.id.cbIsAnonymity);

        tvMaxNum = (TextView) findViewById(R.id.tvMaxNum);
        ftgAttribute = (FlowTagGroup) findViewById(R.id.ftgAttribute);
        ratingBarExpert = (XLHRatingBar) findViewById(R.id.ratingBarExpert);
        ratingBarproduct = (XLHRatingBar) findViewById(R.id.ratingBarproduct);
        ratingBarLogistics = (XLHRatingBar) findViewById(R.id.ratingBarLogistics);
        ratingBarInstall = (XLHRatingBar) findViewById(R.id.ratingBarInstall);
        ratingBarDebug = (XLHRatingBar) findViewById(R.id.ratingBarDebug);

        btnSubmitEvaluate = (Button) findViewById(R.id.btnSubmitEvaluate);
        mySetEvaluateAttribute();   //对评价标签的点击进行设置

    }
    //存放被点击过的评价标签的集合
    private HashSet<MyTextView> myTextViewList;

    /**
     * 对评价标签的点击进行设置
     */
    private void mySetEvaluateAttribute() {
        // Builds one tag view per label. MyTextView.isSelected works inverted here: a click on a
        // view whose flag is true paints it chosen, adds it to myTextViewList and clears the flag;
        // a click on a view whose flag is false paints it plain and sets the flag. Deselected
        // views stay in the set, and submit keeps only those whose flag is false. The HashSet
        // stops repeat clicks from adding the same view twice.
        myTextViewList = new HashSet<>();
        String[] mNames = {"回复快", "专业", "热情周到", "及时解决问题", "不专业", "态度差", "回复不及时", "不满意"};
        //设置属性值的边距
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object with 10 px margins on every side is reused for each tag added below.
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        lp.topMargin = 10;
        lp.bottomMargin = 10;
        for (int i=0; i<mNames.length;i++){
            final MyTextView myTextView = new MyTextView(this);
            myTextView.setTextSize(13);
            myTextView.setText(mNames[i]);
            myTextView.setTextColor(Color.parseColor("#666666")); //默认是灰色的
            myTextView.setGravity(Gravity.CENTER);   //文字居中
            myTextView.setBackgroundResource(R.drawable.bg_comment_attribute_off); //设置默认的背景颜色
            ftgAttribute.addView(myTextView,lp); //添加到标签布局中
            myTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {    //设置点击事件
                    if(((MyTextView)v).isSelected){//如果布尔值为true，点击后显示选中效果，反之则显示未选中的效果

                        Logger.t("111").d("选中状态");
                        //初始状态为默认颜色是灰色,选中状态颜色为白色
                        ((MyTextView)v).setTextColor(Color.parseColor("#ffffff"));
                        ((MyTextView)v).setBackgroundResource(R.drawable.bg_comment_attribute_on);//选中的img

                        //添加属性到属性标签集合中
                        Logger.t("111").d("选中的文案>>>"+((MyTextView)v).getText()+":选中的isSelected>>>"+((MyTextView)v).isSelected);
                        myTextViewList.add((MyTextView)v);
                        ((MyTextView)v).isSelected = false;

                    }else{//未选中的效果
                        //初始状态为默认颜色是灰色,选中状态颜色为白色
                        Logger.t("111").d("不选中状态");
                        ((MyTextView)v).setTextColor(Color.parseColor("#666666"));  //文字颜色为原来默认的灰色
                        ((MyTextView)v).setBackgroundResource(R.drawable.bg_comment_attribute_off);  //背景仍然是默认的背景图片

                        ((MyTextView)v).isSelected = true;
                    }

                }
            });

        }
        //输出当前选中的标签
        for (int i = 0; i < ftgAttribute.getChildCount(); i++) {
            if (!((MyTextView) ftgAttribute.getChildAt(i)).isSelected) {
                Log.d("123", " select text :" + ((MyTextView) ftgAttribute.getChildAt(i)).getText());
            }
        }
    }

    /**
     * 绑定数据
     */
    private void bindData(){
        // allPath is created here and shared with the grid adapter; callbacks set in myOnclick
        // handle the adapter's delete and choose events.
        allPath = new ArrayList<>();
        customizeImgAdapter = new FCustomizeImgAdapter(allPath, this);
        myGridViewPicture.setAdapter(customizeImgAdapter);
    }

    /**
     * 调转到相册界面
     */
    private void pickImage(){
        // Opens the multi-select picker with the camera option; its limit of five counts only this
        // pick, so onActivityResult trims the combined list.
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 显示拍照
        intent.setMaxTotal(5); // 最多选择照片数量
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    /**
     * 处理选择图片返回的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored. New paths are appended to those already chosen, trimmed to
        // five and shown, then the whole list is uploaded again so imagePathStarStr follows what
        // is displayed.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> pathStr = data.getStringArrayListExtra("select_result");
                    allPath.addAll(pathStr);
                    //只显示5张图片
                    if (allPath.size() >= 6) {
                        // Keeps the first five paths and drops the newest. With 3 kept and 4
                        // picked, the size is 7, excess = 2, and index 5 is removed twice.
                        int excess = allPath.size() - 5;
                        if (allPath.size() > 5) {
                            for (int i = 0; i < excess; i++) {
                                allPath.remove(5);
                            }
                        }
                    }
                    customizeImgAdapter.notifyDataSetChanged();//刷新图片列表
                    Logger.t("111").d(allPath);
                    httpUploadImage();  //上传图片到服务器得到图片的存放地址
                    break;
            }
        }
    }

    @Override
    public void myOnclick() {
        // onTextChanged checks the whole text for emoji only when an insert adds two or more
        // characters, and warns with a toast; submit checks again. afterTextChanged shows the
        // length against 400, e.g. 12 characters gives "12/400".
        etShopExperience.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count >= 2) {//表情符号的字符长度最小为2
                    if (MyCommonUtils.containsEmoji(s.toString())) {
                        MyCommonUtils.showToast("不支持输入Emoji表情符号",FCustomizationOrderEvaluateActivity.this);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvMaxNum.setText(s.length() + "/400");
            }
        });

        // Each rating listener only stores the new star count as text for submit; nothing is sent
        // until the button is pressed.
        ratingBarExpert.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int i) {
                Logger.t("111").d("专家评分>>>"+i);
                ratingBarExpertStr=i+"";

            }
        });

        ratingBarproduct.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int i) {
                Logger.t("111").d("商品评分>>>"+i);
                ratingBarproductStr=i+"";

            }
        });

        ratingBarLogistics.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int i) {
                Logger.t("111").d("物流评分>>>"+i);
                ratingBarLogisticsStr = i+"";

            }
        });

        ratingBarInstall.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int i) {
                Logger.t("111").d("安装评分>>>"+i);
                ratingBarInstallStr = i+"";

            }
        });

        ratingBarDebug.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int i) {
                Logger.t("111").d("调试评分>>>"+i);
                ratingBarDebugStr = i+"";
            }
        });


        //是否匿名
        cbIsAnonymity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to "y" and unchecked to "n" for the isAnonymity form field.
                if(isChecked){
                    Logger.t("111").d("匿名状态选中了");
                    isAnonymityStr="y";
                }else {
                    Logger.t("111").d("匿名状态未选中");
                    isAnonymityStr="n";
                }

            }
        });
        //评价完成，提交评价,传递数据到后台
        btnSubmitEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All validation happens inside httpSavenonsevaluation; every click calls it.
                httpSavenonsevaluation();
            }
        });
        //删除图片的回调
        customizeImgAdapter.myDeleteImage(new FCustomizeImgAdapter.DeleteImageInter() {
            @Override
            public void mydelete(View view, int position) {
                //删除图片
                allPath.remove(position);
                customizeImgAdapter.notifyDataSetChanged();
                // After a photo is removed, the remaining list is uploaded again so evaImageStr
                // loses the deleted address; with none left, httpUploadImage clears the field
                // instead of uploading.
                httpUploadImage();  //上传上来得到地址
            }
        });

        customizeImgAdapter.setOnIcallImgChoose(new FCustomizeImgAdapter.IcallImgChoose() {
            @Override
            public void chooseImg() {
                // The adapter's choose callback opens the picker; its result arrives in
                // onActivityResult.
                pickImage();
            }
        });
    }


    /**
     * 获得订单详情
     */
    private void httpGetOrderDetail(Intent intent) {

        //通过服务拿到后台返回的数据
        intent.setClass(this,GetOrderDetailService.class);
        // Only starts the service; the detail comes back later, so submit must cope with
        // getOrderDetailData2 still being null.
        startService(intent);

    }


    /**
     * 调用接口上传商品图片,返回的数据的存放路径
     */

    private void httpUploadImage(){
        // Uploads every path in allPath in one request, not only the new ones. A failure posts an
        // empty case 2 message whose null obj parses to null, handled the same as a rejected
        // upload.
        if(allPath.size()!=0){
            String url = HttpUrl.mobileUploadImgFile;
                new OkHttpPackage().upLOadImageManager(url, allPath, false, this, new OkHttpPackage.UpLOadImageHttpRequest() {
                    @Override
                    public void myOnFailure(Request request, IOException e) {
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void myOnResponseImage(String response) {
                        Log.e("123","第一个接口返回的数据>>>" + response);
                        // Forwards the raw JSON to case 2 for parsing and joining.
                        Message msg = handler.obtainMessage();
                        msg.what = 2;
                        msg.obj = response;
                        handler.sendMessage(msg);
                    }
                });
        }else {
            //图片已全部删除，不再提交旧的图片地址
            imagePathStarStr = "";
            Toast.makeText(this,"请选择图片",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 保存非制定交易评价
     */
    private void httpSavenonsevaluation(){
        // Joins the chosen tags (flag false) with ★ in the set's iteration order, which need not
        // match the on-screen order. Example: 专业 and 热情周到 give "专业★热情周到★", trimmed below to
        // "专业★热情周到"; with no tags the length check leaves buyersImpressStrs empty.
        StringBuffer stringBuffer = new StringBuffer();
        for (MyTextView v : myTextViewList) {
            if(!v.isSelected){
                stringBuffer.append(v.getText());
                stringBuffer.append("★");
            }
        }
        String imagePathStr = stringBuffer.toString();
        // Requires the order detail to have arrived through case 1; until then getOrderDetailData2
        // is null and nothing is sent.
        if (getOrderDetailData2 == null) {
            Toast.makeText(this, "数据请求错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // String concatenation turns the order id into text whatever its field type.
        String nonsOrderId = getOrderDetailData2.resultValue.orderId+"";     //String型参数，非制定交易订单Id
        String expertScore = ratingBarExpertStr;  //专家评分
        String buyersImpressStrs = "";
        if(imagePathStr.length()>1){
            buyersImpressStrs = imagePathStr.substring(0, imagePathStr.length() - 1);//买家的交易印象，多个选项以★分隔
        }

        String evaContent = etShopExperience.getText().toString().trim();  //String 评价内容
        String evaImageStr = imagePathStarStr;  //String 评价照片地址，多张照片以★分隔
        String productScore = ratingBarproductStr;  //Stirng型参数，商品评分
        String logisticsScore = ratingBarLogisticsStr;  //Stirng型参数，物流评分
        String installScore = ratingBarInstallStr;  //Stirng型参数，安装评分
        String debugScore = ratingBarDebugStr;  //Stirng型参数，调试评分
        String isAnonymity = isAnonymityStr;  //匿名评价

        String expertId = getOrderDetailData2.resultValue.specialUserId;  //专家用户id
        String enterpriseId = getOrderDetailData2.resultValue.enterpriseId;   //用户的企业id
        String userId = getOrderDetailData2.resultValue.createUserId;    //用户id

        // Checks run in a fixed order and only the first failure is shown: emoji in the text, then
        // the expert, product, logistics, install and debug ratings. Photos, tags and text may all
        // be empty.
        if(MyCommonUtils.containsEmoji(evaContent)){
            MyCommonUtils.showToast("评价内容,不支持输入Emoji表情符号",FCustomizationOrderEvaluateActivity.this);
        } else if(expertScore.equals("")){
            Toast.makeText(this,"请为我们的专家打分",Toast.LENGTH_SHORT).show();
        }else if(productScore.equals("")){
            Toast.makeText(this,"请为收到的商品打分",Toast.LENGTH_SHORT).show();
        }else if(logisticsScore.equals("")){
            Toast.makeText(this,"请为我们的物流打分",Toast.LENGTH_SHORT).show();
        }else if(installScore.equals("")){
            Toast.makeText(this,"请为我们的安装打分",Toast.LENGTH_SHORT).show();
        }else if(debugScore.equals("")){
            Toast.makeText(this,"请为我们的调试打分",Toast.LENGTH_SHORT).show();
        }else {

            //控件不能被点击
            btnSubmitEvaluate.setEnabled(false);
            // Disabled before the request so repeat taps cannot send it twice. Case 3 enables it
            // again when the server rejects the submission or the request fails.
            btnSubmitEvaluate.setTextColor(Color.parseColor("#666666"));
            btnSubmitEvaluate.setBackgroundResource(R.drawable.rectangle_off);

            String url = HttpUrl.savenonsevaluation;
            // Every field is sent even when empty, e.g. evaImageStr is "" when no upload has
            // succeeded.
            FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
            formEncodingBuilder.add("nonsOrderId",nonsOrderId);
            formEncodingBuilder.add("expertScore",expertScore);
            formEncodingBuilder.add("buyersImpressStrs",buyersImpressStrs);  //买家的交易印象，多个选项以★分隔
            formEncodingBuilder.add("evaContent",evaContent);
            formEncodingBuilder.add("evaImageStr",evaImageStr);
            formEncodingBuilder.add("productScore",productScore);
            formEncodingBuilder.add("logisticsScore",logisticsScore);
            formEncodingBuilder.add("installScore",installScore);
            formEncodingBuilder.add("debugScore",debugScore);
            formEncodingBuilder.add("isAnonymity",isAnonymity); //String型参数 y匿名 n不匿名
            formEncodingBuilder.add("expertId",expertId); //专家用户id
            formEncodingBuilder.add("enterpriseId",enterpriseId);  //用户的企业id
            formEncodingBuilder.add("userId",userId);  //用户id
            new OkHttpPackage().httpPostManager(url, formEncodingBuilder, true, this, new OkHttpPackage.HttpRequest() {
                @Override
                public void myOnFailure(Request request, IOException e) {
                    // A transport failure reaches case 3 with a null obj, which Gson parses to
                    // null; it is handled as a rejected evaluation and the button is enabled
                    // again.
                    handler.sendEmptyMessage(3);
                }

                @Override
                public void myOnResponse(String response) {
                    Message message = handler.obtainMessage();
                    message.what=3;
                    message.obj=response;
                    handler.sendMessage(message);
                }
            });
        }



    }



    /**
     * Under EventBus's default thread mode this runs on the posting thread, so the detail is
     * handed to the handler as case 1 instead of touching views here.
     */
    @Subscribe
    public void onEvent(GetOrderDetailData2 data){
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = data;
        handler.sendMessage(message);
    }

    /**
     * Pairs with the registration in onCreate so EventBus stops delivering events to the destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
