/*
 * Binds a list of StandardCommentBean.ResultValue.StandardBean items to list rows. Each row shows
 * the product image, name and sale attributes, plus the comment text or a score label, the date, a
 * star image, an optional reply and a grid of photos. getView reuses rows through a Holder stored
 * as the view tag, and each bind overwrites or hides every field. A tapped photo opens
 * ImagePagerActivity through imageBrower with all of that comment's image URLs and the tapped
 * index.
 */
package com.quasalin.www.mine.comments.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.adapter.StandardCommentGvAdapter;
import com.quasalin.www.domain.StandardCommentBean;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mine.comments.activity.ImagePagerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StandardCommentAdapter extends BaseAdapter {
    private String TAG = StandardCommentAdapter.class.getSimpleName();
    private Context context;
    /**
     * Shares the caller's list and is read directly on every count and bind.
     */
    private ArrayList<StandardCommentBean.ResultValue.StandardBean> data;

    /**
     * The raw ArrayList is assigned unchecked, so its elements must be StandardBean instances, or
     * the cast in getView fails.
     */
    public StandardCommentAdapter(Context context, ArrayList data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Child views are found once per newly inflated row and cached in the holder, and recycled
        // rows take them back from the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_comment_stadard, null);
            holder.commentTv = (TextView) convertView.findViewById(R.id.item_comment_stadard_comment_tv);
            holder.productAttrTv = (TextView) convertView.findViewById(R.id.item_comment_stadard_product_attr);
            holder.productIv = (ImageView) convertView.findViewById(R.id.item_comment_stadard_img);
            holder.productNameTv = (TextView) convertView.findViewById(R.id.item_comment_stadard_productname_tv);
            holder.starIv = (ImageView) convertView.findViewById(R.id.item_comment_stadard_ivStar_img);
            holder.timeTv = (TextView) convertView.findViewById(R.id.item_comment_stadard_time_tv);
            holder.gridView = (GridView) convertView.findViewById(R.id.item_comment_stadard_griview);
            holder.replyTv = (TextView) convertView.findViewById(R.id.item_commentstand_reply_tv);
            holder.lineImg = (ImageView) convertView.findViewById(R.id.item_comment_standard_line_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        StandardCommentBean.ResultValue.StandardBean standardBean = data.get(position);

        if (!TextUtils.isEmpty(standardBean.evaContent)) {
            holder.commentTv.setText(standardBean.evaContent);
        } else {
            // With no comment text, productScore maps 4 or 5, 2 or 3, and 0 or 1 to three fixed
            // labels, so a score of 1 shows the last label.
            int score = Integer.parseInt(standardBean.productScore);

            if (score == 5 || score == 4) {
                holder.commentTv.setText("好评");
            }
            if (score == 2 || score == 3) {
                holder.commentTv.setText("一般");
            }
            if (score == 0 || score == 1) {
                holder.commentTv.setText("差评");
            }
        }

        if (!TextUtils.isEmpty(standardBean.prodItem.mainImageUrl)) {
            // The product image URL is HttpUrl.port joined with the relative mainImageUrl.
            Picasso.with(context).load(HttpUrl.port+standardBean.prodItem.mainImageUrl).into(holder.productIv);
        } else {
            // Any pending load is cancelled before clearing the image, so a slow request started
            // for an earlier row cannot fill this recycled view.
            Picasso.with(context).cancelRequest(holder.productIv);
            holder.productIv.setImageDrawable(null);
        }


        if (!TextUtils.isEmpty(standardBean.prodItem.name)) {
            holder.productNameTv.setText(standardBean.prodItem.name);
        } else {
            holder.productNameTv.setText("");
        }

        if (!TextUtils.isEmpty(standardBean.evaDateTime)) {
            // Keeps only the part before the first space, so "A B" is shown as "A".
            String[] timeResult=standardBean.evaDateTime.split(" ");
            holder.timeTv.setText(timeResult[0]);
        } else {
            holder.timeTv.setText("");
        }

        if (!TextUtils.isEmpty(standardBean.replyEvaContent)) {
            // The reply gets a fixed label in front and is shown only when present, and it is
            // hidden otherwise so that reused rows lose the old reply.
            holder.replyTv.setText("乐购坊官方回复：" + standardBean.replyEvaContent);
            holder.replyTv.setVisibility(View.VISIBLE);
        } else {
            holder.replyTv.setVisibility(View.GONE);
        }


        // The attribute text is reset before it is rebuilt, so a row without sale attributes shows
        // nothing.
        holder.productAttrTv.setText("");
        if (standardBean.prodItem.prodItemAttrs.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < standardBean.prodItem.prodItemAttrs.size(); i++) {
                StandardCommentBean.ResultValue.StandardBean.ProdItem.ProdItemAttrs prodItemAttrs = standardBean.prodItem.prodItemAttrs.get(i);
                // Only attributes whose prodAttr is marked isSale are added, each followed by two
                // spaces, so sale values "Red" and "L" become "Red  L  ".
                if (prodItemAttrs.prodAttr.isSale) {
                    sb.append(prodItemAttrs.attrValue + "  ");
                }
            }
            // When no attribute is a sale attribute, the attribute text view stays empty.
            if (sb.toString().length() > 0) {
                holder.productAttrTv.setText(sb.toString());
            }
        }

        if (!TextUtils.isEmpty(standardBean.productScore)) {
            int score =Integer.parseInt(standardBean.productScore);
            // Scores 0 to 5 pick the images star0 to star5.
            switch (score) {
                case 0:
                    holder.starIv.setImageResource(R.mipmap.star0);
                    break;
                case 1:
                    holder.starIv.setImageResource(R.mipmap.star1);
                    break;
                case 2:
                    holder.starIv.setImageResource(R.mipmap.star2);
                    break;
                case 3:
                    holder.starIv.setImageResource(R.mipmap.star3);
                    break;
                case 4:
                    holder.starIv.setImageResource(R.mipmap.star4);
                    break;
                case 5:
                    holder.starIv.setImageResource(R.mipmap.star5);
                    break;
            }
        }

        // The photo grid and the divider show only when evaImages is non-empty, and a new grid
        // adapter is set on each bind.
        if (standardBean.evaImages.size() > 0) {
            holder.gridView.setVisibility(View.VISIBLE);
            holder.lineImg.setVisibility(View.VISIBLE);
            StandardCommentGvAdapter adapter = new StandardCommentGvAdapter(standardBean.evaImages, context);
            holder.gridView.setAdapter(adapter);
            // The image URLs are copied in grid order into a final list captured by the listener,
            // so a grid position maps straight to a URL index.
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < standardBean.evaImages.size(); i++) {
                list.add(standardBean.evaImages.get(i).imgUrl);
            }

            // The listener is replaced on each bind, so it always uses the current row's URL list.
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    imageBrower(position, list);
                }
            });
        } else {
            holder.gridView.setVisibility(View.GONE);
            holder.lineImg.setVisibility(View.GONE);
        }



        return convertView;
    }

    /**
     * Caches one row's child views, set once at inflation and read back through the view tag.
     */
    public class Holder {
        ImageView productIv;
        TextView productAttrTv;
        TextView commentTv;
        TextView productNameTv;
        ImageView starIv;
        TextView timeTv;
        TextView replyTv;
        ImageView lineImg;
        GridView gridView;
    }

    /**
     * 查看大图
     * */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // Sends the URL list as "IMGLIST" and the start index as "CHOOSEPOSITION" to
        // ImagePagerActivity, launched from the adapter's context.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("IMGLIST", urls2);
        intent.putExtra("CHOOSEPOSITION", position);
        context.startActivity(intent);
    }
}
