/*
 * Shows the signed-in user's collected items of one kind (type=3) as a paged list, and lets the
 * user open, un-collect or share each entry. Pages and the un-collect call go out through
 * OkHttpPackage, and both report back to the one Handler, which tells them apart by message code 1
 * or 2. onResume restarts at page 1 with an empty list, and each pull on the refresh layout
 * fetches the next page and appends it. Tapping an item's share control stores its position and
 * collection id in fields, and the bottom dialogs, the share calls and the un-collect result all
 * read those fields later, so they must be set before any dialog button acts.
 */
package com.quasalin.www.mine.mycollections.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.quasalin.www.domain.RootJavaBean;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpGetRequest;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.http.OkHttpRequest;
import com.quasalin.www.mine.mycollections.activity.MyCollectionActivity;
import com.quasalin.www.mine.mycollections.adapter.CollectionProjectAdapter;
import com.quasalin.www.mine.mycollections.listener.OnItemClickLitener;
import com.quasalin.www.mine.mycollections.listener.OnShareListener;
import com.quasalin.www.projectcase.projectcdetails.WebDetailsActivity2;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.squareup.okhttp.FormEncodingBuilder;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Also the click listener for every button in both bottom dialogs, so onClick routes them all by
 * view id.
 */
public class ProjectFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = "ProductFragment";
    private RecyclerView rvCollection;
    private SwipyRefreshLayout swipyRefreshLayout;

    /**
     * The same list instance is handed to the adapter in init, so every change here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<CollectionProduct.CollectionItem> dataList = new ArrayList<>();
    /**
     * One-based page index: raised on each refresh pull, lowered again when a page fails, but
     * never below 1.
     */
    private int pageNumber = 1;
    private CollectionProjectAdapter adapter;
    /**
     * The numbers given to these requests in init are the msg.what codes that handleMessage
     * switches on.
     */
    private OkHttpGetRequest dataRequest;

    private OkHttpRequest collectRequest;

    private AlertDialog shareToThirdDialog;
    /**
     * Set by the share listener together with clickPosition, and read later when the dialog
     * buttons are pressed.
     */
    private String collectionId;
    private AlertDialog dialog;
    private int clickPosition;
    private Tencent mTencent;
    private RelativeLayout rlNoCollection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        // init must run first, because setViewStatus uses the adapter and the refresh layout that
        // init creates.
        init(view);
        setViewStatus();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one, so the list is rebuilt from page 1 each
        // time the fragment comes back into view, for example after the details screen closes.
        pageNumber = 1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        getCollectionList();
    }

    private void init(View view) {
        rvCollection = (RecyclerView) view.findViewById(R.id.rvCollection);
        rlNoCollection = (RelativeLayout) view.findViewById(R.id.rlNoCollection);
        swipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        adapter = new CollectionProjectAdapter(getContext(), dataList);
        // The second argument is the code the result comes back with: 1 for list pages and 2 for
        // un-collect.
        dataRequest = new OkHttpGetRequest(handler, 1);
        collectRequest = new OkHttpRequest(handler, 2);

    }

    private void setViewStatus() {
        adapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), WebDetailsActivity2.class);
                // The id is concatenated onto "" so it is passed as a String extra.
                intent.putExtra("infoId", "" + dataList.get(position).information.id);
                intent.putExtra("clickPostion", position);
                startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());
            }
        });

        adapter.setOnShareListener(new OnShareListener() {
            @Override
            public void showDialog(int postion) {
                // Both values are kept in fields because the dialog buttons that act on this item
                // are handled later in onClick.
                collectionId = dataList.get(postion).id;
                clickPosition = postion;
                showMoreDialog();
            }
        });
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The pull direction is ignored and every pull asks for the next page. After the
                // first load on page 1, a pull requests page 2, whose items are appended.
                pageNumber++;
                getCollectionList();
            }
        });
        rvCollection.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCollection.setAdapter(adapter);
    }

    private void showMoreDialog() {
        // Each dialog is built once and then only shown again, so its buttons are wired to this
        // fragment a single time.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getActivity(), R.style.shareDialog_style).create();
            dialog.setCanceledOnTouchOutside(true);
            // The window content is replaced only after show(), so the inflated layout, full width
            // and anchored to the bottom, takes the place of the dialog's own layout.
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

    public void getCollectionList() {
        String userId = MyCommonUtils.getUserId(getActivity());
        // Query parameters are appended directly to HttpUrl.collection. For page 2 the request
        // ends in "type=3&userId=…&pageNumber=2".
        String url = HttpUrl.collection + "type=3&userId=" + userId + "&pageNumber=" + pageNumber;
        Log.e("111", "打印请求的路径" + url);
        new OkHttpPackage().httpGetManager(url, true, getContext(), dataRequest);
    }

    private void cancleCollection(String collectionId) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // The id is sent as a form-encoded POST field, and its response arrives as message code 2.
        builder.add("collectionId", collectionId);

        new OkHttpPackage().httpPostManager(HttpUrl.cancleCollection, builder, true, getActivity(),
                collectRequest);
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * that creates the fragment, and views can be touched here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The spinner is stopped whether or not the page succeeded.
                    swipyRefreshLayout.setRefreshing(false);
                    Gson gson = new Gson();
                    Type type = new TypeToken<CollectionProduct>() {
                    }.getType();
                    CollectionProduct collectionProduct = gson.fromJson((String) msg.obj, type);

                    // On any other result code the list and views stay as they were; the refresh
                    // spinner is stopped and the page counter steps back so the page is asked again.
                    if (!collectionProduct.resultCode.equals("00")) {
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                    } else {
                        dataList.addAll(collectionProduct.resultValue);
                        adapter.notifyDataSetChanged();
                        // The empty check covers the whole list after appending. A first page with
                        // zero items hides the list and shows the placeholder, but a later empty
                        // page leaves the existing items shown.
                        if (dataList.size() == 0) {
                            if (swipyRefreshLayout.getVisibility() != View.GONE) {
                                swipyRefreshLayout.setVisibility(View.GONE);
                            }
                            if (rlNoCollection.getVisibility() != View.VISIBLE) {
                                rlNoCollection.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (swipyRefreshLayout.getVisibility() != View.VISIBLE) {
                                swipyRefreshLayout.setVisibility(View.VISIBLE);
                            }
                            if (rlNoCollection.getVisibility() != View.GONE) {
                                rlNoCollection.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case 2:
                    // Result of an un-collect request.
                    swipyRefreshLayout.setRefreshing(false);
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<RootJavaBean>() {
                    }.getType();
                    RootJavaBean res = gson2.fromJson((String) msg.obj, type2);
                    if (res.resultCode.equals("00")) {
                        // Removes the entry at the position recorded by the last share tap, and
                        // only when the server answers "00".
                        dataList.remove(clickPosition);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancleCollection:
                // The menu closes before the request goes out. The list changes only when the
                // handler sees a success code.
                dialog.cancel();
                cancleCollection(collectionId);
                break;
            case R.id.shareToThird:
                // Opens the platform picker and closes the first menu. Both act on the same stored
                // clickPosition.
                showShareDialog();
                dialog.cancel();
                break;
            case R.id.cancle:
                dialog.cancel();
                break;
            case R.id.weiChart:
                // Each platform button starts the share for the stored item and then closes the
                // picker.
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


    /**
     * qq 分享站外
     */
    private void shareToQQ() {
        // The Tencent instance is created on first use and reused after that.
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        }
        Bundle bundle = new Bundle();
        // The link is projectDetail plus the item id, the same target that umshareToThird builds.
        bundle.putString("targetUrl", HttpUrl.projectDetail + dataList.get(clickPosition).information.id);

        bundle.putString("title", "" + dataList.get(clickPosition).information.title);
        bundle.putString("imageUrl", HttpUrl.port + dataList.get(clickPosition).information.imgFileName);
        bundle.putString("summary", dataList.get(clickPosition).information.subtitle);
        bundle.putString("appName", "??我在测试");
        // The share callback is the listener field of the hosting activity, so this fragment must
        // sit inside MyCollectionActivity.
        mTencent.shareToQQ(getActivity(), bundle, ((MyCollectionActivity) getActivity()).listener);
    }


    private void umshareToThird(SHARE_MEDIA share_media) {
        // The thumbnail is a network image whose URL is HttpUrl.port followed by the item's image
        // file name.
        UMImage image = new UMImage(getActivity(), HttpUrl.port + dataList.get(clickPosition).information.imgFileName);//网络图片
        UMWeb web = new UMWeb(HttpUrl.projectDetail + dataList.get(clickPosition).information.id);

        web.setTitle("" + dataList.get(clickPosition).information.title);//标题
        web.setThumb(image);  //缩略图
        String recommendReason = dataList.get(clickPosition).information.subtitle;
        // A missing subtitle is replaced by an empty description.
        if (recommendReason == null) {
            recommendReason = "";
        }
        web.setDescription(recommendReason);//描述
        // The result of this share is reported to umShareListener below.
        new ShareAction(getActivity()).setPlatform(share_media)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A finished share closes the first menu dialog through the library helper.
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A failed share shows the error's message in a long toast.
            Toast.makeText(getActivity(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending request results are dropped, so handleMessage does not run against this
        // fragment's views after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
