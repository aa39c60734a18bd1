/*
 * Binds a list of Cases2 records into RecyclerView rows inflated from item_cases2_list. Each row
 * shows an image that Picasso loads from HttpUrl.port plus the record's image file name, along
 * with titles, room, area, date, view count and collection count. The ViewHolder constructor wires
 * a row click that reports the current layout position and its record to OnItemListener.
 * onBindViewHolder wires the collection area to OnCollectionListener with the bound position. Both
 * listeners are optional and are checked for null when the click happens, so their setters may be
 * called before or after binding.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.GetAllMallFloorData2;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Cases2ListAdapter extends RecyclerView.Adapter<Cases2ListAdapter.MyViewHolder> {

    private Context context;
    private OnItemListener onItemListener;
    private OnCollectionListener onCollectionListener;
    /**
     * Held by reference: getItemCount and every bind read it directly, so it must not be null, and
     * changes made by the caller show only after the adapter is notified.
     */
    ArrayList<GetAllMallFloorData2.ResultValue.Cases2> cases2List;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setOnCollectionListener(OnCollectionListener onCollectionListener) {
        this.onCollectionListener = onCollectionListener;
    }

    public Cases2ListAdapter(Context context, ArrayList<GetAllMallFloorData2.ResultValue.Cases2> cases2List) {
        this.context = context;
        this.cases2List = cases2List;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cases2_list
                , parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The URL is a plain concatenation of HttpUrl.port and imgFileName, with no separator
        // added between them.
        Picasso.with(context).load(HttpUrl.port + cases2List.get(position).information.imgFileName).into(holder.imgItem);
        Logger.t("222").d(HttpUrl.port + cases2List.get(position).information.imgFileName);
        holder.tvTitle.setText(cases2List.get(position).information.title);
        holder.tvStore.setText(cases2List.get(position).information.subtitle);
        // Null and empty room names both hide the separator view and clear the room text. The else
        // branch must clear it, because a recycled holder may still show the previous row's room.
        if (cases2List.get(position).information.roomName != null && !cases2List.get(position).information.roomName.equals("")) {
            holder.tvLine.setVisibility(View.VISIBLE);
            holder.tvRoom.setText(cases2List.get(position).information.roomName);
        } else {
            holder.tvLine.setVisibility(View.GONE);
            holder.tvRoom.setText("");
        }

        // equals is called on proportionValue, so it must not be null. The 暂无 value is shown as it
        // is; any other value gets the ㎡ unit, so "120" displays as "120㎡".
        if (cases2List.get(position).information.proportionValue.equals("暂无")) {
            holder.tvArea.setText(cases2List.get(position).information.proportionValue);
        } else {
            holder.tvArea.setText(cases2List.get(position).information.proportionValue + "㎡");
        }

        // createTime is turned into a yyyy-MM-dd date string by MyCommonUtils before display.
        String createTimeStr = MyCommonUtils.getFormatedDateTime("yyyy-MM-dd", cases2List.get(position).information.createTime);
        holder.tvTime.setText(createTimeStr);
        holder.tvLookNum.setText(cases2List.get(position).information.lookNum);
        // Concatenating with an empty string turns collectionNum into text before it is shown.
        holder.tvCollectNum2.setText(cases2List.get(position).information.collectionNum + "");
        // A new listener is set on every bind and captures this bind's position. It therefore
        // reports the position the row had when it was bound, not its layout position at click
        // time.
        holder.llCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCollectionListener != null) {
                    onCollectionListener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cases2List.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgItem;
        TextView tvTitle, tvStore, tvArea, tvTime, tvRoom, tvLine, tvLookNum, tvCollectNum2;
        LinearLayout llCollection;

        public MyViewHolder(View itemview) {
            super(itemview);
            imgItem = (ImageView) itemview.findViewById(R.id.imgItem);
            tvTitle = (TextView) itemview.findViewById(R.id.tvTitle);
            tvStore = (TextView) itemview.findViewById(R.id.tvStore);
            tvArea = (TextView) itemview.findViewById(R.id.tvArea);
            tvLine = (TextView) itemview.findViewById(R.id.tvLine);
            tvRoom = (TextView) itemview.findViewById(R.id.tvRoom);
            tvTime = (TextView) itemview.findViewById(R.id.tvTime);
            tvLookNum = (TextView) itemview.findViewById(R.id.tvLookNum);
            tvCollectNum2 = (TextView) itemview.findViewById(R.id.tvCollectNum2);
            llCollection = (LinearLayout) itemview.findViewById(R.id.llCollection);
            // Set once per holder, this listener reads getLayoutPosition at click time, so it
            // follows the row's current place. It uses the same position to fetch the record
            // passed to the callback.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.onClick(v, getLayoutPosition(), cases2List.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    /**
     * Receives row clicks with the clicked view, the position and the matching record.
     */
    public interface OnItemListener {
        void onClick(View v, int position, GetAllMallFloorData2.ResultValue.Cases2 cases2);
    }

    /**
     * Receives clicks on the collection area with only the view and position; the caller looks up
     * the record itself.
     */
    public interface OnCollectionListener {
        void onClick(View v, int position);
    }
}
