/*
 * Binds collected projects to RecyclerView rows: a 350 by 350 image, a title, a subtitle, a room
 * name, a date from createTime and a proportion value, plus a more button and an optional row
 * click. Every value comes from the item's information object, and the list is held as passed in.
 * As in CollectionAdapter, the host supplies OnShareListener and OnItemClickLitener through
 * setters, and both receive the row's current layout position.
 */
package com.quasalin.www.mine.mycollections.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.CollectionProduct;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mine.mycollections.listener.OnItemClickLitener;
import com.quasalin.www.mine.mycollections.listener.OnShareListener;
import com.quasalin.www.utils.MyCommonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CollectionProjectAdapter extends RecyclerView.Adapter<CollectionProjectAdapter.ViewHoder>{
    private ArrayList<CollectionProduct.CollectionItem> myLists;
    private Context context;
    private OnItemClickLitener onItemClickLitener;
    private OnShareListener onShareListener;

    public CollectionProjectAdapter(Context context, ArrayList<CollectionProduct.CollectionItem> myLists) {
        this.myLists = myLists;
        this.context = context;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_project, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(final ViewHoder holder, final int position) {
        // Debug logs under tag 123 print the information object, its image file name and the
        // holder's image view on each bind.
        Log.d("123","information : " + myLists.get(position).information);
        Log.d("123","imgFileName : " + myLists.get(position).information.imgFileName);
        Log.d("123","holder.ivProject : " + String.valueOf(holder.ivProject));
        // Binding reads information without a null check, so each item has to carry it.
        // resize(350,350) makes Picasso scale the image to 350 by 350 pixels before it goes into
        // ivProject.
        Picasso.with(context).load(HttpUrl.port+myLists.get(position).information.imgFileName).resize(350,350).into(holder.ivProject);
        holder.tvTitle.setText(myLists.get(position).information.title);
        holder.tvStore.setText(myLists.get(position).information.subtitle);
        holder.tvRoom.setText(myLists.get(position).information.roomName);

        // createTime is passed with the yyyy-MM-dd pattern to MyCommonUtils.getFormatedDateTime to
        // produce the date text.
        holder.tvTime.setText(MyCommonUtils.getFormatedDateTime("yyyy-MM-dd", myLists.get(position).information.createTime));
        holder.tvArea.setText(myLists.get(position).information.proportionValue);
        holder.llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is read when tapped, so it matches the row's place at that
                // moment.
                onShareListener.showDialog(holder.getLayoutPosition());
            }
        });


        // A listener set after this bind only reaches the row on its next bind.
        if (onItemClickLitener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return myLists.size();
    }

    /**
     * Holds the seven views found once per row, so each bind only writes values.
     */
    public class ViewHoder extends RecyclerView.ViewHolder{
        private ImageView ivProject;
        private TextView tvTitle,tvStore,tvRoom,tvArea,tvTime;
        private LinearLayout llMore;
        public ViewHoder(View itemView) {
            super(itemView);
            ivProject = (ImageView) itemView.findViewById(R.id.ivProject);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvStore = (TextView) itemView.findViewById(R.id.tvStore);
            tvRoom = (TextView) itemView.findViewById(R.id.tvRoom);
            tvArea = (TextView) itemView.findViewById(R.id.tvArea);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            llMore = (LinearLayout) itemView.findViewById(R.id.llMore);
        }

    }

    public OnItemClickLitener getOnItemClickLitener() {
        return onItemClickLitener;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public OnShareListener getOnShareListener() {
        return onShareListener;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }
}
