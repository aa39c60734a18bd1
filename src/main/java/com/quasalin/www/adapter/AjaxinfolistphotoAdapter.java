/*
 * Binds items to RecyclerView rows that each show an image sized to half the screen width, a title
 * and an optional expert block with head image, name and experience. onBindViewHolder works out
 * the image slot from the item's stated pixel width and height and has Glide load the image at
 * exactly that size. It clears the image when either dimension is not positive. Each expert view
 * is shown or hidden on its own, and a click passes the whole item at the holder's current layout
 * position to the registered listener.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasalin.www.R;
import com.quasalin.www.domain.Ajaxinfolistphoto;
import com.quasalin.www.http.HttpUrl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AjaxinfolistphotoAdapter extends RecyclerView.Adapter<AjaxinfolistphotoAdapter.MyViewHolder> {

    List<Ajaxinfolistphoto.ResultValue.Detailed> list;

    private Context context;
    private OnItemListener onItemListener;

    public AjaxinfolistphotoAdapter(List<Ajaxinfolistphoto.ResultValue.Detailed> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ajaxinfolist, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        int imgWidth = list.get(position).imgWidth;
        int imgHeight = list.get(position).imgHeight;

        double imgWidthd = Double.valueOf(imgWidth);
        double imgHeighth = Double.valueOf(imgHeight);

        // Both dimensions must be positive before the ratio is taken, which keeps the later
        // division by the width away from zero.
        if (imgWidth > 0 && imgHeighth > 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // getWidth() / 2 is integer division done before the conversion, so a 1081-pixel-wide
            // display gives a 540-pixel slot.
            double widthp = Double.valueOf(wm.getDefaultDisplay().getWidth() / 2);
            // The height keeps the image's aspect ratio: a 1200 by 800 image in a 540 slot gives
            // 800 / 1200 * 540 = 360 pixels.
            double heightp = imgHeighth / imgWidthd * widthp;

            int widthpint = (int) widthp;
            int heightint = (int) heightp;

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthpint, heightint);
            holder.ivImgFileName.setLayoutParams(lp);

            // override makes Glide decode at the slot size rather than the source size, and error
            // swaps in the default photo if the load fails.
            Glide.with(context)
                    .load(HttpUrl.port + list.get(position).imgFileName + "")
                    .asBitmap()
                    .error(R.mipmap.default_photo)
                    .override(widthpint, heightint)
                    .into(holder.ivImgFileName);
        } else {
            // Clearing the pending request and the drawable stops a recycled holder from showing,
            // or later receiving, the previous item's image.
            Glide.clear(holder.ivImgFileName);
            holder.ivImgFileName.setImageDrawable(null);
        }


        holder.tvTitle.setText(list.get(position).title);


        String url = list.get(position).expertHeadImg;
        String expertUserName = list.get(position).expertUserName;
        String expertExperience = list.get(position).expertExperience;

        // Each expert field hides its own view when null or empty; every check sets VISIBLE as
        // well as GONE because holders are recycled.
        if (url != null && !url.equals("")) {
            holder.civExpertHeadImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(HttpUrl.port + list.get(position).expertHeadImg).into(holder.civExpertHeadImg);
        } else {
            holder.civExpertHeadImg.setVisibility(View.GONE);
        }

        if (expertUserName != null && !expertUserName.equals("")) {
            holder.tvExpertUserName.setVisibility(View.VISIBLE);
            holder.tvExpertUserName.setText(list.get(position).expertUserName);
        } else {
            holder.tvExpertUserName.setVisibility(View.GONE);
        }

        if (expertExperience != null && !expertExperience.equals("")) {
            holder.tvExpertExperience.setVisibility(View.VISIBLE);
            // The experience value is shown with a fixed one-character suffix appended.
            holder.tvExpertExperience.setText(list.get(position).expertExperience + "年");
        } else {
            holder.tvExpertExperience.setVisibility(View.GONE);
        }

        //用户信息是否展示
        if (url == null && expertUserName == null && expertExperience == null) {
            holder.llExpert.setVisibility(View.GONE);
        } else {
            holder.llExpert.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImgFileName;    //广告图片
        TextView tvTitle;           //广告标题
        CircleImageView civExpertHeadImg;   //专家头像
        TextView tvExpertUserName;          //专家名称
        TextView tvExpertExperience;        //专家年限

        LinearLayout llExpert;      //专家信息

        public MyViewHolder(View itemView) {
            super(itemView);
            ivImgFileName = (ImageView) itemView.findViewById(R.id.ivImgFileName);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            civExpertHeadImg = (CircleImageView) itemView.findViewById(R.id.civExpertHeadImg);
            tvExpertUserName = (TextView) itemView.findViewById(R.id.tvExpertUserName);
            tvExpertExperience = (TextView) itemView.findViewById(R.id.tvExpertExperience);
            llExpert = (LinearLayout) itemView.findViewById(R.id.llExpert);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        // Passes the item object itself, looked up by layout position when the
                        // click happens, so the listener gets the row's current item.
                        onItemListener.onClick(v, getLayoutPosition(), list.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    public interface OnItemListener {
        void onClick(View view, int pos, Ajaxinfolistphoto.ResultValue.Detailed item1);
    }
}
