/*
 * Shows a list of Evaluate entries, each row with a title, text and a nested grid of images whose
 * URL strings come from the entry's list. Each binding gives the row's MyGridView a new
 * GridTrackingAdapter over that entry's strings. It also sets a click listener that passes both
 * the row position and the tapped image's position to OnGvListener.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.Evaluate;
import com.quasalin.www.view.MyGridView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyCommodityAdapter extends BaseAdapter {

    private List<Evaluate> list;
    private Context context;

    public interface OnGvListener {
        public void onClick(View v, int parentPosition, int childPosition);
    }

    /**
     * Read at tap time, so it may be set after rows are bound; when it is null, grid taps do
     * nothing.
     */
    private OnGvListener onGvListener;

    public void setOnGvListener(OnGvListener onGvListener) {
        this.onGvListener = onGvListener;
    }

    public MyCommodityAdapter(List<Evaluate> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHoder hoder = null;
        if (convertView == null) {
            hoder = new viewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rootrecyclerview, null);
            hoder.tvMyContent = (TextView) convertView.findViewById(R.id.tvMyContent);
            hoder.tvMyTitle = (TextView) convertView.findViewById(R.id.tvMyTitle);
            hoder.gv = (MyGridView) convertView.findViewById(R.id.gv);
            convertView.setTag(hoder);
        } else hoder = (viewHoder) convertView.getTag();
        hoder.tvMyContent.setText(list.get(position).getContent());
        hoder.tvMyTitle.setText(list.get(position).getTitle());
        // A new inner adapter is made on every binding, even for a recycled row, so the grid
        // always shows the current entry's images. The holder field keeps only the latest one.
        hoder.gridTrackingAdapter = new GridTrackingAdapter(list.get(position).getList(), context);
        hoder.gv.setAdapter(hoder.gridTrackingAdapter);
        // The listener is replaced on each binding and captures the final position, so a recycled
        // grid reports its current row. Example: tapping image index 2 in row index 4 calls
        // onClick(view, 4, 2).
        hoder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (onGvListener != null) {
                    onGvListener.onClick(view, position, pos);
                }
            }
        });
        return convertView;
    }

    static class viewHoder {
        TextView tvMyContent, tvMyTitle;
        MyGridView gv;
        GridTrackingAdapter gridTrackingAdapter;
    }

    /**
     * Grid adapter over image URL strings, with one ImageView cell per string and holder-based
     * recycling like the outer adapter's.
     */
    static class GridTrackingAdapter extends BaseAdapter {

        private List<String> list;
        private Context context;

        public GridTrackingAdapter(List<String> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // viewHoder here resolves to this class's own nested holder, which shadows the outer
            // adapter's class of the same name.
            viewHoder hoder = null;
            if (convertView == null) {
                hoder = new viewHoder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_tracking, null);
                hoder.imgGrid = (ImageView) convertView.findViewById(R.id.imgGrid);
                convertView.setTag(hoder);
            } else hoder = (viewHoder) convertView.getTag();
            // Each string is handed to Picasso as the load source; an empty list gives an empty
            // grid, since getCount returns 0.
            Picasso.with(context).load(list.get(position)).into(hoder.imgGrid);
            return convertView;
        }

        class viewHoder {
            ImageView imgGrid;
        }
    }
}
