/*
 * Shows MyMessage entries in a RecyclerView, each row with title, time, text and two images loaded
 * through an xUtils BitmapUtils created from the constructor's Context. Taps and long presses on a
 * row go to separate listener interfaces along with the row position and its message. deleteData
 * lets the caller remove a row with an animated update, and setDefSelect only triggers a full
 * rebind.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.quasalin.www.R;
import com.quasalin.www.domain.MyMessage;

import java.util.List;

public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.ViewHoder> {

    private List<MyMessage> list;
    private OnItemListener listener;
    private OnLongItemListener onLongItemListener;

    public void setOnItemListener(OnItemListener onItemListener)
    {
        this.listener = onItemListener;
    }


    public void setOnLongItemListener(OnLongItemListener onLongItemListener) {
        this.onLongItemListener = onLongItemListener;
    }



    //声明
    private BitmapUtils bitmapUtils;

    public MyMessageAdapter(List<MyMessage> list, Context context) {
        this.list = list;
        //初始化
        bitmapUtils = new BitmapUtils(context);
    }



    public interface OnItemListener {
        void onClick(View view, int pos, MyMessage data);
    }

    public interface OnLongItemListener{
        void onClick(View view, int pos, MyMessage data);
    }
    /**
     * Takes no position and keeps no selection state; it only asks the RecyclerView to rebind
     * every row from the current list.
     */
    public void setDefSelect(){
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));

        return viewHoder;

    }

    /**
     * 删除数据
     * @param pos
     */
    public void deleteData(int pos) {

            // The entry is removed first, so later items shift down one index before
            // notifyItemRemoved tells the RecyclerView which row to animate out. A pos outside
            // 0..size-1 makes remove throw IndexOutOfBoundsException.
            list.remove(pos);
            notifyItemRemoved(pos);

    }
    @Override
    public void onBindViewHolder(MyMessageAdapter.ViewHoder holder, int position) {

        holder.tvTitle.setText(list.get(position).getTitle());
        holder.tvTime.setText(list.get(position).getTime());
        holder.tvText.setText(list.get(position).getText());

        // Both image views are filled by BitmapUtils.display from fields of the message: one from
        // the read flag and one from the icon value.
        bitmapUtils.display(holder.imgRed,list.get(position).getIsRead());

        bitmapUtils.display(holder.imageView,list.get(position).getImgIco());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvTime;
        TextView tvText;
        ImageView imgRed;
        ImageView imageView;

        public ViewHoder( View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.item_message_title);
            tvTime = (TextView) itemView.findViewById(R.id.item_message_time);
            tvText = (TextView) itemView.findViewById(R.id.item_message_text);
            imgRed= (ImageView) itemView.findViewById(R.id.item_img_Red);
            imageView= (ImageView) itemView.findViewById(R.id.imageView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at tap time with getLayoutPosition, so after a
                        // deleteData the message handed out is the one now shown in that row.
                        listener.onClick(v ,getLayoutPosition(),list.get(getLayoutPosition()));

                    }
                }

            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onLongItemListener != null) {
                        onLongItemListener.onClick(v ,getLayoutPosition(),list.get(getLayoutPosition()));

                    }
                    // Returning false leaves the long press unconsumed, so the view's ordinary
                    // click can still run when the finger lifts and both listeners may fire.
                    return  false;
                }
            });
        }
    }


}
