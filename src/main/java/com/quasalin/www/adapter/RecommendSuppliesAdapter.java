/*
 * Shows recommended supplies in a grid. Each cell loads the product image from the server, shows
 * the name and the price for the user's region, and has a collect checkbox. Taps on the image or
 * the name go to a registered IHaoCaiCallBack with the cell position. Checking the box calls
 * addCollection. Unchecking it calls isCollected, and the shared handler then calls
 * cancleCollection with the first returned collection id. Every network reply is turned into a
 * Message for the handler, which shows toasts and, on failure, resets isCollect for the item with
 * that product id.
 */
package com.quasalin.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.ConsumerApp;
import com.quasalin.www.R;
import com.quasalin.www.domain.CollectInfo;
import com.quasalin.www.domain.CollectionAddInfo;
import com.quasalin.www.domain.RootJavaBean;
import com.quasalin.www.domain.Supplies;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyToast;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class RecommendSuppliesAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list object is stored as given, not copied. The checkbox listener and handler
     * case 4 write isCollect straight into its items.
     */
    private ArrayList<Supplies.SuppliesItem> datas;
    private GridView gridView;

    /**
     * Stays null until setOnHaoCaiClickListenner is called; while it is null, taps on the image
     * and the name do nothing.
     */
    private IHaoCaiCallBack iHaoCaiCallBack;

    public void setOnHaoCaiClickListenner(IHaoCaiCallBack iHaoCaiCallBack) {
        this.iHaoCaiCallBack = iHaoCaiCallBack;
    }

    public RecommendSuppliesAdapter(Context context, ArrayList<Supplies.SuppliesItem> datas, GridView gridView) {
        this.context = context;
        this.datas = datas;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, boxed as an Integer, not the SuppliesItem, so callers must index
        // datas themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewHolder = null;
        // Only a fresh inflate runs findViewById. A recycled cell gets its holder back from the
        // view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_supplies, parent, false);
            viewHolder = new ViewHodler();
            viewHolder.ivSuppliesImg = (ImageView) convertView.findViewById(R.id.ivSuppliesImg);
            viewHolder.tvSuppliesName = (TextView) convertView.findViewById(R.id.tvSuppliesName);
            viewHolder.tvSuppliesPrice = (TextView) convertView.findViewById(R.id.tvSuppliesPrice);
            viewHolder.checkBox=(CheckBox)convertView.findViewById(R.id.item_recommend_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHodler) convertView.getTag();
        }

        //图片
        Picasso.with(context).load(HttpUrl.port + datas.get(position).product.mainImageUrl).into(viewHolder.ivSuppliesImg);
        //名称
        viewHolder.tvSuppliesName.setText(datas.get(position).product.name);
        //按所在大区显示价格
        if (ConsumerApp.area.equals("华东大区")) {
            // ConsumerApp.area picks one of four regional price fields. If it matches none, the
            // price text keeps whatever the recycled cell showed before.
            viewHolder.tvSuppliesPrice.setText(datas.get(position).product.huadongPrice);
        } else if (ConsumerApp.area.equals("华北大区")) {
            viewHolder.tvSuppliesPrice.setText(datas.get(position).product.huabeiPrice);
        } else if (ConsumerApp.area.equals("华南大区")) {
            viewHolder.tvSuppliesPrice.setText(datas.get(position).product.huananPrice);
        } else if (ConsumerApp.area.equals("中西大区")) {
            viewHolder.tvSuppliesPrice.setText(datas.get(position).product.zhongxiPrice);
        }

        // The checked state and the background image are both set on every bind because cells are
        // recycled, and isCollect in the data decides both.
        if (datas.get(position).isCollect){
            viewHolder.checkBox.setChecked(true);
            viewHolder.checkBox.setBackgroundResource(R.mipmap.homecollection_yes);
        }else{
            viewHolder.checkBox.setChecked(false);
            viewHolder.checkBox.setBackgroundResource(R.mipmap.homecollection_no);
        }

        // The listeners are built again on every bind so they capture this bind's position, not
        // the position the recycled view first held.
        viewHolder.ivSuppliesImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iHaoCaiCallBack != null) {
                    iHaoCaiCallBack.HcCallBack(v, position);
                }
            }
        });
        viewHolder.tvSuppliesName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iHaoCaiCallBack != null) {
                    iHaoCaiCallBack.HcCallBack(v, position);
                }
            }
        });


        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox=(CheckBox)v;
                // A null or empty user id counts as logged out. The toggle is undone, the login
                // screen opens and no request is sent.
                if (MyCommonUtils.getUserId(context)==null ||MyCommonUtils.getUserId(context).equals("")){
                    datas.get(position).isCollect=false;
                    checkBox.setChecked(false);
                    context.startActivity(new Intent(context, LoginActivity.class));
                    // The cast needs the adapter to be built with an Activity context. The
                    // handler's toasts cast it the same way.
                    MyCutscenes.myEntryAnim((Activity)context);
                    notifyDataSetChanged();
                    return;
                }
                // isChecked already reflects this click's toggle. Local state is updated and
                // redrawn before the request is sent, and the server reply only shows a toast;
                // isCollect is changed again only when the request itself fails.
                if (checkBox.isChecked()){
                    datas.get(position).isCollect=true;
                    notifyDataSetChanged();
                    addCollection(datas.get(position).product.id+"");
                }else{
                    datas.get(position).isCollect=false;
                    notifyDataSetChanged();
                    // Unchecking does not cancel directly. The server is first asked for this
                    // product's collection ids, and handler case 3 sends the cancel.
                    isCollected(datas.get(position).product.id+"");
                }
            }
        });

        return convertView;
    }

    //判断是否收藏
    private void isCollected(final String productId) {
        // Sends the product id, type "1" and the user id, the same form fields that addCollection
        // sends.
        String url = HttpUrl.isCollected;

        String userId = MyCommonUtils.getUserId(context);

        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("id", productId);
        builder.add("type", "1");
        builder.add("userId", userId);

        OkHttpPackage pack = new OkHttpPackage();
        pack.httpPostManager(url, builder, false, context, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {
                // arg1 = 1 tells case 4 to set isCollect back to true, which undoes the uncheck
                // for this product.
                handler.obtainMessage(4, 1, 0, productId).sendToTarget();
            }

            @Override
            public void myOnResponse(String response) {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                msg.obj = response;
                // obj already holds the response body, so productId travels in the message Bundle.
                // Case 3 passes it on to cancleCollection for that call's failure path.
                msg.getData().putString("productId", productId);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 取消收藏
     *
     * @param collectionId
     */
    private void cancleCollection(String collectionId, final String productId) {
        // The form carries only the server's collection id. productId is kept just so a failed
        // request can reset the right item.
        String url = HttpUrl.cancleCollection;

        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("collectionId", collectionId);

        OkHttpPackage pack = new OkHttpPackage();
        pack.httpPostManager(url, builder, false, context, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {
                handler.obtainMessage(4, 1, 0, productId).sendToTarget();
            }

            @Override
            public void myOnResponse(String response) {
                Message msg = handler.obtainMessage();
                // A successful reply carries no product id, so case 2 can only show a toast and
                // never touches isCollect.
                msg.what = 2;
                msg.obj = response;
                handler.sendMessage(msg);
            }
        });
    }

    //添加收藏
    private void addCollection(final String productId) {
        String url = HttpUrl.addCollection;

        String userId = MyCommonUtils.getUserId(context);

        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("id", productId);
        builder.add("type", "1");
        builder.add("userId", userId);

        OkHttpPackage pack = new OkHttpPackage();
        pack.httpPostManager(url, builder, false, context, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {
                // arg1 = 0 makes case 4 set isCollect back to false when adding fails.
                handler.obtainMessage(4, 0, 0, productId).sendToTarget();
            }

            @Override
            public void myOnResponse(String response) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = response;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * Created with the no-Looper constructor, so it runs on the thread that built the adapter.
     * Network replies are routed here so toasts and the follow-up cancel run on that thread. Codes
     * are 1 = add, 2 = cancel, 3 = is-collected check, 4 = request failure (arg1 is the state to restore).
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // For codes 1 to 3, obj is the response body. For code 4 it is the product id string.
            String result = (String) msg.obj;
            switch (msg.what) {
                case 1://添加收藏
                    Gson gson1 = new Gson();
                    Type type1 = new TypeToken<CollectionAddInfo>() {
                    }.getType();
                    CollectionAddInfo collectionAddInfo = gson1.fromJson(result, type1);
                    // Only resultCode "00" counts as success, and either way isCollect is left as
                    // the click set it.
                    if (collectionAddInfo.resultCode.equals("00")) {
                        MyToast.show((Activity) context, "收藏成功");
                    }else{
                        MyToast.show((Activity) context, "收藏失败");
                    }
                    break;
                case 2://取消收藏
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<RootJavaBean>() {
                    }.getType();
                    RootJavaBean res = gson2.fromJson(result, type2);
                    if (res.resultCode.equals("00")) {
                        MyToast.show((Activity) context, "取消收藏");
                    } else {
                        MyToast.show((Activity) context, "操作失败");
                    }
                    break;
                case 3://是否收藏
                    Gson gson0 = new Gson();
                    Type type0 = new TypeToken<CollectInfo>() {
                    }.getType();
                    CollectInfo collectInfo = gson0.fromJson((String) msg.obj, type0);
                    if (collectInfo.resultCode.equals("00")) {
                        // When resultValue is true, the first entry of extras.ids is cancelled.
                        // When it is false, only a toast is shown. A resultCode other than "00"
                        // shows nothing.
                        if (collectInfo.resultValue) {
                            cancleCollection(collectInfo.extras.ids[0], msg.getData().getString("productId"));
                        }else{
                            MyToast.show((Activity) context, "您没有收藏此产品");
                        }
                    }
                    break;
                case 4://请求失败
                    // Items are matched by comparing the product id, as a string, with the id in
                    // obj. Every match is reset from arg1 before the grid redraws.
                    for (Supplies.SuppliesItem item : datas) {
                        if ((item.product.id + "").equals(result)) {
                            item.isCollect = msg.arg1 == 1;
                        }
                    }
                    notifyDataSetChanged();
                    MyToast.show((Activity) context, "操作失败");
                    break;
            }
            return true;
        }
    });

    /**
     * Holds one cell's four views; an instance is stored as the tag of each inflated cell.
     */
    class ViewHodler {
        ImageView ivSuppliesImg;
        TextView tvSuppliesName;
        TextView tvSuppliesPrice;
        CheckBox checkBox;
    }

    //对外暴露接口
    public interface IHaoCaiCallBack {
        /**
         * Receives the tapped view, either the image or the name, and the cell position.
         */
        void HcCallBack(View view, int position);
    }

}
