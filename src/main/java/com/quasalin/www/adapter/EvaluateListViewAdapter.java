/*
 * Fills a ListView with at most two reviews. Each row shows a star graphic by productScore, the
 * reviewer label, the date part of evaDateTime, the review text or a score-based fallback, an
 * optional official reply, the item's sale attributes and an image grid. getView inflates a row
 * only when no recycled view is offered, stores the looked-up children in a MyViewHolder tag and
 * reuses that holder later. Tapping a grid image calls imageBrower, which opens ImagePagerActivity
 * with all image URLs of that review and the tapped index. The field logic matches EvaluateAdapter
 * but reads EvaluateData objects instead of EvaluateAll ones.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.EvaluateData;
import com.quasalin.www.mine.comments.activity.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListViewAdapter extends BaseAdapter{
    Context context;
    List<EvaluateData.PageList.MyObject> myObjectList;

    public EvaluateListViewAdapter(Context context, List<EvaluateData.PageList.MyObject> myObjectList) {
        this.context=context;
        this.myObjectList=myObjectList;

    }

    @Override
    public int getCount() {
        // Caps the visible rows at two: a list of 5 reviews shows 2 rows, a list of 1 shows 1, and
        // an empty list shows none. getView is only asked for positions below this count, so
        // entries past index 1 are never bound.
        return myObjectList.size()<2?myObjectList.size():2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the review object itself, while getItemId just reuses the position as the id.
        return myObjectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // On first use the row is inflated and its children are cached in the tag. A recycled view
        // brings its holder back from the tag, so every field below must be rebound on each call.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rootlistviewview2,null);
            holder = new MyViewHolder();
            holder.ivStar = (ImageView) convertView.findViewById(R.id.ivStar);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            holder.replyContent = (TextView) convertView.findViewById(R.id.replycontent);
            holder.attrTv = (TextView) convertView.findViewById(R.id.item_rootrecyclerview2_attr_tv);
            holder.gridView = (GridView) convertView.findViewById(R.id.item_rootlistview2_griview);
            convertView.setTag(holder);
        }else {
            holder = (MyViewHolder) convertView.getTag();
        }
        Log.e("1","myObjectList的长度>>>"+myObjectList);
        // Each score from 0 to 5 selects its own star image, and the same score drives the
        // fallback text below.
        if (myObjectList.get(position).productScore==0) {
            holder.ivStar.setBackgroundResource(R.mipmap.star0);
        }else if(myObjectList.get(position).productScore==1){
            holder.ivStar.setBackgroundResource(R.mipmap.star1);
        }else if(myObjectList.get(position).productScore==2){
            holder.ivStar.setBackgroundResource(R.mipmap.star2);
        }else if(myObjectList.get(position).productScore==3){
            holder.ivStar.setBackgroundResource(R.mipmap.star3);
        }else if(myObjectList.get(position).productScore==4){
            holder.ivStar.setBackgroundResource(R.mipmap.star4);
        }else if(myObjectList.get(position).productScore==5){
            holder.ivStar.setBackgroundResource(R.mipmap.star5);
        }
        // Anonymous reviews show a fixed label. Otherwise exportUserName is used when it is
        // non-null, and evaUser.showName when it is null.
        if (myObjectList.get(position).isAnonymity){
            holder.tvName.setText("匿名用户");
        }else {
            if (myObjectList.get(position).exportUserName==null){
                holder.tvName.setText(myObjectList.get(position).evaUser.showName);
            }else {
                holder.tvName.setText(""+myObjectList.get(position).exportUserName);
            }
        }
        // Only the text before the first space is shown, so "A B" becomes "A".
        String[] evaDateTimeArray = myObjectList.get(position).evaDateTime.split(" ");
        holder.tvTime.setText(evaDateTimeArray[0]);

        if (!TextUtils.isEmpty(myObjectList.get(position).evaContent)){
            holder.tvContent.setText(myObjectList.get(position).evaContent);
        }else {
            // Empty content falls back to one of three labels, for scores 4-5, 2-3 and 0-1.
            if (myObjectList.get(position).productScore==5||myObjectList.get(position).productScore==4){
                holder.tvContent.setText("好评");
            }else if (myObjectList.get(position).productScore==3||myObjectList.get(position).productScore==2){
                holder.tvContent.setText("一般");
            }else if (myObjectList.get(position).productScore==1||myObjectList.get(position).productScore==0){
                holder.tvContent.setText("差评");
            }
        }
        // Reply text gets a fixed prefix. An empty or null reply hides the view, so a recycled row
        // does not keep an earlier reply.
        if (!TextUtils.isEmpty(myObjectList.get(position).replyEvaContent)){
            holder.replyContent.setText("示例商城官方回复："+myObjectList.get(position).replyEvaContent);
            holder.replyContent.setVisibility(View.VISIBLE);
        }else {
            holder.replyContent.setVisibility(View.GONE);
        }
        // Joins only the values whose prodAttr.isSale is true, each followed by three spaces. An
        // empty result hides the view, just as an empty attribute list does.
        if (myObjectList.get(position).prodItem.prodItemAttrs.size()>0){
            StringBuffer sb = new StringBuffer();
            for (int i=0;i<myObjectList.get(position).prodItem.prodItemAttrs.size();i++){
                EvaluateData.PageList.MyObject.ProdItem.ProdItemAttrs prodItemAttrs = myObjectList.get(position).prodItem.prodItemAttrs.get(i);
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
        // The grid gets a fresh adapter on every call. URLs are collected in evaImages order, so
        // the tapped cell index lines up with the list passed on.
        if (myObjectList.get(position).evaImages.size()>0){
            holder.gridView.setVisibility(View.VISIBLE);
            EvaluateListGrideViewAdapter adapter = new EvaluateListGrideViewAdapter(myObjectList.get(position).evaImages,context);
            holder.gridView.setAdapter(adapter);
            final ArrayList<String> list = new ArrayList<>();
            for (int i=0;i<myObjectList.get(position).evaImages.size();i++){
                list.add(myObjectList.get(position).evaImages.get(i).imgUrl);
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
        return convertView;
    }
    /**
     * Sends the URL list as "IMGLIST" and the starting index as "CHOOSEPOSITION" to
     * ImagePagerActivity.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("IMGLIST", urls2);
        intent.putExtra("CHOOSEPOSITION", position);
        context.startActivity(intent);
    }
    /**
     * Filled once when a row is inflated, then carried on the row view's tag.
     */
    class MyViewHolder{
        ImageView ivStar;
        TextView tvName;
        TextView tvTime;
        GridView gridView;
        TextView tvEvaluateRank;
        TextView tvContent;
        TextView replyContent;
        TextView attrTv;
    }
}
