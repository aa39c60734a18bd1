/*
 * Lists top-level categories, each row showing a tappable title above a four-column grid of its
 * child categories. On every bind it filters the category's children and builds a new
 * MyTypeNewAdapter for them. It then relays grid taps to the listener set by setOnGridListener,
 * passing the child's name, id and parentId. A title tap goes to the listener from
 * setOnTitleListener with the title text and the category id. Either listener may be left unset,
 * in which case its taps are ignored.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.AllType;

import java.util.ArrayList;
import java.util.List;

public class MyTypeNew0Adapter extends RecyclerView.Adapter<MyTypeNew0Adapter.ViewHoder> {
    private Context context;
    /**
     * The caller's list of categories, read directly for the count and on every bind.
     */
    List<AllType.ResultValue> resultValue;
    private OnTitleListener titleListener;
    private OnGridListener onGridListener;


    public MyTypeNew0Adapter(List<AllType.ResultValue> resultValue, Context context) {
        this.resultValue = resultValue;
        this.context = context;


    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        private RecyclerView rvType;
        private LinearLayout llTitle;
        private TextView tvTitle;


        public ViewHoder(View itemView) {
            super(itemView);
            llTitle = (LinearLayout) itemView.findViewById(R.id.llTitle);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            rvType = (RecyclerView) itemView.findViewById(R.id.rvType);
        }
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_new_0, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(final ViewHoder holder, final int position) {
        // The title comes from the category's name. The click handler below reads it back from the
        // TextView rather than from the model.
        holder.tvTitle.setText(resultValue.get(position).name);

        holder.llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleListener != null) {
                    // The displayed text is trimmed, so " Foods " is reported as "Foods".
                    String bigStr = holder.tvTitle.getText().toString().trim();
                    int id = resultValue.get(position).id;
                    titleListener.onClick(bigStr, id);
                }
            }
        });

        // Requires children to be non-null, and requires every child to have a non-null name,
        // because the filter below calls equals on it.
        List<AllType.ResultValue.Children> middleTypeList0 = resultValue.get(position).children;

        final List<AllType.ResultValue.Children> middleTypeList =new ArrayList<AllType.ResultValue.Children>();

        for(int i= 0; i< middleTypeList0.size(); i++) {
            // Drops children flagged deleted and any child whose name is exactly "活动商品". Order is
            // kept, so children A (deleted), B and C give a grid of B and C.
            if(!middleTypeList0.get(i).deleted && !middleTypeList0.get(i).name.equals("活动商品")) {
                middleTypeList.add(middleTypeList0.get(i));
            }
        }

        // A new inner adapter is built on every bind, so the grid always reflects the filtered
        // list just computed.
        MyTypeNewAdapter typeNewAdapter = new MyTypeNewAdapter(middleTypeList, context);
        // The grid has four columns, so seven children fill one row of four and a second row of
        // three.
        holder.rvType.setLayoutManager(new GridLayoutManager(context, 4));
        holder.rvType.setAdapter(typeNewAdapter);
        typeNewAdapter.setOnItemClickLitener(new MyTypeNewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, int id, int parentId, String name) {
                if (onGridListener != null) {
                    onGridListener.onClick(name, id, parentId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per top-level category, whether or not any of its children survive the filter.
        return resultValue.size();
    }

    public void setOnTitleListener(OnTitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public void setOnGridListener(OnGridListener onGridListener) {
        this.onGridListener = onGridListener;
    }

    public interface OnTitleListener {
        void onClick(String title, int id);
    }

    public interface OnGridListener {
        void onClick(String title, int id, int parentId);
    }
}
