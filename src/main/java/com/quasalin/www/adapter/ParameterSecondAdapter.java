/*
 * RecyclerView adapter that shows each key and value pair from a smallArgument list in an
 * item_second_etalon row, with the key and the value in separate text views. It keeps no selection
 * or click state. The row count is the list size, so the list must be non-null.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.GuiGeParameterData;

import java.util.List;

public class ParameterSecondAdapter extends RecyclerView.Adapter<ParameterSecondAdapter.MyOViewHolder> {
    private List<GuiGeParameterData.DataArgument.SmallArgument> smallArgumentList;
    private Context context;

    public ParameterSecondAdapter(Context context, List<GuiGeParameterData.DataArgument.SmallArgument> smallArgumentList) {
        this.context = context;
        this.smallArgumentList = smallArgumentList;
    }

    @Override
    public ParameterSecondAdapter.MyOViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false lets the row take its layout parameters from the
        // RecyclerView without attaching it, because RecyclerView adds the view itself.
        MyOViewHolder holder = new MyOViewHolder(LayoutInflater.from(context).inflate(R.layout.item_second_etalon, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ParameterSecondAdapter.MyOViewHolder
                                         holder, int position) {
        // Both texts are rewritten on every bind, so a recycled holder shows only the current
        // pair.
        holder.tvKey.setText(smallArgumentList.get(position).attributeKey);
        holder.tvValue.setText(smallArgumentList.get(position).attributeValue);
    }

    @Override
    public int getItemCount() {
        return smallArgumentList.size();
    }

    public class MyOViewHolder extends RecyclerView.ViewHolder {
        TextView tvKey, tvValue;

        public MyOViewHolder(View itemView) {
            super(itemView);

            tvKey = (TextView) itemView.findViewById(R.id.tvKey);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
        }
    }
}
