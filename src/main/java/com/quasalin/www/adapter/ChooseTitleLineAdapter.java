/*
 * Draws a horizontal strip of room tabs in a RecyclerView, one per ChooseHouseSizeBean, each
 * labelled with a 1-based room number and its area. The constructor reads the screen width from
 * the Activity's window, and every tab's background container is then sized to one third of that
 * width. Each bean's isCurrent and isSelected flags decide how its tab looks. Clicks on a tab are
 * passed by position to IonCallItemClick; the adapter itself never changes the flags.
 */
package com.quasalin.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.ChooseHouseSizeBean;

import java.util.List;

public class ChooseTitleLineAdapter extends RecyclerView.Adapter<ChooseTitleLineAdapter.ViewHolder> {

    private List<ChooseHouseSizeBean> list;
    private Context context;
    /**
     * Screen width in pixels. It is read once in the constructor and used for every tab's width.
     */
    private int width;

    public void setItemCallBack(IonCallItemClick itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    private IonCallItemClick itemCallBack;

    /**
     * Takes an Activity rather than a plain Context because getWindowManager is needed to measure
     * the display.
     */
    public ChooseTitleLineAdapter(List<ChooseHouseSizeBean> list, Activity context) {
        this.list = list;
        this.context = context;
        WindowManager wm = context.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_choosetitle_line, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ChooseHouseSizeBean houseSizeBean = list.get(position);
        // A current tab gets a tinted background, the diy_right icon and a visible bottom line.
        // Otherwise the line is hidden and the background is white. A selected tab then shows the
        // diy_selector_title_true icon, while an unselected one keeps the icon's space but hides
        // it with INVISIBLE.
        if (houseSizeBean.isCurrent) {
            holder.rightIv.setVisibility(View.VISIBLE);
            holder.baColor.setBackgroundColor(Color.parseColor("#FDF1F1"));
            holder.rightIv.setImageResource(R.mipmap.diy_right);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
            // Made visible first so that a recycled holder whose icon was hidden can show the
            // selected icon; the unselected branch hides it again.
            holder.rightIv.setVisibility(View.VISIBLE);
            holder.baColor.setBackgroundColor(Color.WHITE);
            if (houseSizeBean.isSelected)
                holder.rightIv.setImageResource(R.mipmap.diy_selector_title_true);
            else
                holder.rightIv.setVisibility(View.INVISIBLE);
        }
        // Positions are 0-based, so position 0 shows "房间 1".
        holder.roomNub.setText("房间 " + (position + 1));
        holder.roomarea.setText(houseSizeBean.area + "m²");
        // Captures the bind-time position; the click reaches the callback only when one has been
        // set.
        holder.baColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemCallBack != null) {
                    itemCallBack.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface IonCallItemClick {
        void itemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView roomNub;
        TextView roomarea;
        LinearLayout baColor;
        ImageView rightIv;
        ImageView bottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            baColor = (LinearLayout) itemView.findViewById(R.id.item_choosetitle_line_color);
            roomNub = (TextView) itemView.findViewById(R.id.item_choosetitle_line_room);
            roomarea = (TextView) itemView.findViewById(R.id.item_choosetitle_line_area);
            rightIv = (ImageView) itemView.findViewById(R.id.item_choosetitle_line_state_img);
            bottomLine = (ImageView) itemView.findViewById(R.id.item_choosetitle_line_bottom);
            // Each tab is one third of the screen width, for example 360 px on a 1080 px screen,
            // so three tabs fill the visible strip.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width / 3, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            baColor.setLayoutParams(layoutParams);
        }
    }
}
