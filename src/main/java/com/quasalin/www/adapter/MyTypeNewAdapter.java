/*
 * Binds a list of category children into RecyclerView rows built from item_type_new. Each row
 * shows the child's name and an image that Picasso loads from HttpUrl.port joined with the child's
 * imgUrl. A click on a row goes to the registered OnItemClickLitener with the child's id, parentId
 * and the shown title. The click handler is only attached while a row is bound, so
 * setOnItemClickLitener must be called before rows are bound (or before notifyDataSetChanged) for
 * clicks to arrive.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.AllType;
import com.quasalin.www.http.HttpUrl;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyTypeNewAdapter extends RecyclerView.Adapter<MyTypeNewAdapter.ViewHoder> {
    List<AllType.ResultValue.Children> middleTypeList;
    Context context;

    public MyTypeNewAdapter(List<AllType.ResultValue.Children> middleTypeList, Context context) {
        this.middleTypeList = middleTypeList;
        this.context = context;
    }

    @Override
    public MyTypeNewAdapter.ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHoder viewHoder;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_new, parent, false);
        viewHoder = new ViewHoder(view);
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(MyTypeNewAdapter.ViewHoder holder, int position) {
        // Logs each bound name at error level through Logger, once per bind.
        Logger.e("middleTypeList.get(position).name" + middleTypeList.get(position).name);
        String name = middleTypeList.get(position).name;
        holder.tvTitle.setText(name);
        Picasso.with(context).load(HttpUrl.port + middleTypeList.get(position).imgUrl).into(holder.ivTypeItem);
        // The title is read back from the TextView and trimmed, so the reported typeName has no
        // leading or trailing spaces; a name of " Tiles " is reported as "Tiles".
        final String contentStr = holder.tvTitle.getText().toString().trim();
        final int id = middleTypeList.get(position).id;
        final int parentId = middleTypeList.get(position).parentId;

        // When no listener is set at bind time, this bind attaches no click handler to the row.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at click time, while id, parentId and
                    // the title are the values captured when the row was bound.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos, id, parentId, contentStr);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return middleTypeList.size();
    }


    public class ViewHoder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView ivTypeItem;

        public ViewHoder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ivTypeItem = (ImageView) itemView.findViewById(R.id.ivTypeItem);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int post, int id, int parentId, String typeName);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
