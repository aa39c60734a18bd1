/*
 * Shows a scrolling list of evaluation rows built from in-memory sample data, each row with a
 * title, a content line and a grid of images, under a header grid of filter labels. onCreate must
 * call initView before loadData, because loadData hands adapters to the RecyclerView and header
 * grid that initView looks up. loadData must come before myOnClick, which registers listeners on
 * those adapters. Tapping a header label moves its highlight in HeadAdapter, tapping a row shows
 * its position in a toast, and tapping an image opens PhotoViewPagerActivity with that row's image
 * URLs and the tapped index. MyEvaluateAdapter builds a fresh GridTrackingAdapter for each bound
 * row, and that adapter loads every image cell with Picasso.
 */
package com.quasalin.www.type.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.quasalin.www.R;
import com.quasalin.www.domain.Evaluate;
import com.quasalin.www.photoview.PhotoViewPagerActivity;
import com.quasalin.www.utils.MyToast;
import com.quasalin.www.view.MyGridView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends Activity {

    private MyGridView gvHead;
    private RecyclerView rv;
    /**
     * Rows shown by MyEvaluateAdapter, which keeps this same list object, so the row positions in
     * click callbacks index straight into it.
     */
    private List<Evaluate> list = new ArrayList<>();
    /**
     * Header labels, filled in loadData and shared by reference with HeadAdapter.
     */
    private List<String> listHead = new ArrayList<>();
    private MyEvaluateAdapter myEvaluateAdapter;
    private HeadAdapter headAdapter;
    private RecyclerViewHeader header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        Log.e("1", "当前所在的activity>>>" + "EvaluateActivity");
        initView();
        loadData();
        myOnClick();
    }

    private void myOnClick() {
        gvHead.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the highlight changes; the rows in rv stay the same whichever label is
                // picked.
                headAdapter.setDefSelect(position);
            }
        });

        myEvaluateAdapter.setOnItemListener(new MyEvaluateAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int pos, Evaluate projectc) {
                // Shows the row's layout position as text, for example "4" for the fifth row.
                MyToast.show(EvaluateActivity.this, pos + "");
            }
        });

        myEvaluateAdapter.setOnGvListener(new MyEvaluateAdapter.OnGvListener() {
            @Override
            public void onClick(View v, int pos, int imageIndex) {
                Intent intent = new Intent(EvaluateActivity.this, PhotoViewPagerActivity.class);
                // pos is the row and imageIndex the image within that row. The cast holds because
                // every image list set in loadData is an ArrayList, and putStringArrayListExtra
                // needs that type. Any other List implementation would throw ClassCastException.
                ArrayList<String> imgList = (ArrayList<String>) list.get(pos).getList();
                intent.putStringArrayListExtra("list", imgList);
                // Index of the tapped cell inside that row's grid, passed under the key "pos" next
                // to the full URL list.
                intent.putExtra("pos", imageIndex);
                startActivity(intent);

            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Three Evaluate objects are built here, holding four, zero and one image URLs
        // respectively.
        Evaluate evaluate = new Evaluate();
        List<String> listImg = new ArrayList<>();
        listImg.add("http://a4.att.hudong.com/37/32/01300000225461122958321607425_s.jpg");
        listImg.add("http://att2.citysbs.com/hangzhou/2012/06/21/17/173513_diimouai_a640d32c41e6e69d7f0d09d3eaf9f892.jpg");
        listImg.add("http://p14.go007.com/2014_10_27_12/7b4127093abc16f2_0.jpg");
        listImg.add("http://att2.citysbs.com/tiaozao/2014/07/08/11/640x361-110820_12781404788900954_a2c39f2dc63872f5be3514f00e704951.jpg");

        evaluate.setList(listImg);
        evaluate.setTitle("蜘蛛白");
        evaluate.setContent("1.5匹");

        Evaluate evaluate1 = new Evaluate();
        List<String> listImg1 = new ArrayList<>();
        // An empty image list gives this row an empty grid, since GridTrackingAdapter.getCount
        // then returns 0.
        evaluate1.setList(listImg1);
        evaluate1.setTitle("蜘蛛白");
        evaluate1.setContent("1.5匹");


        Evaluate evaluate2 = new Evaluate();
        List<String> listImg2 = new ArrayList<>();
        listImg2.add("http://att2.citysbs.com/hangzhou/2012/06/21/17/173513_diimouai_a640d32c41e6e69d7f0d09d3eaf9f892.jpg");
        evaluate2.setList(listImg2);
        evaluate2.setTitle("蜘蛛白");
        evaluate2.setContent("1.5匹");


        // The same three objects are added in six rounds, giving 18 rows. Rows 0, 3, 6, 9, 12 and
        // 15 share one Evaluate instance, so a change to it shows in all six.
        list.add(evaluate);
        list.add(evaluate1);
        list.add(evaluate2);

        list.add(evaluate);
        list.add(evaluate1);
        list.add(evaluate2);

        list.add(evaluate);
        list.add(evaluate1);
        list.add(evaluate2);

        list.add(evaluate);
        list.add(evaluate1);
        list.add(evaluate2);

        list.add(evaluate);
        list.add(evaluate1);
        list.add(evaluate2);

        list.add(evaluate);
        list.add(evaluate1);
        list.add(evaluate2);

        // Built only after list is filled; the adapter stores the reference and reads it on every
        // bind and count.
        myEvaluateAdapter = new MyEvaluateAdapter(list, this);
        rv.setAdapter(myEvaluateAdapter);


        // Fixed label strings: the counts in brackets are written literally and are not computed
        // from list.
        listHead.add("全部(15)");
        listHead.add("好评(5)");
        listHead.add("中评(9)");
        listHead.add("差评(2)");

        // defItem starts at 0, so the first label is drawn highlighted before any tap.
        headAdapter = new HeadAdapter(listHead, this);
        gvHead.setAdapter(headAdapter);
    }

    private void initView() {
        // The header has its own layout, so gvHead is looked up inside header rather than in the
        // activity's content view.
        header = RecyclerViewHeader.fromXml(this, R.layout.head_rv_where);
        gvHead = (MyGridView) header.findViewById(R.id.gvHead);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        header.attachTo(rv);
    }

    /**
     * 头部
     */
    static class HeadAdapter extends BaseAdapter {

        /**
         * Label texts, one grid cell per entry.
         */
        private List<String> list;
        private Context context;
        /**
         * Position of the highlighted label. With -1 the styling branch in getView is skipped, so
         * each recycled cell keeps whatever colors it last had.
         */
        private int defItem = 0;

        public HeadAdapter(List<String> list, Context context) {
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

        /**
         * Stores the new highlight and calls notifyDataSetChanged, so every cell is redrawn: the
         * old one goes back to black and the new one turns blue.
         */
        public void setDefSelect(int position) {
            this.defItem = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHoder hoder = null;
            // A view is inflated only when there is none to recycle. Its holder is kept in the
            // tag, so a recycled view skips findViewById.
            if (convertView == null) {
                hoder = new viewHoder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_rv_where, null);
                hoder.tvWhere = (TextView) convertView.findViewById(R.id.tvWhere);
                convertView.setTag(hoder);
            } else {
                hoder = (viewHoder) convertView.getTag();
            }

            hoder.tvWhere.setText(list.get(position));
            // Both branches set the color and the background, because a recycled view may still
            // carry the other state. Example: after setDefSelect(2), position 2 gets the "on"
            // style and position 0 is reset to black.
            if (defItem != -1) {
                if (defItem == position) {
                    hoder.tvWhere.setTextColor(Color.parseColor("#0078d7"));
                    hoder.tvWhere.setBackgroundResource(R.drawable.buttonstyle_ba_on);
                } else {
                    hoder.tvWhere.setTextColor(Color.parseColor("#000000"));
                    hoder.tvWhere.setBackgroundResource(R.drawable.buttonstyle_ba);

                }
            }

            return convertView;
        }

        class viewHoder {
            TextView tvWhere;
        }
    }

    /**
     * GVadapter
     */
    static class GridTrackingAdapter extends BaseAdapter {

        /**
         * Image URLs of a single Evaluate row, one grid cell per URL.
         */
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
            viewHoder hoder = null;
            if (convertView == null) {
                hoder = new viewHoder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_tracking, null);
                hoder.imgGrid = (ImageView) convertView.findViewById(R.id.imgGrid);
                convertView.setTag(hoder);
            } else {
                hoder = (viewHoder) convertView.getTag();
            }
            // Picasso loads the URL into the cell. A recycled ImageView gets the new request,
            // which replaces the one for its old position.
            Picasso.with(context).load(list.get(position)).into(hoder.imgGrid);


            return convertView;
        }

        class viewHoder {
            ImageView imgGrid;
        }
    }


    /**
     * Binds each Evaluate to a row and reports two kinds of taps through optional listeners: a tap
     * on the whole row and a tap on one image in its grid.
     */
    public static class MyEvaluateAdapter extends RecyclerView.Adapter<MyEvaluateAdapter.ViewHoder> {
        private List<Evaluate> list;
        private Context context;
        /**
         * Both listeners may stay null; each click checks for null before calling them.
         */
        private OnItemListener listener;
        private OnGvListener onGvListener;

        /**
         * 监听
         *
         * @param onItemListener
         */
        public void setOnItemListener(OnItemListener onItemListener) {
            this.listener = onItemListener;
        }

        public void setOnGvListener(OnGvListener onGvListener) {
            this.onGvListener = onGvListener;
        }

        public MyEvaluateAdapter(List<Evaluate> list, Context context) {
            this.list = list;
            this.context = context;


        }

        @Override
        public ViewHoder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // Inflated against parent with attachToRoot false, so the row gets RecyclerView layout
            // params and RecyclerView itself adds it.
            ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rootrecyclerview, parent, false));

            return viewHoder;
        }

        public class ViewHoder extends RecyclerView.ViewHolder {
            TextView tvMyContent;
            TextView tvMyTitle;
            MyGridView gv;
            /**
             * Replaced on every bind, so the grid always shows the images of the row currently
             * bound to this holder.
             */
            GridTrackingAdapter gridTrackingAdapter;

            public ViewHoder(View itemView) {
                super(itemView);
                tvMyContent = (TextView) itemView.findViewById(R.id.tvMyContent);
                tvMyTitle = (TextView) itemView.findViewById(R.id.tvMyTitle);
                gv = (MyGridView) itemView.findViewById(R.id.gv);

                // Set once per holder. The position is read at click time through
                // getLayoutPosition, so a recycled holder reports its current row, not the one it
                // was created for.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(v, getLayoutPosition(), list.get(getLayoutPosition()));
                        }
                    }
                });
            }
        }

        //通过接口回调来实现Item的点击
        public interface OnItemListener {
            void onClick(View view, int pos, Evaluate projectc);
        }

        public interface OnGvListener {
            /**
             * pos is the row position and position is the image index within that row's grid.
             */
            void onClick(View view, int pos, int position);
        }

        @Override
        public void onBindViewHolder(ViewHoder holder, final int position) {
            holder.tvMyContent.setText(list.get(position).getContent());
            holder.tvMyTitle.setText(list.get(position).getTitle());

            // A new GridTrackingAdapter is made on every bind and uses the Evaluate's own image
            // list directly.
            holder.gridTrackingAdapter = new GridTrackingAdapter(list.get(position).getList(), context);
            holder.gv.setAdapter(holder.gridTrackingAdapter);
            // This listener captures the bind-time position, unlike the row click, which reads the
            // position when tapped. For example, tapping the second image in row 3 calls
            // onClick(view, 3, 1).
            holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (onGvListener != null) {
                        onGvListener.onClick(view, position, pos);
                    }

                }
            });

        }


        @Override
        public int getItemCount() {
            return list.size();
        }

    }


}
