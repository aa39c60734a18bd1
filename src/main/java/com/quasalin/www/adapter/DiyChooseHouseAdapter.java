/*
 * Lists the rooms being sized. Each row shows a 1-based room label and an EditText whose text is
 * written straight into that row's ChooseHouseSizeBean.area as the user types. Deleting is left to
 * the IcallRemoveLIstItem listener, which receives the row's current position and its
 * SwipeMenuLayout; the adapter itself never removes anything from the list. Because rows are
 * recycled, the holder records which position and bean it is bound to. The text watcher and the
 * delete click read those fields when the event happens, not when the row was created.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.ChooseHouseSizeBean;
import com.quasalin.www.view.SwipeMenuLayout;

import java.util.List;

/**
 * DIY报价 选择房间：每行一个房间，输入房间面积；向左滑出“删除”
 */
public class DiyChooseHouseAdapter extends BaseAdapter {
    private List<ChooseHouseSizeBean> list;
    private Context context;
    /**
     * Optional; while it is null, tapping delete does nothing.
     */
    private IcallRemoveLIstItem icallRemoveLIstItem;

    public DiyChooseHouseAdapter(List<ChooseHouseSizeBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * 删除房间的回调：position 为该行的位置，contentView 为该行的侧滑布局
     */
    public interface IcallRemoveLIstItem {
        void callRemoveLIstItem(int position, SwipeMenuLayout contentView);
    }

    public void setIcallRemoveLIstItem(IcallRemoveLIstItem icallRemoveLIstItem) {
        this.icallRemoveLIstItem = icallRemoveLIstItem;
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
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_diy_choose_house, parent, false);
            viewHolder.swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipeMenuLayout);
            viewHolder.tvRoomNub = (TextView) convertView.findViewById(R.id.tvRoomNub);
            viewHolder.etArea = (EditText) convertView.findViewById(R.id.etArea);
            viewHolder.tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);
            // 输入的面积写回该行当前绑定的房间
            viewHolder.etArea.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    viewHolder.houseSizeBean.area = s.toString().trim();
                }
            });
            viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (icallRemoveLIstItem != null) {
                        icallRemoveLIstItem.callRemoveLIstItem(viewHolder.position, viewHolder.swipeMenuLayout);
                    }
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Refreshed on every bind so the delete callback reports the row's current index, not the
        // index it had when it was inflated.
        viewHolder.position = position;
        // Must be assigned before the setText below, because setText fires the watcher, which
        // writes the trimmed text into houseSizeBean.
        viewHolder.houseSizeBean = list.get(position);
        viewHolder.tvRoomNub.setText("房间 " + (position + 1));
        // 只在内容不同时重设，避免重新布局时光标跳回开头
        String area = viewHolder.houseSizeBean.area == null ? "" : viewHolder.houseSizeBean.area;
        if (!area.equals(viewHolder.etArea.getText().toString())) {
            viewHolder.etArea.setText(area);
        }
        return convertView;
    }

    class ViewHolder {
        SwipeMenuLayout swipeMenuLayout;
        TextView tvRoomNub;
        EditText etArea;
        TextView tvDelete;
        int position;
        ChooseHouseSizeBean houseSizeBean;
    }
}
