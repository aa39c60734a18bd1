/*
 * Shows a scrolling list of evaluations, each with a title, a content line and a grid of images,
 * under a header grid of selectable labels; the data is built in place from fixed values.
 * onCreateView runs initView, loadData and myOnClick in that order: loadData needs rv and gvHead
 * found by initView, and myOnClick needs the adapters that loadData creates. Tapping a label moves
 * the highlight in HeadAdapter. Tapping a row shows its position in a toast. Tapping an image
 * opens PhotoViewPagerActivity with that row's image URLs and the tapped index, routed through
 * MyEvaluateAdapter's listener interfaces.
 */
package com.quasalin.www.type.FragmentLIst;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

//评论界面
public class EvaluateFragment extends Fragment {
    private View view;
    private RecyclerViewHeader header;
    private MyGridView gvHead;
    private RecyclerView rv;
    /**
     * Label texts for the header grid. HeadAdapter keeps this same list object, so it is filled
     * before the adapter is built.
     */
    private List<String> listHead = new ArrayList<>();
    private HeadAdapter headAdapter;
    /**
     * Rows of the evaluation list. The same object is given to MyEvaluateAdapter, so an adapter
     * position is also an index here, which the image click handler relies on when it calls
     * list.get(pos).
     */
    private List<Evaluate> list = new ArrayList<>();
    private MyEvaluateAdapter myEvaluateAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载页面布局
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_evaluate, container, false);
        // The order matters: initView finds rv and gvHead, loadData sets adapters on them, and
        // myOnClick registers listeners on myEvaluateAdapter, which is null until loadData has
        // run.
        initView();
        loadData();
        myOnClick();
        return view;
    }

    //点击事件
    private void myOnClick() {
        //头部选择点击事件
        gvHead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped index as the highlighted one and redraws the grid, so only
                // that label gets the selected colors.
                headAdapter.setDefSelect(position);
            }
        });

        //单个评论点击事件
        myEvaluateAdapter.setOnItemListener(new MyEvaluateAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int pos, Evaluate evaluate) {
                // Shows the row's adapter position as text, so tapping the third row shows 2.
                MyToast.show(getActivity(), pos + "");
            }
        });

        //图片点击事件
        myEvaluateAdapter.setOnGvListener(new MyEvaluateAdapter.OnGvListener() {
            @Override
            public void onClick(View v, int pos, int imageIndex) {
                Intent intent = new Intent(getActivity(), PhotoViewPagerActivity.class);
                // The cast needs getList() to return an ArrayList, otherwise it throws
                // ClassCastException; every list built in loadData is one. The pager gets all
                // image URLs of the tapped row.
                intent.putStringArrayListExtra("list", (ArrayList<String>) list.get(pos).getList());
                // imageIndex is the tapped cell within that row's grid, so the pager can open at
                // that image.
                intent.putExtra("pos", imageIndex);
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        // Both lists are fragment fields and outlive the view, so clearing them keeps a second
        // onCreateView from appending a second copy of every row and label.
        list.clear();
        listHead.clear();
        Evaluate evaluate = new Evaluate();
        List<String> listImg = new ArrayList<>();
        listImg.add("http://a4.att.hudong.com/37/32/01300000225461122958321607425_s.jpg");
        listImg.add("http://att2.citysbs.com/hangzhou/2012/06/21/17/173513_diimouai_a640d32c41e6e69d7f0d09d3eaf9f892.jpg");
        listImg.add("http://p14.go007.com/2014_10_27_12/7b4127093abc16f2_0.jpg");
        listImg.add("http://att2.citysbs.com/tiaozao/2014/07/08/11/640x361-110820_12781404788900954_a2c39f2dc63872f5be3514f00e704951.jpg");
        evaluate.setList(listImg);
        evaluate.setTitle("蜘蛛白");
        evaluate.setContent("1.5匹");

        // An empty image list, so rows that use evaluate2 get a grid with zero cells.
        Evaluate evaluate2 = new Evaluate();
        List<String> listImg2 = new ArrayList<>();
        evaluate2.setList(listImg2);
        evaluate2.setTitle("蜘蛛白");
        evaluate2.setContent("1.5匹");

        Evaluate evaluate3 = new Evaluate();
        List<String> listImg3 = new ArrayList<>();
        listImg3.add("http://att2.citysbs.com/hangzhou/2012/06/21/17/173513_diimouai_a640d32c41e6e69d7f0d09d3eaf9f892.jpg");
        evaluate3.setList(listImg3);
        evaluate3.setTitle("蜘蛛白");
        evaluate3.setContent("1.5匹");

        // The three objects are added in turn six times, giving 18 rows where row i shows entry i
        // % 3; row 4, for example, is evaluate2 and has no images. Rows share objects, so changing
        // one evaluate changes every row that uses it.
        list.add(evaluate);
        list.add(evaluate2);
        list.add(evaluate3);
        list.add(evaluate);
        list.add(evaluate2);
        list.add(evaluate3);
        list.add(evaluate);
        list.add(evaluate2);
        list.add(evaluate3);
        list.add(evaluate);
        list.add(evaluate2);
        list.add(evaluate3);
        list.add(evaluate);
        list.add(evaluate2);
        list.add(evaluate3);
        list.add(evaluate);
        list.add(evaluate2);
        list.add(evaluate3);

        myEvaluateAdapter = new MyEvaluateAdapter(list, getActivity());
        rv.setAdapter(myEvaluateAdapter);


        // Labels appear in this order; positions 0 to 4 are the values the header click passes to
        // setDefSelect.
        listHead.add("全部(15)");
        listHead.add("有图(6)");
        listHead.add("好评(5)");
        listHead.add("中评(9)");
        listHead.add("差评(2)");

        // A new HeadAdapter starts with defItem 0, so the first label is highlighted before any
        // tap.
        headAdapter = new HeadAdapter(listHead, getActivity());
        gvHead.setAdapter(headAdapter);
    }


    /**
     * The header's grid is looked up inside the header, not in view. rv is looked up in view, so
     * view must be inflated before this runs. The layout manager is set before the header is
     * attached.
     */
    private void initView() {
        //加载头布局
        header = RecyclerViewHeader.fromXml(getActivity(), R.layout.head_rv_where);
        //根据依赖关系找到控件
        gvHead = (MyGridView) header.findViewById(R.id.gvHead);

        //找到RV控件
        rv = (RecyclerView) view.findViewById(R.id.rv);
        //设置RV样式
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        //RV加载头文件
        header.attachTo(rv);
    }


    //**************************RecyclerView和GridView适配器***************************************************

    /**
     * 头部适配器
     */
    static class HeadAdapter extends BaseAdapter {
        /**
         * The label list passed in; getCount and getView read it directly, so later changes show
         * after notifyDataSetChanged.
         */
        private List<String> list;
        private Context context;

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
         * 用来设置默认被选中的位置
         * @param position 要被选中的item
         */
        public void setDefSelect(int position){
            // Any position is stored as given. A value of -1 turns off the color logic in getView,
            // which leaves each recycled cell with the colors it last had.
            defItem=position;
            notifyDataSetChanged();
        }

        //默认被选中的item
        private int defItem=0;

        /**
         * Reuses convertView and its tagged holder when there is one, otherwise inflates a cell
         * and tags it. Both branches of the color check set the text color and the background,
         * because a recycled cell still carries its previous state. With defItem 2, the third
         * label gets #0078d7 text and the _on background, and every other label gets black text
         * and the plain background.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHoder hoder;
            if (convertView == null) {
                hoder = new viewHoder();
                //填充适配器
                convertView = LayoutInflater.from(context).inflate(R.layout.item_rv_where, null);
                //与控件绑定
                hoder.tvWhere = (TextView) convertView.findViewById(R.id.tvWhere);
                // The tag lets the else branch get the TextView back without another findViewById.
                convertView.setTag(hoder);
            } else {
                hoder = (viewHoder) convertView.getTag();
            }
            //加载数据到适配器
            hoder.tvWhere.setText(list.get(position));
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
     * 评论图片适配器
     */
    static class GridTrackingAdapter extends BaseAdapter {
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

        /**
         * Uses the same recycling as HeadAdapter. Each cell loads the URL at its position into its
         * ImageView with Picasso, which replaces whatever a recycled cell showed.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHoder hoder;
            if (convertView == null) {
                hoder = new viewHoder();
                //填充适配器
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_tracking, null);
                //与控件绑定
                hoder.imgGrid = (ImageView) convertView.findViewById(R.id.imgGrid);
                convertView.setTag(hoder);
            } else {
                hoder = (viewHoder) convertView.getTag();
            }
            //加载数据到适配器
            Picasso.with(context).load(list.get(position)).into(hoder.imgGrid);
            return convertView;
        }

        class viewHoder {
            ImageView imgGrid;
        }
    }

    /**
     * 评论适配器
     */
    public static class MyEvaluateAdapter extends RecyclerView.Adapter<MyEvaluateAdapter.ViewHoder> {
        private Context context;
        private List<Evaluate> list;

        public MyEvaluateAdapter(List<Evaluate> list, Context context) {
            this.list = list;
            this.context = context;
        }

        /**
         * 创建ViewHoder
         */
        @Override
        public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, because RecyclerView
            // adds the view itself.
            ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_rootrecyclerview, parent, false));
            return viewHoder;
        }

        /**
         * 数据的绑定显示
         */
        @Override
        public void onBindViewHolder(ViewHoder holder, final int position) {
            holder.tvMyContent.setText(list.get(position).getContent());
            holder.tvMyTitle.setText(list.get(position).getTitle());
            // Each bind builds a new GridTrackingAdapter over this row's image list, so a recycled
            // holder never shows the images of its previous row.
            holder.gridTrackingAdapter = new GridTrackingAdapter(list.get(position).getList(), context);
            holder.gv.setAdapter(holder.gridTrackingAdapter);

            // The listener is replaced on every bind and captures this bind's position, so a tap
            // reports the row it was bound for together with the tapped cell index.
            holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (onGvListener != null) {
                        onGvListener.onClick(view, position, pos);
                    }
                }
            });
        }

        /**
         * 获取RV的长度
         */
        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds the row's views. The row click listener is registered once here rather than on
         * each bind.
         */
        public class ViewHoder extends RecyclerView.ViewHolder {
            TextView tvMyTitle;
            TextView tvMyContent;
            MyGridView gv;
            GridTrackingAdapter gridTrackingAdapter;

            public ViewHoder(View itemView) {
                super(itemView);
                tvMyContent = (TextView) itemView.findViewById(R.id.tvMyContent);
                tvMyTitle = (TextView) itemView.findViewById(R.id.tvMyTitle);
                gv = (MyGridView) itemView.findViewById(R.id.gv);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // getLayoutPosition is read at tap time, so the reported row and the
                            // Evaluate taken from list match where the row is shown now.
                            listener.onClick(v, getLayoutPosition(), list.get(getLayoutPosition()));
                        }
                    }
                });
            }
        }

        /**
         * Row tap callback, which receives the view, the row position and that row's Evaluate.
         */
        public interface OnItemListener {
            public abstract void onClick(View v, int pos, Evaluate evaluate);
        }

        /**
         * Image tap callback, which receives the row position and the index of the image within
         * that row.
         */
        public interface OnGvListener {
            public abstract void onClick(View v, int pos, int imageIndex);
        }

        /**
         * Both listeners stay null until set, and taps are ignored while they are null.
         */
        private OnItemListener listener;

        private OnGvListener onGvListener;

        public void setOnItemListener(OnItemListener onItemListener) {
            this.listener = onItemListener;
        }

        public void setOnGvListener(OnGvListener onGvListener) {
            this.onGvListener = onGvListener;
        }

    }
}
