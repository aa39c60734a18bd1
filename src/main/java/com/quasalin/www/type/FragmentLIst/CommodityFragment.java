/*
 * Shows a product detail page as the header of a list: an image carousel with page dots, name,
 * regional price, reference price, attribute text, and rows that open dialogs for installation
 * cost, delivery region and product choice with a quantity stepper. Product data arrives as
 * EventBus ProdDetail events, which are handed through a Handler so the views are filled on the
 * Handler's looper thread, while String events set the region name used to pick the price and
 * filter installation services. SaveAttr events toggle the selected sale attributes, turn them
 * into a JSON object and either pass it to HttpJson or start CommodityIntentService again. The
 * region name must be received before a ProdDetail is handled, and a ProdDetail must have arrived
 * before the product dialog is opened, since both paths read those fields directly. User choices
 * are written into static SaveProAttr fields rather than returned.
 */
package com.quasalin.www.type.FragmentLIst;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyCommodityAdapter;
import com.quasalin.www.adapter.MyDiaiogDistributionAdapter;
import com.quasalin.www.adapter.MyInstalltionCostAdapter;
import com.quasalin.www.adapter.MyProductcColorAdapter;
import com.quasalin.www.adapter.TitlePager;
import com.quasalin.www.domain.Distribution;
import com.quasalin.www.domain.Evaluate;
import com.quasalin.www.domain.ProdDetail;
import com.quasalin.www.domain.SaveAttr;
import com.quasalin.www.domain.SaveProAttr;
import com.quasalin.www.http.HttpJson;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.type.FragmentLIst.service.CommodityIntentService;
import com.quasalin.www.view.MyListView;
import com.quasalin.www.utils.ProvincialCity;
import com.quasalin.www.view.MyShowDialog;
import com.quasalin.www.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CommodityFragment extends Fragment {
    private static final int DISTRIBUTION = 1;
    private View view;
    private MyListView lv;
    private TextView tvInstallationcost;
    private LinearLayout llInstallationcost;
    private LinearLayout llcomment;
    private AlertDialog dialogInstalltionCost;
    private AlertDialog dialogDistribution;
    private ImageView imgNoDialog;
    private ImageView imgNoDialogProductc;
    private ImageView imgNoDialogllationcost;
    private AlertDialog dialogProductc;
    private MyViewPager viewPager;
    private ListView lvInstallation;
    private ListView lvDistri;
    private static final int INSTALLATION_COST = 3;
    private MyInstalltionCostAdapter myInstalltionCostAdapter;
    private ViewGroup rlGroup;
    private TitlePager titlePager;
    private ViewPager vplatest;
    private ImageView imageView;
    private View headCommodity;
    private TextView tvProductc;
    public LinearLayout llCommodity;
    public LinearLayout llDistribution;
    private TextView tvDistribution;
    private ProvincialCity provincialCity;
    private ViewGroup group;
    private ImageView[] imageViews;
    private TextView tvYunFei;
    private TextView tvOtherAddress;
    /**
     * Full image URLs, each built as HttpUrl.port plus a path, backing the TitlePager; initdata
     * clears and refills it on each refresh.
     */
    private List<String> listT = new ArrayList<>();
    private List<Distribution> listDistri = new ArrayList<>();
    private MyDiaiogDistributionAdapter myDiaiogDistributionAdapter;
    private ProdDetail prodDetail;
    private TextView tvProductName;
    private TextView tvQuasalinPrice;
    private TextView tvReferencePrice;
    /**
     * Product-choice dialog content, inflated once in initView and reused for every refresh and as
     * the body of dialogProductc.
     */
    View viewDialogProductc = null;
    private SimpleDraweeView imgProductcDialog;
    private TextView tvJiaGe;
    private TextView tvKuCun;
    private RelativeLayout rlReduce;
    private RelativeLayout rlPlus;
    private EditText edNumber;
    private TextView tvEnsure;
    private MyCommodityAdapter myCommodityAdapter;
    private List<Evaluate> list = new ArrayList<>();
    MyProductcColorAdapter myProductcColorAdapter;
   /**
    * Set by the String event and compared with four region names in getprodDetail; a ProdDetail
    * handled before this is set reaches equals on null.
    */
   private String areaNameStr;
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so events are received for the whole fragment
    // lifetime, not only while the view exists.
    EventBus.getDefault().register(this);
}

/**
 * The no-argument Handler binds to the looper of the thread that constructs the fragment; onEvent
 * sends what=1 with the ProdDetail so view updates run there whatever thread EventBus posts on.
 */
