/*
 * Binds a list of NoStandardCommentsBean items to list rows. Each row shows the expert's name,
 * experience, avatar and order number, plus details from the item's first evaluation: impression
 * tags, date, comment text, star image, an optional reply and a photo grid. getView recycles rows
 * through a ViewHolder kept as the row view's tag, so each branch either sets or hides its field
 * to replace what an earlier row left behind. Tapping a grid photo passes that evaluation's image
 * URLs and the tapped index to imageBrower, which opens ImagePagerActivity.
 */
package com.quasalin.www.mine.comments.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.adapter.NoStandardCommentGvAdapter;
import com.quasalin.www.domain.NoStandardCommentsBean;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mine.comments.activity.ImagePagerActivity;
import com.quasalin.www.view.FlowTagGroup;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制师
 */
public class NoStandardCommentAdapter extends BaseAdapter {
    private String TAG = NoStandardCommentAdapter.class.getSimpleName();
    private Context context;
    /**
     * The caller's list is held by reference, so the row count and contents follow that list
     * whenever the view asks for them.
     */
    private  List<NoStandardCommentsBean> data;

    public NoStandardCommentAdapter(Context context, List<NoStandardCommentsBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The row count is the size of the backing list, so data must not be null.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the boxed position rather than the bean, so code that needs the item must
        // index data itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated, then cached in the holder through
        // setTag, so recycled rows skip the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_comment_nostadard, null);
            holder.flowTagGroup = (FlowTagGroup) convertView.findViewById(R.id.item_comment_nostandard_tv_flowTagGroup);
            holder.evTimeTv = (TextView) convertView.findViewById(R.id.item_comment_nostandard_tv_replytime);
            holder.experenceTv = (TextView) convertView.findViewById(R.id.item_comment_nostandard_tv_exprence);
            holder.expertorNameTv = (TextView) convertView.findViewById(R.id.item_comment_nostandard_tv_expertname);
            holder.gridView = (GridView) convertView.findViewById(R.id.item_comment_nostandard_gv);
            holder.replyTv = (TextView) convertView.findViewById(R.id.item_nocommentstand_reply_tv);
            holder.headImg = (ImageView) convertView.findViewById(R.id.item_comment_nostandard_productnum_ivExpert);
            holder.orderNumTv = (TextView) convertView.findViewById(R.id.item_comment_nostandard_productnum);
            holder.scoreStar=(ImageView)convertView.findViewById(R.id.item_comment_nostandard_tv_ivStar);
            holder.commentTv=(TextView)convertView.findViewById(R.id.item_comment_nostandard_iv_comment);
            holder.lineImg=(ImageView)convertView.findViewById(R.id.item_comment_nostandard_img_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field below reads only the first entry of evaluationSet, so each item needs at
        // least one evaluation.
        NoStandardCommentsBean noStandardBeanListitem = data.get(position);

        // Tags are shown only when the first evaluation has a non-empty impression list, and the
        // group is cleared first because a recycled row may still hold the previous item's tags.
        if (noStandardBeanListitem.evaluationSet.get(0).buyersImpressions != null && noStandardBeanListitem.evaluationSet.get(0).buyersImpressions.size()!=0) {
            // One layout-params object with a 5-pixel margin on every side is shared by every tag
            // view added in this row.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 5;
            lp.rightMargin = 5;
            lp.topMargin = 5;
            lp.bottomMargin = 5;
            holder.flowTagGroup.removeAllViews();
            holder.flowTagGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < noStandardBeanListitem.evaluationSet.get(0).buyersImpressions.size(); i++) {
				NoStandardCommentsBean.EvaluationSet.BuyersImpressions buyersImpressions = noStandardBeanListitem.evaluationSet.get(0).buyersImpressions.get(i);
                // Impressions flagged isDelete are skipped, so if all of them are deleted the
                // group is visible but empty.
                if (!buyersImpressions.isDelete) {
                    TextView textViewiew = new TextView(context.getApplicationContext());
                    textViewiew.setText(buyersImpressions.name);
                    textViewiew.setGravity(Gravity.CENTER);
                    textViewiew.setTextColor(Color.WHITE);
                    textViewiew.setTextSize(12);
                    textViewiew.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.bg_comment_attribute_on));
                    holder.flowTagGroup.addView(textViewiew, lp);
                }
            }
        } else {
			holder.flowTagGroup.setVisibility(View.GONE);
        }


        // Empty or null strings are written as "" rather than skipped, so a recycled row never
        // shows an earlier row's value.
        if (!TextUtils.isEmpty(noStandardBeanListitem.orderNum)) {
            holder.orderNumTv.setText(noStandardBeanListitem.orderNum);
        } else {
            holder.orderNumTv.setText("");
        }
        if (!TextUtils.isEmpty(noStandardBeanListitem.specialUser.userName)) {
            holder.expertorNameTv.setText(noStandardBeanListitem.specialUser.userName);
        } else {
            holder.expertorNameTv.setText("");
        }

        if (!TextUtils.isEmpty(noStandardBeanListitem.specialUser.experience)) {
            // The experience value gets a fixed suffix, so "3" is shown as "3" followed by that
            // suffix.
            holder.experenceTv.setText(noStandardBeanListitem.specialUser.experience + "年经验");
        } else {
            holder.experenceTv.setText("");
        }

        if (!TextUtils.isEmpty(noStandardBeanListitem.evaluationSet.get(0).evaDateTime)) {
            // Only the text before the first space is kept, so a value of the form "A B" shows as
            // "A".
            String[] timeResult = noStandardBeanListitem.evaluationSet.get(0).evaDateTime.split(" ");
            holder.evTimeTv.setText(timeResult[0]);
        } else {
            holder.evTimeTv.setText("");
        }

        if (!TextUtils.isEmpty(noStandardBeanListitem.evaluationSet.get(0).replyEvaContent)) {
            // The reply is shown with a fixed label in front and is hidden when empty, so an
            // earlier row's reply cannot remain on screen.
            holder.replyTv.setText("乐购坊官方回复：" + noStandardBeanListitem.evaluationSet.get(0).replyEvaContent);
            holder.replyTv.setVisibility(View.VISIBLE);
        } else {
            holder.replyTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(noStandardBeanListitem.evaluationSet.get(0).evaContent)) {
            holder.commentTv.setText(noStandardBeanListitem.evaluationSet.get(0).evaContent);
        } else {
            // With no comment text, the label comes from expertScore: 4 or 5, 2 or 3, and 0 or 1
            // each map to one fixed label, so a score of 3 shows the middle label.
            int score = Integer.parseInt(noStandardBeanListitem.evaluationSet.get(0).expertScore);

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

        if (!TextUtils.isEmpty(noStandardBeanListitem.specialUser.headImg)) {
            // The avatar URL is HttpUrl.port joined with the relative path, and my_nologin is used
            // both when the path is empty and when loading fails.
            Picasso.with(context).load(HttpUrl.port + noStandardBeanListitem.specialUser.headImg).error(R.mipmap.my_nologin).into(holder.headImg);
        } else {
            holder.headImg.setImageResource(R.mipmap.my_nologin);
        }

        // Scores 0 to 5 select the images star0 to star5, and an empty score clears the image.
        if (!TextUtils.isEmpty(noStandardBeanListitem.evaluationSet.get(0).expertScore)) {
            int score = Integer.parseInt(noStandardBeanListitem.evaluationSet.get(0).expertScore);
            switch (score) {
                case 0:
                    holder.scoreStar.setImageResource(R.mipmap.star0);
                    break;
                case 1:
                    holder.scoreStar.setImageResource(R.mipmap.star1);
                    break;
                case 2:
                    holder.scoreStar.setImageResource(R.mipmap.star2);
                    break;
                case 3:
                    holder.scoreStar.setImageResource(R.mipmap.star3);
                    break;
                case 4:
                    holder.scoreStar.setImageResource(R.mipmap.star4);
                    break;
                case 5:
                    holder.scoreStar.setImageResource(R.mipmap.star5);
                    break;
            }


        } else {
            holder.scoreStar.setImageDrawable(null);
        }


        // The grid and its divider line appear only when there are images, and a new grid adapter
        // is built on every bind.
        if (noStandardBeanListitem.evaluationSet.get(0).expertEvaImages.size() > 0) {
            holder.gridView.setVisibility(View.VISIBLE);
            holder.lineImg.setVisibility(View.VISIBLE);
            NoStandardCommentGvAdapter adapter = new NoStandardCommentGvAdapter(noStandardBeanListitem.evaluationSet.get(0).expertEvaImages, context);
            holder.gridView.setAdapter(adapter);
            // The URLs are copied in grid order into a final list that the click listener
            // captures, so a grid position indexes the same image.
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < noStandardBeanListitem.evaluationSet.get(0).expertEvaImages.size(); i++) {
                list.add(noStandardBeanListitem.evaluationSet.get(0).expertEvaImages.get(i).imgUrl);
            }

            // The listener is replaced on every bind, so a recycled grid always opens this row's
            // images.
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    imageBrower(position, list);
                }
            });
        } else {
            holder.lineImg.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's child views, found once per inflated row and reused on every later bind.
     */
    class ViewHolder {
        public FlowTagGroup flowTagGroup;
        public TextView evTimeTv;
        public TextView experenceTv;
        public TextView expertorNameTv;
        public ImageView lineImg;
        public GridView gridView;
        public TextView replyTv;
        public ImageView scoreStar;
        public ImageView headImg;
        public TextView orderNumTv;
        public TextView commentTv;
    }

    /**
     * 查看大图*
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // The full URL list goes under "IMGLIST" and the start index under "CHOOSEPOSITION", and
        // ImagePagerActivity is started from the adapter's context.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("IMGLIST", urls2);
        intent.putExtra("CHOOSEPOSITION", position);
        context.startActivity(intent);
    }

}
