/*
 * Lists the products of an order being placed, rendering each SaveDataToOrder as a row. Each row
 * shows an image, name, attributes, count, formatted price, optional installation fee and type, a
 * corner badge and a sale-status label. The prodStatusInt passed to the constructor picks the same
 * sale-status label for every row. The constructor also initializes Fresco from the given Context,
 * which has to happen before getView inflates any SimpleDraweeView.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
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

import java.util.List;

public class MyNowBuyOrderAdapter extends BaseAdapter {

    List<SaveDataToOrder> listSaveDataToOrder;
    private Context context;
    private int prodStatusInt;

    public MyNowBuyOrderAdapter(List<SaveDataToOrder> listSaveDataToOrder, int prodStatusInt, Context context) {
        this.listSaveDataToOrder = listSaveDataToOrder;
        this.context = context;
        this.prodStatusInt = prodStatusInt;
        // Runs on every construction of the adapter. It must precede inflating item_order, since
        // that layout holds a SimpleDraweeView.
        Fresco.initialize(context);
    }

    @Override
    public int getCount() {
        return listSaveDataToOrder.size();
    }

    @Override
    public Object getItem(int position) {
        return listSaveDataToOrder.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每次都重新加载条目布局，不复用convertView
        viewHoder hoder=new viewHoder();
        // A fresh item_order is inflated on every call and convertView is ignored, so no row state
        // carries over between positions. The holder only groups the lookups locally and is never
        // stored as a tag.
        View view= LayoutInflater.from(context).inflate(R.layout.item_order,null);

        hoder.ivProImageUrl= (SimpleDraweeView) view.findViewById(R.id.ivProImageUrl);
        hoder.tvProName= (TextView) view.findViewById(R.id.tvProName);
        hoder.tvProListAttr= (TextView) view.findViewById(R.id.tvProListAttr);
        hoder.tvProNum= (TextView) view.findViewById(R.id.tvProNum);
        hoder.tvProPrice= (TextView) view.findViewById(R.id.tvProPrice);
        hoder.tvProInstallFee= (TextView) view.findViewById(R.id.tvProInstallFee);
        hoder.tvProInstallType= (TextView) view.findViewById(R.id.tvProInstallType);
        hoder.tvInstallNum= (TextView) view.findViewById(R.id.tvInstallNum);
        hoder.rlInstall= (RelativeLayout)  view.findViewById(R.id.rlInstall);
        hoder.ivLeftCornerType=(ImageView)view.findViewById(R.id.ivLeftCornerType);
        hoder.llne= (LinearLayout) view.findViewById(R.id.llne);
        hoder.tvIsSale= (TextView) view.findViewById(R.id.tvIsSale);
        hoder.textView2= (TextView) view.findViewById(R.id.textView2);
        hoder.textView3= (TextView) view.findViewById(R.id.textView3);

        hoder.ivProImageUrl.setImageURI(Uri.parse(listSaveDataToOrder.get(position).proImageUrl));
        hoder.tvProName.setText(listSaveDataToOrder.get(position).proName);
        hoder.tvProListAttr.setText(listSaveDataToOrder.get(position).proListAttr);
        hoder.tvProNum.setText( "x"+listSaveDataToOrder.get(position).proNum);
        Log.e("1","listSaveDataToOrder.get(position).proPrice"+listSaveDataToOrder.get(position).proPrice);
        // The price is logged, converted with Double.valueOf and formatted by
        // MyCommonUtils.formatDouble before it is displayed.
        String proPriceStr=MyCommonUtils.formatDouble(Double.valueOf(listSaveDataToOrder.get(position).proPrice));
        hoder.tvProPrice.setText(proPriceStr);


        // The installation row is hidden if either the fee or the type is null. When only one is
        // null, the other text is still set but stays out of sight.
        if (listSaveDataToOrder.get(position).proInstallFee!=null){
            hoder.tvProInstallFee.setText(listSaveDataToOrder.get(position).proInstallFee);

        }else {
            hoder.rlInstall.setVisibility(View.GONE);
        }
        if (listSaveDataToOrder.get(position).proInstallType!=null){
            hoder.tvProInstallType.setText(listSaveDataToOrder.get(position).proInstallType);

        }else {
            hoder.rlInstall.setVisibility(View.GONE);
        }


        // The installation count shown is the product count, prefixed with x like tvProNum, so a
        // proNum of 3 gives x3.
        hoder.tvInstallNum.setText("x"+listSaveDataToOrder.get(position).proNum);

        String leftCornerTypeStr=listSaveDataToOrder.get(position).leftCornerTypeto;
        // Codes 2, 3 and 4 pick the cbao, cte and czhe badges. A null or any other code leaves the
        // image as the layout defines it.
        if (leftCornerTypeStr!=null){
            if (leftCornerTypeStr.equals("2")){
                hoder.ivLeftCornerType.setImageResource(R.mipmap.cbao);
            }else if(leftCornerTypeStr.equals("3")){
                hoder.ivLeftCornerType.setImageResource(R.mipmap.cte);
            }else if(leftCornerTypeStr.equals("4")){
                hoder.ivLeftCornerType.setImageResource(R.mipmap.czhe);
            }
        }


        // 1 hides the label, 2 shows 暂不销售 (not on sale for now), 3 shows 已下架 (taken off the shelf)
        // and 4 shows 无货 (out of stock). Any other value leaves the label as the layout has it,
        // and since each view is freshly inflated, no earlier row's label can leak in.
        if (prodStatusInt==1){
            hoder.tvIsSale.setVisibility(View.GONE);
        }else if(prodStatusInt==2){
            hoder.tvIsSale.setVisibility(View.VISIBLE);
            hoder.tvIsSale.setText("暂不销售");
        }else if(prodStatusInt==3){
            hoder.tvIsSale.setVisibility(View.VISIBLE);
            hoder.tvIsSale.setText("已下架");
        }else if(prodStatusInt==4){
            hoder.tvIsSale.setVisibility(View.VISIBLE);
            hoder.tvIsSale.setText("无货");
        }

        return view;
    }

    /**
     * Groups one row's views for the duration of a single getView call.
     */
    static class viewHoder{
        //商品图片
        SimpleDraweeView ivProImageUrl;
        //商品名字
        TextView tvProName;
        //商品属性
        TextView tvProListAttr;
        //商品数量
        TextView tvProNum;
        //商品价格
        TextView tvProPrice;
        //是否购买安装
        TextView tvProInstallFee;
        //安装的类型以及价格
        TextView tvProInstallType;
        //安装件数
        TextView tvInstallNum;
        ImageView  ivLeftCornerType;
        LinearLayout llne;
        RelativeLayout rlInstall;
        TextView tvIsSale;
        TextView textView2;
        TextView textView3;
    }
}
