/*
 * Lists the child products of a bundle, showing each one's image, name, regional price, reference
 * price and quantity. The region name given to the constructor picks which of four regional prices
 * fills the price field, and it is the same for every row. Row views are reused through a holder
 * stored in the tag. Images are loaded with Picasso from HttpUrl.port joined to the item's image
 * path.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.ProdDetail;
import com.quasalin.www.http.HttpUrl;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TaoCanAdapter extends BaseAdapter {
    Context context;
    List<ProdDetail.Extras.ChildrenProds> childrenProdList;
    /**
     * Region name compared against four fixed region strings in getView; it may be null.
     */
    String areaNameStr;
    public TaoCanAdapter(Context context,List<ProdDetail.Extras.ChildrenProds> childrenProdList,String areaNameStr){
        this.context = context;
        this.childrenProdList = childrenProdList;
        this.areaNameStr = areaNameStr;
    }
    @Override
    public int getCount() {
        return childrenProdList.size();
    }

    @Override
    public Object getItem(int position) {
        return childrenProdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up and cached only for a newly inflated row; recycled rows get
        // their holder back from the tag.
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_taocan_fragment,null);
            holder = new ViewHolder();
            holder.ivItem = (ImageView) convertView.findViewById(R.id.ivItem);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvShiChangPrice = (TextView) convertView.findViewById(R.id.tvShiChangPrice);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The name, image and prices come from the child's nested product record, while the
        // quantity is read from the child entry itself.
        String mainImageUrlStr = childrenProdList.get(position).childrenProdItem.mainImageUrl;
        String nameStr = childrenProdList.get(position).childrenProdItem.name;
        double huabeiPrice = childrenProdList.get(position).childrenProdItem.huabeiPrice;
        double huadongPrice = childrenProdList.get(position).childrenProdItem.huadongPrice;
        double huananPrice = childrenProdList.get(position).childrenProdItem.huananPrice;
        double zhongxiPrice = childrenProdList.get(position).childrenProdItem.zhongxiPrice;
        double referencePrice = childrenProdList.get(position).childrenProdItem.referencePrice;
        int childProductQuantity = childrenProdList.get(position).childProductQuantity;

        // Picasso ties the request to the ImageView, so a recycled row's earlier load is replaced
        // by this one.
        Picasso.with(context).load(HttpUrl.port + mainImageUrlStr).into(holder.ivItem);
        holder.tvTitle.setText(nameStr);
        // At most one regional price is chosen by matching the region name. A null name, or one
        // that matches none of the four, skips setting the price.
        if(areaNameStr != null){
            if(areaNameStr.equals("华东大区")){
                // The double is appended to the currency sign using Java's default formatting, so
                // 12.5 shows as ￥12.5 and 12.0 shows as ￥12.0.
                holder.tvPrice.setText("￥" + huadongPrice+"");
            }else if(areaNameStr.equals("华北大区")){
                holder.tvPrice.setText("￥" + huabeiPrice+"");
            }else if(areaNameStr.equals("华南大区")){
                holder.tvPrice.setText("￥" + huananPrice +"");
            }else if(areaNameStr.equals("中西大区")){
                holder.tvPrice.setText("￥" + zhongxiPrice+"");
            }
        }
        holder.tvShiChangPrice.setText("￥" + referencePrice+"");
        // Quantity is shown after an x; for example, 3 becomes x3.
        holder.tvNumber.setText("x" + childProductQuantity+"");

        return convertView;
    }

    /**
     * Cached child views of one row, stored in the row's tag.
     */
    class ViewHolder{
        ImageView ivItem;
        TextView tvTitle,tvPrice,tvShiChangPrice,tvNumber;

    }

}
