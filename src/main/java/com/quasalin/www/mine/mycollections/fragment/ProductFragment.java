/*
 * Shows the user's collected products (type=1 on the collection endpoint) in a two-column grid
 * with paging, cancelling and sharing. Each onResume resets to page 1 and reloads, and each swipe
 * asks for the next page; the request objects created in init report to the handler, which treats
 * message 1 as a list page and 2 as a cancel result. Opening an item's menu records collectionId
 * and clickPosition. A bottom dialog then either cancels the collection or opens a second dialog
 * that shares the item to WeChat, WeChat Moments or QQ through UMeng. Both dialogs are built once
 * and reused, with this fragment as the click listener for every button.
 */
package com.quasalin.www.mine.mycollections.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.CollectionProduct;
import com.quasalin.www.domain.CollectionStatus;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.domain.RootJavaBean;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpGetRequest;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.http.OkHttpRequest;
import com.quasalin.www.mine.mycollections.adapter.CollectionAdapter;
import com.quasalin.www.mine.mycollections.listener.OnItemClickLitener;
import com.quasalin.www.mine.mycollections.listener.OnShareListener;
import com.quasalin.www.type.TypeDetailActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProductFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = "ProductFragment";

    private RecyclerView rvCollection;
    private CollectionAdapter adapter;
    private RelativeLayout rlNoCollection;

    private int pageNumber = 1;
    private AlertDialog dialog;
    private AlertDialog shareToThirdDialog;

    /**
     * 接口请求
     */
    private OkHttpGetRequest dataRequest;//请求数据
    private OkHttpRequest collectRequest;//请求取消收藏
    private SwipyRefreshLayout swipyRefreshLayout; //可以下拉刷新和加载更多的控件
    /**
     * Shared with CollectionAdapter by reference; cleared in onResume, grown by each page and
     * shrunk by a successful cancel.
     */
    private ArrayList<CollectionProduct.CollectionItem> dataList = new ArrayList<>();
    /**
     * Set when an item's menu opens and read when the cancel button is pressed.
     */
    private String collectionId;
    private IWXAPI api;
    /**
     * Index of the item last tapped or whose menu was opened; the cancel response removes this
     * index and sharing reads its product, so it must still match dataList when those run.
     */
    private int clickPosition;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        init(view);
        setViewStatus();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume; clearing and notifying first keeps the adapter from
        // showing stale rows and prevents duplicates when page 1 is appended again.
        pageNumber=1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        getCollectionList();
    }

    /**
     * 各种数据的初始化
     *
     * @param view 视图
     */
    private void init(View view) {
        rvCollection = (RecyclerView) view.findViewById(R.id.rvCollection);
        rlNoCollection= (RelativeLayout) view.findViewById(R.id.rlNoCollection);
        swipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        adapter = new CollectionAdapter(getContext(), dataList);
        // The handler reads message 1 as a list page and 2 as a cancel result, so these codes tie
        // each request to its branch.
        dataRequest = new OkHttpGetRequest(handler,1);
        collectRequest=new OkHttpRequest(handler,2);
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
    }

    /**
     * 对视图的一些设置
     */
    private void setViewStatus() {
        adapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                clickPosition = position;
                // The product id reaches the detail screen through the static PassValue.productId;
                // only the position travels as an intent extra.
                PassValue.productId = dataList.get(position).prodItem.id;
                Intent intent=new Intent();
                intent.putExtra("clickPostion",position);
                intent.setClass(getActivity(),TypeDetailActivity.class);
                startActivity(intent);
            }
        });
        adapter.setOnShareListener(new OnShareListener() {
            @Override
            public void showDialog(int position) {
                // The collection record's id and position are stored so the dialog buttons,
                // handled later in onClick, know which item they act on.
                collectionId = dataList.get(position).id;
                clickPosition = position;
                showMoreDialog();

            }
        });
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Any swipe direction advances the page; unlike the knowledge list, nothing steps
                // pageNumber back if the request fails.
                pageNumber++;
                getCollectionList();
            }
        });
        rvCollection.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvCollection.setAdapter(adapter);
    }

    /**
     * 显示取消收藏和分享的对话框
     */
    private void showMoreDialog() {
        // The dialog is built and shown on the first call only; its window content, size,
        // animation and bottom gravity are set after show(), and later calls just reshow the same
        // window with its listeners.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getActivity(), R.style.shareDialog_style).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Window window = dialog.getWindow();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_collection, null);
            view.findViewById(R.id.cancle).setOnClickListener(this);
            view.findViewById(R.id.shareToThird).setOnClickListener(this);
            view.findViewById(R.id.cancleCollection).setOnClickListener(this);
            window.setContentView(view);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            window.setGravity(Gravity.BOTTOM);
        } else {
            dialog.show();
        }

    }

    /**
     * Uses the same build-once pattern as showMoreDialog, with each platform button and the cancel
     * button routed to onClick.
     */
    private void showShareDialog() {
        if (shareToThirdDialog == null) {
            shareToThirdDialog = new AlertDialog.Builder(getActivity(), R.style.shareDialog_style).create();
            shareToThirdDialog.setCanceledOnTouchOutside(true);
            shareToThirdDialog.show();
            Window window = shareToThirdDialog.getWindow();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_collection_share, null);
            view.findViewById(R.id.cancleShare).setOnClickListener(this);
            view.findViewById(R.id.weiChart).setOnClickListener(this);
            view.findViewById(R.id.weiChartCircle).setOnClickListener(this);
            view.findViewById(R.id.qq).setOnClickListener(this);
            window.setContentView(view);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            window.setGravity(Gravity.BOTTOM);
        } else {
            shareToThirdDialog.show();
        }
    }

    /**
     * 接口请求
     */
    public void getCollectionList() {
        String userId = MyCommonUtils.getUserId(getActivity());
        // The page comes from pageNumber; for example, the third page ends in
        // type=1&userId=<id>&pageNumber=3.
        String url = HttpUrl.collection+"type=1&userId="+userId+"&pageNumber="+pageNumber;
        Logger.t("111").d("接口路径>>>"+url);
        new OkHttpPackage().httpGetManager(url,true,getContext(),dataRequest);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    swipyRefreshLayout.setRefreshing(false);
                    Gson gson = new Gson();
                    Type type = new TypeToken<CollectionProduct>() {
                    }.getType();
                    CollectionProduct collectionProduct = gson.fromJson((String) msg.obj, type);
                    // A code other than "00" leaves the list untouched, though the refresh spinner
                    // has already been stopped.
                    if(collectionProduct.resultCode.equals("00")){
                        dataList.addAll(collectionProduct.resultValue);
                        adapter.notifyDataSetChanged();
                        // Visibility follows the whole accumulated list, so an empty later page
                        // keeps earlier rows visible; only an empty list shows the placeholder.
                        if(dataList.size()!=0){
                            if(swipyRefreshLayout.getVisibility()!=View.VISIBLE){
                                swipyRefreshLayout.setVisibility(View.VISIBLE);
                            }
                            if(rlNoCollection.getVisibility()!=View.GONE){
                                rlNoCollection.setVisibility(View.GONE);
                            }
                        }else {
                            if(swipyRefreshLayout.getVisibility()!=View.GONE){
                                swipyRefreshLayout.setVisibility(View.GONE);
                            }
                            if(rlNoCollection.getVisibility()!=View.VISIBLE){
                                rlNoCollection.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                    
                // Cancel result: on "00" the row at clickPosition is removed and a
                // CollectionStatus event is posted on the default EventBus for other subscribers;
                // otherwise nothing changes.
                case 2:
                    swipyRefreshLayout.setRefreshing(false);
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<RootJavaBean>() {
                    }.getType();
                    RootJavaBean res = gson2.fromJson((String) msg.obj, type2);
                    if(res.resultCode.equals("00")){
                        // Removes by index, so clickPosition must still point at the cancelled
                        // item when the response arrives.
                        dataList.remove(clickPosition);
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new CollectionStatus("已经取消分享"));

                    }
                    break;
                default:
                    break;
            }
        }
    };


    private void cancleCollection(String collectionId) {
        String url=HttpUrl.cancleCollection;
        FormEncodingBuilder builder=new FormEncodingBuilder();
        // The collection record's id, not the product id, identifies what to cancel.
        builder.add("collectionId",collectionId);
        new OkHttpPackage().httpPostManager(url,builder,true,getActivity(),collectRequest);
    }


    /**
     * 分享到第三方的回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // On a successful share, the more-options dialog is passed to UMeng's helper to be
            // closed.
            SocializeUtils.safeCloseDialog(dialog);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param share_media 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    private Tencent mTencent;
    private void umshareToThird(SHARE_MEDIA shareMedia){
        // The image URL is HttpUrl.port followed by the relative mainImageUrl, and the shared link
        // is HttpUrl.toProduct followed by the product id.
        UMImage image = new UMImage(getActivity(), HttpUrl.port+dataList.get(clickPosition).prodItem.mainImageUrl);
        UMWeb web = new UMWeb(HttpUrl.toProduct+dataList.get(clickPosition).prodItem.id);
        web.setTitle(dataList.get(clickPosition).prodItem.name);//标题
        web.setThumb(image);  //缩略图
        String recommendReason=dataList.get(clickPosition).prodItem.recommendReason;
        // A null recommendation reason becomes an empty description.
        if (recommendReason==null){
            recommendReason="";
        }
        web.setDescription(recommendReason);//描述
        new ShareAction(getActivity()).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancleCollection:
                //取消收藏
                dialog.cancel();
                cancleCollection(collectionId);
                break;

            case R.id.shareToThird:
                //分享到第三方
                showShareDialog();
                dialog.cancel();
                break;

            case R.id.cancle:
                dialog.cancel();
                break;

            case R.id.weiChart:
                // Each platform button shares the product at clickPosition and then closes the
                // share dialog.
                umshareToThird(SHARE_MEDIA.WEIXIN);
                shareToThirdDialog.cancel();
                break;
            case R.id.weiChartCircle:
                umshareToThird(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareToThirdDialog.cancel();
                break;

            case R.id.qq:
                umshareToThird(SHARE_MEDIA.QQ);
                shareToThirdDialog.cancel();
                break;

            case R.id.cancleShare:
                shareToThirdDialog.cancel();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no response branch runs against this fragment's views after it
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