private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Header fields are filled first, then the dialog view is rebound to the new detail,
            // then the attribute list.
            case 1:
                ProdDetail prodDetail = (ProdDetail) msg.obj;
                getprodDetail(prodDetail);
                initDialogproductcView(viewDialogProductc);
                bindList();
                break;
        }
    }
};

    /**
     * Installation services whose area equals areaNameStr, rebuilt on each ProdDetail; the
     * installation dialog lists it and row clicks index into it by position.
     */
    ArrayList<ProdDetail.Extras.InstallationServices> areaInstallationServices;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same view and initView,
        // listeners and the service start run once per fragment instance.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_commodity, container, false);
            initView();

            myClick();
            // The same service is started again from onEvent(SaveAttr) when no attribute is
            // selected.
            Intent intentService = new Intent(getActivity(), CommodityIntentService.class);
            getActivity().startService(intentService);
        }
        return view;
    }

    /**
     * Each dialog row builds its dialog lazily on the first click and only reshows it on later
     * clicks.
     */
    private void myClick() {
        llInstallationcost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // lvInstallation is set only in this first-click branch; after that getprodDetail
                // swaps in a new adapter whenever new data arrives.
                if (dialogInstalltionCost == null) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_installation_cost, null);
                    dialogInstalltionCost = new MyShowDialog().MyShowDialog(getActivity(), view);
                    initdialogInstalltionView(view);
                    initdialogInstalltionCick();
                } else {
                    dialogInstalltionCost.show();
                }


            }

            private void initdialogInstalltionCick() {
                imgNoDialogllationcost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogInstalltionCost.isShowing()) {
                            dialogInstalltionCost.dismiss();
                        }
                    }
                });
            }

            private void initdialogInstalltionView(View view) {
                // The adapter wraps the list current at first click; the row listener below reads
                // the myInstalltionCostAdapter and areaInstallationServices fields, so it follows
                // the adapter and list that getprodDetail replaces later.
                myInstalltionCostAdapter = new MyInstalltionCostAdapter(areaInstallationServices,getActivity());
                imgNoDialogllationcost = (ImageView) view.findViewById(R.id.imgNoDialog);
                lvInstallation = (ListView) view.findViewById(R.id.lvInstallation);
                lvInstallation.setAdapter(myInstalltionCostAdapter);
                lvInstallation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Marks the row selected, shows "type,price" (type Standard, price 50
                        // gives "Standard,50"), stores the id as text in SaveProAttr.serviceId and
                        // closes the dialog.
                        myInstalltionCostAdapter.setDefSelect(position);
                        tvInstallationcost.setText(areaInstallationServices.get(position).type+","+areaInstallationServices
                                .get(position).price);
                       String idInStall=""+areaInstallationServices.get(position).id;
                        SaveProAttr.serviceId =idInStall;
                        Log.e("1","安装费的id***"+idInStall);
                        if (dialogInstalltionCost.isShowing()) {
                            dialogInstalltionCost.dismiss();
                        }
                    }
                });
            }
        });
        //全部评论
        llcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewPager belongs to the hosting activity, looked up in initView; index 2 is the
                // page this row switches to.
                viewPager.setCurrentItem(2);
            }
        });
        //选择省市
        llDistribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog body comes from ProvincialCity; the chosen string is written to
                // tvDistribution only if the dialog is showing when the item listener fires.
                if (dialogDistribution == null) {
                    View viewDialog = provincialCity.getView(getActivity());
                    dialogDistribution = new MyShowDialog().MyShowDialog(getActivity(), viewDialog);
                    provincialCity.setOnItemListener(new ProvincialCity.OnItemListener() {
                        @Override
                        public void onClick(View v, String str) {
                            if (dialogDistribution.isShowing()) {
                                dialogDistribution.dismiss();
                                tvDistribution.setText(str);

                            }
                        }
                    });

                } else {
                    dialogDistribution.show();
                }

            }
        });
        //商品选择
        llCommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initDialogproductcView must run before initDialogproductcCick, because the
                // latter attaches listeners to views the former looks up; both read prodDetail,
                // which must already be set.
                if (dialogProductc == null) {
                    dialogProductc = new MyShowDialog().MyShowDialog(getActivity(), viewDialogProductc);
                    initDialogproductcView(viewDialogProductc);
                    bindList();
                    initDialogproductcCick();
                } else {
                    dialogProductc.show();
                }
            }
        });
    }

    //点击事件
    private void initDialogproductcCick() {
        imgNoDialogProductc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogProductc.isShowing()) {
                    dialogProductc.dismiss();
                }
            }
        });
        //        数量的增减和获取
        rlReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the field does not parse as an int, nothing changes. Reduce stops at 1: 2
                // becomes 1, and 1 stays 1. Plus has no upper bound.
                try {
                    if (Integer.parseInt(edNumber.getText().toString().trim()) > 1) {
                        edNumber.setText(String.valueOf(Integer.parseInt(edNumber.getText().toString().trim())-1));
                    }
                } catch (NumberFormatException e) {
                }
            }
        });
        rlPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Adds one to the parsed quantity, so 3 becomes 4; text that does not parse is
                    // left as it is.
                    edNumber.setText(String.valueOf(Integer.parseInt(edNumber.getText().toString().trim())+1));
                } catch (NumberFormatException e) {
                }
            }
        });
    }

    /**
     * Looks up the dialog views and fills image, price and stock from prodDetail; called again on
     * every ProdDetail, which re-looks-up the views and replaces the confirm listener.
     */
    private void initDialogproductcView(View viewDialogProductc) {
        Toast.makeText(getActivity(), "绑定数据", Toast.LENGTH_SHORT).show();
        imgProductcDialog = (SimpleDraweeView) viewDialogProductc.findViewById(R.id.imgProductcDialog);
        // The image URI is HttpUrl.port followed by mainImageUrl.
        imgProductcDialog.setImageURI(Uri.parse(HttpUrl.port + prodDetail.resultValue.mainImageUrl));
        tvJiaGe = (TextView) viewDialogProductc.findViewById(R.id.tvJiaGe);
        tvJiaGe.setText(""+prodDetail.resultValue.huabeiPrice);
        tvKuCun = (TextView) viewDialogProductc.findViewById(R.id.tvKuCun);
        tvKuCun.setText(""+prodDetail.resultValue.prodCount);
        imgNoDialogProductc = (ImageView) viewDialogProductc.findViewById(R.id.imgNoDialog);
        rlPlus = (RelativeLayout) viewDialogProductc.findViewById(R.id.rlPlus);
        rlReduce = (RelativeLayout) viewDialogProductc.findViewById(R.id.rlReduce);
        edNumber = (EditText) viewDialogProductc.findViewById(R.id.edNumber);
        tvEnsure = (TextView) viewDialogProductc.findViewById(R.id.tvEnsure);
        // Confirm stores the product id and the trimmed quantity text in static SaveProAttr
        // fields; it does not close the dialog.
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "确定按钮已点击", Toast.LENGTH_SHORT).show();
                String countNum = edNumber.getText().toString().trim();
                String id=""+prodDetail.resultValue.id;
               Log.e("1","countNum***"+countNum);
               Log.e("1","id***"+id);
                SaveProAttr.prodId=id;
                SaveProAttr.buyNum=countNum;
            }
        });

    }
    //绑定商品属性列表
    private void bindList() {

        // Gives the attribute RecyclerView a vertical LinearLayoutManager and keeps
        // saleProdItemAttrs in listMyAttributeFinal only when non-null, so a null list on refresh
        // keeps the previous one.
        RecyclerView rvProductAttribute = (RecyclerView) viewDialogProductc.findViewById(R.id.rvProductAttribute);
        // 指定布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvProductAttribute.setLayoutManager(linearLayoutManager);
        List<ProdDetail.Extras.MyAttribute> listMyAttribute = this.prodDetail.extras.saleProdItemAttrs;
      String queredAttrValueStr=this.prodDetail.extras.queredAttrValues;
        if(listMyAttribute!=null){
            listMyAttributeFinal = listMyAttribute;
        }

    }

    /**
     * Last non-null sale attribute list seen by bindList.
     */
    List<ProdDetail.Extras.MyAttribute> listMyAttributeFinal;

    /**
     * For paths ["/a.jpg", "/b.jpg"], listT becomes port+"/a.jpg" and port+"/b.jpg"; the pager is
     * notified and the dots rebuilt to the new count.
     */
    private void initdata(String[] imgStrUrls) {
        listT.clear();
        for (String str : imgStrUrls) {
            listT.add(HttpUrl.port + str);
        }
        titlePager.notifyDataSetChanged();

        initDot();
    }

    //初始化视图
    private void initView() {

        // Inflated with no parent before any click so the Handler can bind data into it before
        // dialogProductc exists.
        viewDialogProductc = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choicegoods, null);
        provincialCity = new ProvincialCity();
        //新建一个头
        headCommodity = LayoutInflater.from(getActivity()).inflate(R.layout.head_commodity, null);
        lv = (MyListView) view.findViewById(R.id.lv);
        // The header is added before setAdapter, an order ListView requires on older Android
        // versions.
        lv.addHeaderView(headCommodity);

        tvInstallationcost = (TextView) headCommodity.findViewById(R.id.tvInstallationcost);
        llInstallationcost = (LinearLayout) headCommodity.findViewById(R.id.llInstallationcost);
        llcomment = (LinearLayout) headCommodity.findViewById(R.id.llcomment);
        // Looked up on the activity, not this fragment's view, so the host layout must contain
        // R.id.viewpager.
        viewPager = (MyViewPager) getActivity().findViewById(R.id.viewpager);
        tvInstallationcost = (TextView) headCommodity.findViewById(R.id.tvInstallationcost);
        llInstallationcost = (LinearLayout) headCommodity.findViewById(R.id.llInstallationcost);
        rlGroup = (ViewGroup) headCommodity.findViewById(R.id.rl);
        vplatest = (ViewPager) headCommodity.findViewById(R.id.vplatest);
        titlePager = new TitlePager(listT, getActivity());
        vplatest.setAdapter(titlePager);
        //设置rl的高等于宽根据rl的宽度
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        //窗口的宽度
        int screenWidth = dm.widthPixels;

        //窗口高度
        int screenHeight = dm.heightPixels;

        // The cast requires rlGroup's parent to be a LinearLayout; height is set to the screen
        // width so the carousel is square, for example 1080 px wide gives 1080 px high.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlGroup.getLayoutParams(); //取控件rlGroup当前的布局参数
        linearParams.height = screenWidth;
        rlGroup.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

        group = (ViewGroup) headCommodity.findViewById(R.id.viewGroup);
        tvProductc = (TextView) headCommodity.findViewById(R.id.tvProductc);
        tvDistribution = (TextView) headCommodity.findViewById(R.id.tvDistribution);
        llCommodity = (LinearLayout) headCommodity.findViewById(R.id.llCommodity);
        llDistribution = (LinearLayout) headCommodity.findViewById(R.id.llDistribution);
        myDiaiogDistributionAdapter = new MyDiaiogDistributionAdapter(listDistri, getActivity());
        tvProductName = (TextView) headCommodity.findViewById(R.id.tvProductName);
        tvQuasalinPrice = (TextView) headCommodity.findViewById(R.id.tvQuasalinPrice);
        tvReferencePrice = (TextView) headCommodity.findViewById(R.id.tvReferencePrice);
        tvYunFei = (TextView) headCommodity.findViewById(R.id.tvYunFei);


        Evaluate evaluate = new Evaluate();
        // Comment rows below the header come from this adapter over the Evaluate list.
        myCommodityAdapter = new MyCommodityAdapter(list, getActivity());
        lv.setAdapter(myCommodityAdapter);

    }

    @Subscribe
    public void onEvent(ProdDetail prodDetail) {
        // Stored at once on the posting thread because click handlers read this.prodDetail; the
        // message carries the same object.
        this.prodDetail = prodDetail;
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = prodDetail;
        handler.sendMessage(message);
    }
    String quasalinPrice=null;
    @Subscribe
    public void onEvent(String areaNameStr) {
        // Only stored here; it takes effect when the next ProdDetail is handled.
        this.areaNameStr=areaNameStr;
    }
    /**
     * Currently selected attribute values; after an add it holds one entry per prodAttrid.
     */
    final ArrayList<SaveAttr> saveAttrList= new ArrayList<>();
    @Subscribe
    public void onEvent(SaveAttr saveAttr){
        Log.e("1", "onEvent执行了***");

        boolean is=true;
        for(int i=0;i<saveAttrList.size();i++){
            String savedValue=saveAttrList.get(i).value;
            if(savedValue.equals(saveAttr.value)){
                saveAttrList.remove(i);
                is=false;
            }
        }
        if(is){
            for(int i=0;i<saveAttrList.size();i++){
                String prodAttrid1=saveAttrList.get(i).prodAttrid;
                if(prodAttrid1.equals(saveAttr.prodAttrid)){
                    saveAttrList.remove(i);
                }
            }
            saveAttrList.add(saveAttr);
        }
       String jsonStr=null;
        try {
            JSONObject jsonObject=new JSONObject();
            for(SaveAttr saveAttr0:saveAttrList){
            // Keys and values are stringified; a repeated prodAttrid would overwrite the earlier
            // value, giving for example {"color":"blue"}.
            jsonObject.put(""+saveAttr0.prodAttrid,""+saveAttr0.value);
            }
            jsonStr= jsonObject.toString();
            Log.e("1","jsonStr***"+jsonStr);
        } catch (Exception e) {
            Log.e("1",""+e.getMessage());
        }
        HttpJson httpJson=new HttpJson();

        // A non-empty selection is sent with the event's keyAttrRefSaleAttrId; an empty one starts
        // the service again instead.
        if(saveAttrList.size()>0){
            httpJson.myHttpJson(saveAttr.keyAttrRefSaleAttrId,jsonStr,getActivity());
        }else {
            Intent intentService = new Intent(getActivity(), CommodityIntentService.class);
            getActivity().startService(intentService);
        }

    }

    /**
     * Fills the header from a new ProdDetail; runs on the Handler's looper thread.
     */
    private void getprodDetail(ProdDetail prodDetail) {
        if (prodDetail.extras.prodItemImages != null) {
            // A comma list such as "a.jpg,b.jpg" gives two carousel pages; a null list keeps the
            // previous images.
            String[] strArray = prodDetail.extras.prodItemImages.split(",");
            initdata(strArray);
        }
        String name = prodDetail.resultValue.name;
        //设置linkgapPrice
        if(areaNameStr.equals("华东大区")){
            quasalinPrice = prodDetail.resultValue.huadongPrice;
        }else if(areaNameStr.equals("华北大区")){
            quasalinPrice = prodDetail.resultValue.huabeiPrice;
        }else if(areaNameStr.equals("华南大区")){
            quasalinPrice = prodDetail.resultValue.huananPrice;
        }else if(areaNameStr.equals("中西部大区")){
            quasalinPrice = prodDetail.resultValue.zhongxiPrice;
        }

        String referencePrice = prodDetail.resultValue.referencePrice;
        //保存安装费的到当前小区的list集合
        List<ProdDetail.Extras.InstallationServices> installList=prodDetail.extras.installationServices;
        // A new list each refresh; if the installation dialog has been opened, its list view gets
        // a new adapter so it shows the current region's services.
        areaInstallationServices = new ArrayList<>();
        for(ProdDetail.Extras.InstallationServices  installationServices : installList){
            if(installationServices.area.equals(areaNameStr)){
                areaInstallationServices.add(installationServices);
            }
        }
        if (lvInstallation != null) {
            myInstalltionCostAdapter = new MyInstalltionCostAdapter(areaInstallationServices, getActivity());
            lvInstallation.setAdapter(myInstalltionCostAdapter);
        }

        String prodAttrValues = prodDetail.extras.prodAttrValues;
        tvProductName.setText(name);
        // Both prices are shown with a ￥ prefix.
        tvQuasalinPrice.setText("￥" + quasalinPrice);
        tvReferencePrice.setText("￥" + referencePrice);
        tvProductc.setText(prodAttrValues);
        Toast.makeText(getActivity(), "数据刷新了", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one dot per image: the first gets lunboico1 and the rest lunboico2; the group is
     * cleared first so a refresh does not add dots twice.
     */
    private void initDot() {
        imageViews = new ImageView[listT.size()];
        group.removeAllViews();
        for (int i = 0; i < listT.size(); i++) {
            //创建一个ImageView对象并将其添加到LinearLayout中去
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(30, 30);
            margin.setMargins(15, 15, 15, 15);
            imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.mipmap.lunboico1);

            } else {
                imageViews[i].setBackgroundResource(R.mipmap.lunboico2);
            }
            // addView with margin replaces the 15x15 params set above, so each dot ends up 30x30
            // with 15 px margins.
            group.addView(imageViews[i], margin);
        }
        // The page listener is added only once, guarded by dotListenerAdded; it reads the
        // imageViews field, so it uses the array rebuilt on each refresh.
        if (!dotListenerAdded) {
        dotListenerAdded = true;
        vplatest.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three dots and position 1, dot 1 gets lunboico1 and dots 0 and 2 get
                // lunboico2.
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[position].setBackgroundResource(R.mipmap.lunboico1);
                    if (position != i) {
                        imageViews[i].setBackgroundResource(R.mipmap.lunboico2);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        }

    }

    private boolean dotListenerAdded = false;

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        super.onDestroy();
        // 注销EventBus
        EventBus.getDefault().unregister( this);
    }
}
