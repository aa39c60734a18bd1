/*
 * Fills a grid of brands from GetByShowCatalogData results: each cell loads a logo with Glide from
 * HttpUrl.port joined to the item's logoUrl, shows the brand name, and swaps its background
 * drawable when its position is the selected one. setDefSelect sets that position and redraws the
 * grid. Cells are recycled through a holder saved as the view's tag.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasalin.www.R;
import com.quasalin.www.domain.GetByShowCatalogData;
import com.quasalin.www.http.HttpUrl;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MyGridViewBrandAdapter extends BaseAdapter {
    private List<GetByShowCatalogData.ResultValue> listData;
    private Context context;
    public MyGridViewBrandAdapter(List<GetByShowCatalogData.ResultValue> listData, Context context) {
        this.listData = listData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * -1 means no brand is selected at first, since no position equals it; setDefSelect with a
     * valid index selects one.
     */
    private int defItem = -1;

    public void setDefSelect(int defSelect) {
        defItem = defSelect;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int postions, View view, ViewGroup viewGroup) {
        ViewHolderGrid viewHolderGrid;
        if (view == null) {
            viewHolderGrid = new ViewHolderGrid();
            view = LayoutInflater.from(context).inflate(R.layout.item_pop_brand, null);
            viewHolderGrid.ivBrand = (ImageView) view.findViewById(R.id.ivBrand);
            viewHolderGrid.tvBrand = (TextView) view.findViewById(R.id.tvBrand);
            viewHolderGrid.llBrand = (LinearLayout) view.findViewById(R.id.llBrand);
            view.setTag(viewHolderGrid);
        } else {
            viewHolderGrid = (ViewHolderGrid) view.getTag();
        }
        // The brand_default image shows while the logo loads and also stands in when the load
        // fails; the address is HttpUrl.port followed directly by logoUrl, with no separator
        // added.
        Glide.with(context)
                .load(HttpUrl.port + listData.get(postions).logoUrl)
                .placeholder(R.mipmap.brand_default)
                .error(R.mipmap.brand_default)
                .into(viewHolderGrid.ivBrand);
        viewHolderGrid.tvBrand.setText(listData.get(postions).name);
        // Logs the same full logo address under tag 666 for debugging.
        Logger.t("666").d("打印图片路径>>>" + HttpUrl.port + listData.get(postions).logoUrl);
        if (defItem == postions) {
            // 设置选中颜色
            viewHolderGrid.llBrand.setBackgroundResource(R.drawable.buttonstyle_ba_on);
        } else {
            // The unselected background is set explicitly so a recycled cell does not keep the
            // selected style.
            viewHolderGrid.llBrand.setBackgroundResource(R.drawable.buttonstyle_ba);
        }
        return view;
    }

    class ViewHolderGrid {
        TextView tvBrand;
        ImageView ivBrand;
        LinearLayout llBrand;
    }
}
