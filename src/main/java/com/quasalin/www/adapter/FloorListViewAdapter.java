/*
 * Binds each mall floor entry to a ListView row that holds a cover image and a horizontal
 * RecyclerView. getView reuses rows through a ViewHolder stored as the view tag and loads the
 * cover with Picasso. It then picks the inner list from dataSourceType: 1 shows products1 through
 * Products1RecyclerviewAdapter, and 2 shows cases1 through Cases1RecyclerviewAdapter. For each
 * type, the cover tap and the inner adapter's last-item callback share one routing rule: a
 * non-empty second-level list opens its native screen, and otherwise WebCoverActivity opens the
 * floor's coverLinkUrl.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quasalin.www.R;
import com.quasalin.www.domain.GetAllMallFloorData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mall.activity.Cases2MyActivity;
import com.quasalin.www.mall.activity.Products2Activity;
import com.quasalin.www.mall.activity.WebCoverActivity;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

/**
 * describe: 首页底楼Adapter
 */
public class FloorListViewAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load images and start each target activity from the click handlers.
     */
    Context context;
    /**
     * Kept by reference from the caller; click handlers read the element at their captured
     * position when tapped, not when bound.
     */
    List<GetAllMallFloorData.ResultValue> resultValueList;
    /**
     * Holds only the holder of the row most recently passed through getView; each call reassigns
     * it before use, so it carries no state between rows.
     */
    ViewHolder holder;

    /**
     * The caller's list is stored as is; a null list makes getCount throw NullPointerException.
     */
    public FloorListViewAdapter(List<GetAllMallFloorData.ResultValue> resultValueList, Context context) {
        this.resultValueList = resultValueList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return resultValueList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultValueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow index and not content.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle, so a row is inflated, its holder
        // built and its inner RecyclerView set up once; a recycled row already carries all of this
        // through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_floorlist, null);
            holder = new ViewHolder();

            holder.ivFloor = (ImageView) convertView.findViewById(R.id.ivFloor);
            holder.rvFloorList = (RecyclerView) convertView.findViewById(R.id.rvFloorList);

            // The layout manager is attached only at creation because the RecyclerView keeps it
            // when the row is reused; horizontal orientation makes the floor's items scroll
            // sideways.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rvFloorList.setLayoutManager(linearLayoutManager); //定义排列方式 recyclerview是否横向排列

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // The cover URL is HttpUrl.port with coverImgUrl appended; a new into() on the same
        // ImageView replaces any load still pending from the row's previous position.
        Picasso.with(context).load(HttpUrl.port + resultValueList.get(position).coverImgUrl).into(holder.ivFloor);

        //1：Products1 2：Cases1
        if (resultValueList.get(position).dataSourceType == 1) {

            // dataSourceType 1: a new inner adapter is built on every getView, so a floor scrolled
            // back into view rebuilds its products1 strip from the list.
            final List<GetAllMallFloorData.ResultValue.Products1> products1List = resultValueList.get(position).products1;

            final Products1RecyclerviewAdapter products1RecyclerviewAdapter = new Products1RecyclerviewAdapter(
                    products1List, context);
            holder.rvFloorList.setAdapter(products1RecyclerviewAdapter);


            /*root button*/
            holder.ivFloor.setOnClickListener(new View.OnClickListener() {
                // The listener is replaced on each bind of a type 1 floor, so a recycled row does
                // not keep the previous floor's routing; a null or empty products2 sends the user
                // to the web cover page.
                @Override
                public void onClick(View v) {
                    //根据解析出来的products2为判断条件 若为空则进此网页
                    if (resultValueList.get(position).products2 == null || resultValueList.get(position).products2.size() == 0) {
                        //不一样的活动地址
                        Intent intent = new Intent(context, WebCoverActivity.class);
                        //这里的值就是网页进行跳转的url
                        intent.putExtra("linkUrl", resultValueList.get(position).coverLinkUrl);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, Products2Activity.class);
                        // The cast succeeds only if the runtime list class of products2 implements
                        // Serializable, such as ArrayList; otherwise the tap throws
                        // ClassCastException.
                        intent.putExtra("products2", (Serializable) resultValueList.get(position).products2);
                        context.startActivity(intent);
                    }

                }
            });


            // Registered on the inner adapter so its last-item callback follows the same products2
            // rule as the cover tap.
            products1RecyclerviewAdapter.setMyProducts1LastItemOnClick(new Products1RecyclerviewAdapter.MyProducts1LastItemOnClick() {
                @Override
                public void lastItemOnClick(View view) {

                    Logger.t("555").d("resultValueList.get(position).products2" + resultValueList.get(position).products2);
                    //根据解析出来的products2为判断条件 若为空则进此网页
                    if (resultValueList.get(position).products2 == null || resultValueList.get(position).products2.size() == 0) {
                        //不一样的活动地址
                        Intent intent = new Intent(context, WebCoverActivity.class);
                        //这里的值就是网页进行跳转的url
                        intent.putExtra("linkUrl", resultValueList.get(position).coverLinkUrl);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, Products2Activity.class);
                        intent.putExtra("products2", (Serializable) resultValueList.get(position).products2);
                        context.startActivity(intent);
                    }

                }
            });

        } else if (resultValueList.get(position).dataSourceType == 2) {

            // dataSourceType 2: the floor's cases1 items fill the horizontal list.
            List<GetAllMallFloorData.ResultValue.Cases1> cases1List = resultValueList.get(position).cases1;
            Cases1RecyclerviewAdapter cases1RecyclerviewAdapter = new Cases1RecyclerviewAdapter(cases1List, context);
            holder.rvFloorList.setAdapter(cases1RecyclerviewAdapter);

            /*root button*/
            holder.ivFloor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //根据解析出来的cases2为判断条件 若为空则进此网页
                    if (resultValueList.get(position).cases2 != null && resultValueList.get(position).cases2.size() != 0) {

                        // Only the floor index goes out as fPosition, not the cases2 list, unlike
                        // the products branch, which passes products2 itself.
                        Intent intent = new Intent(context, Cases2MyActivity.class);
                        intent.putExtra("fPosition", position);
                        context.startActivity(intent);

                    } else {
                        //不一样的活动地址
                        Intent intent = new Intent(context, WebCoverActivity.class);
                        //这里的值就是网页进行跳转的url
                        intent.putExtra("linkUrl", resultValueList.get(position).coverLinkUrl);
                        context.startActivity(intent);
                    }
                }
            });

            // The same cases2 rule as the cover tap: a non-empty cases2 opens Cases2MyActivity,
            // otherwise the web cover page opens.
            cases1RecyclerviewAdapter.setMyCases1LastItemOnClick(new Cases1RecyclerviewAdapter.MyCases1LastItemOnClick() {
                @Override
                public void lastItemOnClick(View view) {
                    //根据解析出来的cases2为判断条件 若为空则进此网页
                    if (resultValueList.get(position).cases2 != null && resultValueList.get(position).cases2.size() != 0) {

                        Intent intent = new Intent(context, Cases2MyActivity.class);
                        intent.putExtra("fPosition", position);
                        context.startActivity(intent);

                    } else {

                        //不一样的活动地址
                        Intent intent = new Intent(context, WebCoverActivity.class);
                        //这里的值就是网页进行跳转的url
                        intent.putExtra("linkUrl", resultValueList.get(position).coverLinkUrl);
                        context.startActivity(intent);
                    }
                }
            });
        }


        // A row whose dataSourceType is neither 1 nor 2 gets only its cover image here, so a
        // recycled row keeps the inner adapter and listeners of the floor it showed before.
        return convertView;
    }

    /**
     * Caches the two child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        ImageView ivFloor;
        RecyclerView rvFloorList;
    }
}
