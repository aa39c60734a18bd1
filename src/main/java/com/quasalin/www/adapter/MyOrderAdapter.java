/*
 * Shows a list of order items, one row per SaveDataToOrder, taken from the list given to the
 * constructor. getView inflates a fresh row for each position and fills in the image, name,
 * attributes, quantity, formatted price and install details, then picks a corner badge. It then
 * restyles the row as an invalid item when its status, area, count or price rule it out. myChuang
 * stores an area name and redraws the list, and rows whose largeAreaName matches it get a white
 * background. setlistSav and delelistSav maintain listSave, a second list apart from the displayed
 * one.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasalin.www.R;
import com.quasalin.www.domain.SaveDataToOrder;
import com.quasalin.www.utils.MyCommonUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

    /**
     * Backs getCount, getItem and every row; only the reference is stored, so the caller's later
     * changes show after notifyDataSetChanged.
     */
    List<SaveDataToOrder> listSaveDataToOrder;
    private Context context;
    /**
     * Compared with each item's largeAreaName in getView; while it is null no row matches, since
     * equals(null) returns false.
     */
    private String largeAreaNameQie;

    /**
     * Fresco is initialised with the given context before any row sets an image URI on its
     * SimpleDraweeView.
     */
    public MyOrderAdapter(List<SaveDataToOrder> listSaveDataToOrder, Context context) {
        this.listSaveDataToOrder = listSaveDataToOrder;
        this.context = context;
        //Fresco初始化
        Fresco.initialize(context);
    }
    /**
     * notifyDataSetChanged makes the list call getView again, so the white-background check runs
     * against the new area name.
     */
    public void myChuang(String largeAreaNameQie){
        this.largeAreaNameQie = largeAreaNameQie;
        notifyDataSetChanged();
    }

    //记录保存的商品
    List<SaveDataToOrder> listSave = new ArrayList<>();
    /**
     * Duplicates are kept; remove in delelistSav drops only the first equal entry.
     */
    public void setlistSav(SaveDataToOrder saveDataToOrder){
        listSave.add(saveDataToOrder);
    }
    public void delelistSav(SaveDataToOrder saveDataToOrder){
        listSave.remove(saveDataToOrder);
    }

    @Override
    public int getCount() {
        return listSaveDataToOrder.size();
    }

    @Override
    public Object getItem(int i) {
        return listSaveDataToOrder.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever the list order does.
        return i;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Logger.t("111").d("MyOrderAdapter适配器中>>>");
        // A new holder and layout are made on every call and the incoming view is not used, so
        // each row starts from the layout's default visibility and colours, and later steps only
        // need to set values, never reset them.
        viewHoder hoder = new viewHoder();
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_order, null);
        //找到所有的控件这里面统一写
        hoder.ivProImageUrl = (SimpleDraweeView) inflate.findViewById(R.id.ivProImageUrl);
        hoder.tvProName = (TextView) inflate.findViewById(R.id.tvProName);
        hoder.tvProListAttr = (TextView) inflate.findViewById(R.id.tvProListAttr);
        hoder.tvProNum = (TextView) inflate.findViewById(R.id.tvProNum);
        hoder.tvProPrice = (TextView) inflate.findViewById(R.id.tvProPrice);
        hoder.tvProInstallFee = (TextView) inflate.findViewById(R.id.tvProInstallFee);
        hoder.tvProInstallType = (TextView) inflate.findViewById(R.id.tvProInstallType);
        hoder.tvInstallNum = (TextView) inflate.findViewById(R.id.tvInstallNum);
        hoder.rlInstall = (RelativeLayout) inflate.findViewById(R.id.rlInstall);
        hoder.ivLeftCornerType = (ImageView) inflate.findViewById(R.id.ivLeftCornerType);
        hoder.llne = (LinearLayout) inflate.findViewById(R.id.llne);
        hoder.tvIsSale = (TextView) inflate.findViewById(R.id.tvIsSale);
        hoder.textView2 = (TextView) inflate.findViewById(R.id.textView2);
        hoder.textView3 = (TextView) inflate.findViewById(R.id.textView3);

        //接受到的数据再加进去
        hoder.ivProImageUrl.setImageURI(Uri.parse(listSaveDataToOrder.get(i).proImageUrl));
        hoder.tvProName.setText(listSaveDataToOrder.get(i).proName);
        hoder.tvProListAttr.setText(listSaveDataToOrder.get(i).proListAttr);
        hoder.tvProNum.setText("x" + listSaveDataToOrder.get(i).proNum);
        Logger.t("111").d("listSaveDataToOrder.get(position).proPrice"+listSaveDataToOrder.get(i).proPrice);
        Logger.t("111").d("listSaveDataToOrder.get(position).originalPriceStr"+listSaveDataToOrder.get(i).originalPriceStr);
            // proPrice is a string parsed with Double.valueOf; null or non-numeric text throws
            // here, so the row cannot be built. For example "199" becomes 199.0 before
            // formatDouble.
            String achievements = MyCommonUtils.formatDouble(Double.valueOf(listSaveDataToOrder.get(i).proPrice));
            hoder.tvProPrice.setText(achievements);
        // rlInstall is hidden if either the fee or the install type is null, so it shows only when
        // both are present, with proNum repeated as the install count.
        if (listSaveDataToOrder.get(i).proInstallFee!=null) {
            hoder.tvProInstallFee.setText(listSaveDataToOrder.get(i).proInstallFee);
        }else{
            hoder.rlInstall.setVisibility(View.GONE);
        }
        if (listSaveDataToOrder.get(i).proInstallType!=null) {//不为空就显示
            //安装的数据
            hoder.tvProInstallType.setText(listSaveDataToOrder.get(i).proInstallType);
        }else{//否则隐藏安装栏
            hoder.rlInstall.setVisibility(View.GONE);
        }
        hoder.tvInstallNum.setText("x" + listSaveDataToOrder.get(i).proNum);
        //区分是什么图片
        String leftCornerTypeStr = listSaveDataToOrder.get(i).leftCornerTypeto;
        // Only "2", "3" and "4" set a badge; null or any other value leaves the ImageView as
        // inflated.
        if (leftCornerTypeStr != null){
        if (leftCornerTypeStr.equals("2")) {
            hoder.ivLeftCornerType.setImageResource(R.mipmap.cbao);
        } else if (leftCornerTypeStr.equals("3")) {
            hoder.ivLeftCornerType.setImageResource(R.mipmap.cte);
        }else if(leftCornerTypeStr.equals("4")){
            hoder.ivLeftCornerType.setImageResource(R.mipmap.czhe);
                }
            }
        // A null or empty area never turns white. A matching area does, but the invalid-item
        // styling below can still overwrite it with grey.
        if (!TextUtils.isEmpty(listSaveDataToOrder.get(i).largeAreaName)
                && listSaveDataToOrder.get(i).largeAreaName.equals(largeAreaNameQie)){
            hoder.llne.setBackgroundColor(Color.WHITE);
        }
        //根据商品状态、区域、数量和价格判断是否显示为失效商品
        double price = Double.valueOf(listSaveDataToOrder.get(i).proPrice);
        // First invalid case is an otherwise valid item whose isChangeInstallationService flag is
        // true. For example, status "1", a set area, count 3, price 20.0 and the flag true land
        // here; with the flag false the row stays normal.
        if (listSaveDataToOrder.get(i).largeAreaName != null && !listSaveDataToOrder.get(i).largeAreaName.equals("") && listSaveDataToOrder.get(i).prodStatus != null && listSaveDataToOrder.get(i).prodStatus.equals("1") && listSaveDataToOrder.get(i).isChangeInstallationService && listSaveDataToOrder.get(i).prodCount != 0 && price != 0) {
            //安装服务已变更，显示为失效商品
            Logger.t("888").d("进入到失效商品1");
            hoder.llne.setBackgroundColor(Color.parseColor("#C7C7C7"));
            hoder.tvIsSale.setVisibility(View.VISIBLE);
            hoder.tvIsSale.setText("失效商品");
            hoder.textView2.setTextColor(Color.parseColor("#9D777777"));
            hoder.textView3.setTextColor(Color.parseColor("#9D777777"));
            hoder.tvProPrice.setTextColor(Color.parseColor("#9D777777"));
            hoder.tvProInstallFee.setTextColor(Color.parseColor("#9D777777"));
        }
        // Second invalid case is the negation of the first case's checks: price 0, no area, count
        // 0, or a status other than "1". The two conditions are exclusive, so at most one block
        // runs, and both apply the same grey styling and label.
        if (price==0 || listSaveDataToOrder.get(i).largeAreaName == null || listSaveDataToOrder.get(i).largeAreaName.equals("") || listSaveDataToOrder.get(i).prodCount==0 || listSaveDataToOrder.get(i).prodStatus == null || !listSaveDataToOrder.get(i).prodStatus.equals("1")){
            Logger.t("888").d("进入到失效商品2");
            //商品无效，显示为失效商品
            hoder.llne.setBackgroundColor(Color.parseColor("#C7C7C7"));
            hoder.tvIsSale.setVisibility(View.VISIBLE);
            hoder.tvIsSale.setText("失效商品");
            hoder.textView2.setTextColor(Color.parseColor("#9D777777"));
            hoder.textView3.setTextColor(Color.parseColor("#9D777777"));
            hoder.tvProPrice.setTextColor(Color.parseColor("#9D777777"));
            hoder.tvProInstallFee.setTextColor(Color.parseColor("#9D777777"));
        }
        return inflate;
    }

    /**
     * Groups the views looked up in getView so each can be filled by field name.
     */
    static class viewHoder {
        SimpleDraweeView ivProImageUrl;
        TextView tvProName, tvProListAttr;
        TextView tvProPrice;
        TextView tvProInstallFee;
        TextView tvProInstallType;
        TextView tvProNum;
        TextView tvInstallNum;
        RelativeLayout rlInstall;
        ImageView ivLeftCornerType;
        LinearLayout llne;
        TextView tvIsSale;
        TextView textView2;
        TextView textView3;
    }
}
