/*
 * Binds mall floor entries to RecyclerView items, each a cover image above a horizontal inner
 * list. onBindViewHolder loads the cover, then uses dataSourceType to fill the inner list with
 * products1 (type 1) or cases1 (type 2). It wires the cover tap and the inner adapter's last-item
 * callback to one routing rule: a non-empty products2 or cases2 opens Products2Activity or
 * Cases2MyActivity, otherwise WebCoverActivity opens coverLinkUrl, and every route passes the
 * floor name. Each tap records a Umeng analytics event before navigating, and type 1 floors show
 * only products with a nonzero reference price.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasalin.www.R;
import com.quasalin.www.domain.GetAllMallFloorData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mall.activity.Cases2MyActivity;
import com.quasalin.www.mall.activity.Products2Activity;
import com.quasalin.www.mall.activity.WebCoverActivity;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FloorRecyclerAdapter extends RecyclerView.Adapter<FloorRecyclerAdapter.MyViewHolder> {

    /**
     * Shared by reference with the caller; handlers read it again at tap time, using the position
     * captured when the item was bound.
     */
    List<GetAllMallFloorData.ResultValue> resultValueList;
    /**
     * Inflates items, backs the inner layout managers created in MyViewHolder and starts each
     * target activity.
     */
    Context context;

    public FloorRecyclerAdapter(List<GetAllMallFloorData.ResultValue> resultValueList, Context context) {
        this.resultValueList = resultValueList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the item layout's params
        // without adding the view, which RecyclerView does itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_floorlist, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The cover URL is HttpUrl.port with coverImgUrl appended; Picasso replaces any pending
        // load on a recycled ImageView.
        Picasso.with(context).load(HttpUrl.port + resultValueList.get(position).coverImgUrl).into(holder.ivFloor);


        //1：Products1 2：Cases1
        if (resultValueList.get(position).dataSourceType == 1) {

            List<GetAllMallFloorData.ResultValue.Products1> products1List = resultValueList.get(position).products1;

            //只保留参考价格不为空且不为0的商品
            List<GetAllMallFloorData.ResultValue.Products1> products1ListAll = new ArrayList<>();
            for (GetAllMallFloorData.ResultValue.Products1 products1 : products1List) {
                // The checks short-circuit left to right, so Double.valueOf only sees non-empty
                // strings; a non-numeric price still throws NumberFormatException, and a null
                // products1 list or prodItem ends in NullPointerException.
                if (products1.prodItem.referencePrice != null && !products1.prodItem.referencePrice.equals("") &&
                        Double.valueOf(products1.prodItem.referencePrice) != 0) {
                    products1ListAll.add(products1);
                }
            }

            // Built from the filtered list, so inner positions refer to products1ListAll and not
            // to products1.
            Products1RecyclerviewAdapter products1RecyclerviewAdapter = new Products1RecyclerviewAdapter(
                    products1ListAll, context);
            holder.rvFloorList.setAdapter(products1RecyclerviewAdapter);


            /*root button*/
            holder.ivFloor.setOnClickListener(new View.OnClickListener() {
                // The cover tap logs Umeng event "37" before any navigation, then routes by
                // products2 and sets the name extra for both targets.
                @Override
                public void onClick(View v) {
                    //友盟
                    MobclickAgent.onEvent(context, "37");

                    //根据解析出来的products2为判断条件 若为空则进此网页
                    if (resultValueList.get(position).products2 == null || resultValueList.get(position).products2.size() == 0) {
                        //不一样的活动地址
                        Intent intent = new Intent(context, WebCoverActivity.class);
                        //这里的值就是网页进行跳转的url
                        intent.putExtra("name", resultValueList.get(position).name);
                        intent.putExtra("linkUrl", resultValueList.get(position).coverLinkUrl);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, Products2Activity.class);
                        intent.putExtra("name", resultValueList.get(position).name);
                        // The cast holds only if the runtime list class of products2 implements
                        // Serializable; otherwise the tap throws ClassCastException.
                        intent.putExtra("products2", (Serializable) resultValueList.get(position).products2);
                        context.startActivity(intent);
                    }

                }
            });


            // The last-item callback logs event "39" instead of "37", keeping it apart from cover
            // taps in the analytics, then applies the same products2 routing.
            products1RecyclerviewAdapter.setMyProducts1LastItemOnClick(new Products1RecyclerviewAdapter.MyProducts1LastItemOnClick() {
                @Override
                public void lastItemOnClick(View view) {
                    //友盟
                    MobclickAgent.onEvent(context, "39");

                    Logger.t("555").d("resultValueList.get(position).products2" + resultValueList.get(position).products2);
                    //根据解析出来的products2为判断条件 若为空则进此网页
                    if (resultValueList.get(position).products2 == null || resultValueList.get(position).products2.size() == 0) {
                        //不一样的活动地址
                        Intent intent = new Intent(context, WebCoverActivity.class);
                        //这里的值就是网页进行跳转的url
                        intent.putExtra("name", resultValueList.get(position).name);
                        intent.putExtra("linkUrl", resultValueList.get(position).coverLinkUrl);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, Products2Activity.class);
                        intent.putExtra("name", resultValueList.get(position).name);
                        intent.putExtra("products2", (Serializable) resultValueList.get(position).products2);
                        context.startActivity(intent);
                    }

                }
            });

        } else if (resultValueList.get(position).dataSourceType == 2) {

            // Unlike products1, cases1 goes to the inner adapter unfiltered.
            List<GetAllMallFloorData.ResultValue.Cases1> cases1List = resultValueList.get(position).cases1;
            Cases1RecyclerviewAdapter cases1RecyclerviewAdapter = new Cases1RecyclerviewAdapter(cases1List, context);
            holder.rvFloorList.setAdapter(cases1RecyclerviewAdapter);

            /*root button*/
            holder.ivFloor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //友盟
                    MobclickAgent.onEvent(context, "37");
                    //根据解析出来的cases2为判断条件 若为空则进此网页
                    if (resultValueList.get(position).cases2 != null && resultValueList.get(position).cases2.size() != 0) {

                        Intent intent = new Intent(context, Cases2MyActivity.class);
                        intent.putExtra("name", resultValueList.get(position).name);
                        // Cases2MyActivity receives the floor name and its index as fPosition, not
                        // the cases2 list.
                        intent.putExtra("fPosition", position);
                        context.startActivity(intent);

                    } else {
                        //不一样的活动地址
                        Intent intent = new Intent(context, WebCoverActivity.class);
                        //这里的值就是网页进行跳转的url
                        intent.putExtra("name", resultValueList.get(position).name);
                        intent.putExtra("linkUrl", resultValueList.get(position).coverLinkUrl);
                        context.startActivity(intent);
                    }
                }
            });

            // The same cases2 rule as the cover tap, logged as event "39".
            cases1RecyclerviewAdapter.setMyCases1LastItemOnClick(new Cases1RecyclerviewAdapter.MyCases1LastItemOnClick() {
                @Override
                public void lastItemOnClick(View view) {
                    //友盟
                    MobclickAgent.onEvent(context, "39");
                    //根据解析出来的cases2为判断条件 若为空则进此网页
                    if (resultValueList.get(position).cases2 != null && resultValueList.get(position).cases2.size() != 0) {

                        Intent intent = new Intent(context, Cases2MyActivity.class);
                        intent.putExtra("name", resultValueList.get(position).name);
                        intent.putExtra("fPosition", position);
                        context.startActivity(intent);

                    } else {
                        //不一样的活动地址
                        Intent intent = new Intent(context, WebCoverActivity.class);
                        //这里的值就是网页进行跳转的url
                        intent.putExtra("name", resultValueList.get(position).name);
                        intent.putExtra("linkUrl", resultValueList.get(position).coverLinkUrl);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts every floor, including types other than 1 and 2, which bind only their cover here
        // and keep whatever inner adapter and listeners a recycled holder already had.
        return resultValueList.size();
    }

    /**
     * An inner class, so its constructor can use the adapter's context for the layout manager.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFloor;
        RecyclerView rvFloorList;

        public MyViewHolder(View view) {
            super(view);
            rvFloorList = (RecyclerView) view.findViewById(R.id.rvFloorList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Set once per holder; rebinding only swaps the inner adapter.
            rvFloorList.setLayoutManager(linearLayoutManager); //定义排列方式 recyclerview是否横向排列

            ivFloor = (ImageView) view.findViewById(R.id.ivFloor);
        }
    }
}
