/*
 * Renders each review in a RecyclerView row: a star graphic chosen by productScore, a reviewer
 * label, the date part of evaDateTime, the review text or a fallback label based on the score, an
 * optional official reply, the item's sale attributes and a grid of review images.
 * onCreateViewHolder inflates a row, and MyViewHolder caches its child views. onBindViewHolder
 * then fills those views from listMyObject at the given position. Tapping a grid image calls
 * imageBrower, which starts ImagePagerActivity with every image URL of that review and the tapped
 * index.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.EvaluateAll;
import com.quasalin.www.mine.comments.activity.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.MyViewHolder>{
    private Context context;
    /**
     * The constructor keeps the caller's list by reference. getItemCount and every bind read it
     * directly, so changes the caller makes appear only after the caller notifies the adapter.
     */
    List<EvaluateAll.PageList.MyObject> listMyObject;

    public EvaluateAdapter(Context context, List<EvaluateAll.PageList.MyObject> listMyObject) {
        this.context=context;
        this.listMyObject=listMyObject;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder=new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rootrecyclerview2,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each score from 0 to 5 selects its own star image. The same score also picks the
        // fallback text further down.
        if (listMyObject.get(position).productScore==0) {
            holder.ivStar.setBackgroundResource(R.mipmap.star0);
        }else if(listMyObject.get(position).productScore==1){
            holder.ivStar.setBackgroundResource(R.mipmap.star1);
        }else if(listMyObject.get(position).productScore==2){
            holder.ivStar.setBackgroundResource(R.mipmap.star2);
        }else if(listMyObject.get(position).productScore==3){
            holder.ivStar.setBackgroundResource(R.mipmap.star3);
        }else if(listMyObject.get(position).productScore==4){
            holder.ivStar.setBackgroundResource(R.mipmap.star4);
        }else if(listMyObject.get(position).productScore==5){
            holder.ivStar.setBackgroundResource(R.mipmap.star5);
        }
        // Anonymous reviews get a fixed label, whatever the name fields hold. Otherwise
        // exportUserName is used when it is present and evaUser.showName is the fallback, so
        // evaUser must be non-null whenever exportUserName is null.
        if (listMyObject.get(position).isAnonymity){
            holder.tvName.setText("匿名用户");
        }else {
            if (listMyObject.get(position).exportUserName==null){
                holder.tvName.setText(listMyObject.get(position).evaUser.showName);
            }else {
                // Concatenating with the empty string turns exportUserName into its String form
                // before it is set as text.
                holder.tvName.setText(""+listMyObject.get(position).exportUserName);
            }
        }

        // Visibility is set in both branches because a recycled holder may still show the previous
        // row's reply.
        if (!TextUtils.isEmpty(listMyObject.get(position).replyEvaContent)){
            holder.replyContent.setText("示例商城官方回复："+listMyObject.get(position).replyEvaContent);
            holder.replyContent.setVisibility(View.VISIBLE);
        }else {
            holder.replyContent.setVisibility(View.GONE);
        }

        // Keeps only the text before the first space, so a value of the form "A B" shows as "A". A
        // value with no space is shown whole.
        String[] evaDateTimeArray = listMyObject.get(position).evaDateTime.split(" ");
        holder.tvTime.setText(evaDateTimeArray[0]);

        if (!TextUtils.isEmpty(listMyObject.get(position).evaContent)){
            holder.tvContent.setText(listMyObject.get(position).evaContent);
        }else {
            // When there is no written content, the score is bucketed into three fixed labels:
            // 4-5, 2-3 and 0-1.
            if (listMyObject.get(position).productScore==4||listMyObject.get(position).productScore==5){
                holder.tvContent.setText("好评");
            }else if (listMyObject.get(position).productScore==3||listMyObject.get(position).productScore==2){
                holder.tvContent.setText("一般");
            }else if (listMyObject.get(position).productScore==1||listMyObject.get(position).productScore==0){
                holder.tvContent.setText("差评");
            }
        }
        // Only attributes whose prodAttr.isSale is true are joined, each followed by three spaces;
        // values X (sale) and Y (not sale) give "X   ". If none qualifies, the buffer stays empty
        // and the view is hidden, the same as when there are no attributes.
        if (listMyObject.get(position).prodItem.prodItemAttrs.size()>0){
            StringBuffer sb = new StringBuffer();
            for (int i=0;i<listMyObject.get(position).prodItem.prodItemAttrs.size();i++){
                EvaluateAll.PageList.MyObject.ProdItem.ProdItemAttrs prodItemAttrs = listMyObject.get(position).prodItem.prodItemAttrs.get(i);
                boolean aSale = prodItemAttrs.prodAttr.isSale;
                if (aSale){
                    sb.append(prodItemAttrs.attrValue+"   ");
                }
            }
            if (sb.toString().length()>0){
                holder.attrTv.setVisibility(View.VISIBLE);
                holder.attrTv.setText(sb.toString());
            }else {
                holder.attrTv.setVisibility(View.GONE);
            }
        }else {
            holder.attrTv.setVisibility(View.GONE);
        }
        // A new grid adapter is built on every bind. The URL list is filled in evaImages order, so
        // the grid cell index the click listener receives is also the index into this list.
        if (listMyObject.get(position).evaImages.size()>0){
            holder.gridView.setVisibility(View.VISIBLE);
            EvaluateGrideViewAdapter adapter = new EvaluateGrideViewAdapter(listMyObject.get(position).evaImages,context);
            holder.gridView.setAdapter(adapter);
            final ArrayList<String> list = new ArrayList<>();
            for (int i=0;i<listMyObject.get(position).evaImages.size();i++){
                list.add(listMyObject.get(position).evaImages.get(i).imgUrl);
            }

            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    imageBrower(position,list);
                }
            });
        }else {
            holder.gridView.setVisibility(View.GONE);
        }
    }
    /**
     * Passes the URL list under "IMGLIST" and the starting index under "CHOOSEPOSITION", and
     * launches from the adapter's context.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("IMGLIST", urls2);
        intent.putExtra("CHOOSEPOSITION", position);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return listMyObject.size();
    }

    /**
     * Looks up each child view once per inflated row, so binds don't repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivStar;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView replyContent;
        GridView gridView;
        TextView attrTv;
        public MyViewHolder(View itemView) {
            super(itemView);
            ivStar = (ImageView) itemView.findViewById(R.id.ivStar);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            replyContent = (TextView) itemView.findViewById(R.id.replycontent);
            attrTv = (TextView) itemView.findViewById(R.id.item_rootrecyclerview2_attr_tv);
            gridView = (GridView) itemView.findViewById(R.id.item_rootrecyclerview2_griview);
        }
    }
}
