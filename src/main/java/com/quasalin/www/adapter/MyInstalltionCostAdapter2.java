/*
 * Feeds a ListView with installation service options, one row per list entry showing its type and
 * price, and marks at most one row as selected. The screen picks a row by calling setDefSelect
 * with a position, which stores defItem and triggers notifyDataSetChanged. getView then restyles
 * each visible row by comparing its position to defItem. Rows reuse their inflated views through
 * the viewHoder kept as the view's tag.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.ShopingCartInstallationServicess;

import java.util.List;

/**
 * 安装费适配器
 */

public class MyInstalltionCostAdapter2 extends BaseAdapter{
    private List<ShopingCartInstallationServicess> areaInstallationServicesList;
    private Context context;
    //默认选中项
    private int defItem = -1;

    public MyInstalltionCostAdapter2(List<ShopingCartInstallationServicess> areaInstallationServicesList, Context context) {
        this.areaInstallationServicesList = areaInstallationServicesList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return areaInstallationServicesList.size();
    }

    @Override
    public Object getItem(int position) {
        return  areaInstallationServicesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //设置默认选中项
    public void setDefSelect(int installationcost){
        // The argument is a row position, not an amount. -1 turns off all restyling in getView,
        // and a value past the end simply matches no row.
        this.defItem=installationcost;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHoder hoder;
        if (convertView==null){
            hoder=new viewHoder();
            // Only a fresh row is inflated and has its views looked up. The holder stored as the
            // tag lets a recycled convertView skip findViewById.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_installation_cost,null);
            //方法的服务类型
            hoder.tvType= (TextView) convertView.findViewById(R.id.tvType);
            //安装费价格
            hoder.tvPrice= (TextView) convertView.findViewById(R.id.tvPrice);
            hoder.imgItem= (ImageView) convertView.findViewById(R.id.imgItem);
            convertView.setTag(hoder);
        }else {
            hoder= (viewHoder) convertView.getTag();
        }
        hoder.tvType.setText(areaInstallationServicesList.get(position).getType());
        hoder.tvPrice.setText(areaInstallationServicesList.get(position).getPrice());
        // With defItem at -1 nothing is restyled, so rows keep the colors and image their view
        // already carries. After setDefSelect(2), for example, row 2 gets the highlight color and
        // the check_selected image. Every other row goes black and has its image cleared with
        // resource 0, which also resets recycled views that once showed the check.
        if (defItem!=-1){
            if(defItem==position){
                hoder.tvType.setTextColor(Color.parseColor("#0078d7"));
                hoder.tvPrice.setTextColor(Color.parseColor("#0078d7"));
                hoder.imgItem.setImageResource(R.mipmap.check_selected);
            }else {
                hoder.tvType.setTextColor(Color.parseColor("#000000"));
                hoder.tvPrice.setTextColor(Color.parseColor("#000000"));
                hoder.imgItem.setImageResource(0);
            }
        }
        return convertView;
    }

    static class viewHoder{
        ImageView imgItem;
        //方法的服务类型
        TextView tvType;
        //安装费价格
        TextView tvPrice;
    }
}
