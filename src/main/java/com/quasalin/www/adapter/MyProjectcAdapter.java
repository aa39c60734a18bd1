/*
 * Binds a list of project-case records into RecyclerView rows, filling the title, subtitle, a
 * yyyy-MM-dd creation date, the area, room, line and price texts, a remote image, and the view and
 * collect counts. Each row gets two optional callbacks. Tapping anywhere on the row sends the
 * view, position and record to OnItemListener. Tapping the collection area sends only the position
 * to OnCollectionListener. The adapter keeps a reference to the caller's list, so any change to
 * that list must be followed by a notify call.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasalin.www.R;
import com.quasalin.www.domain.AjaxInfoListRvList;
import com.quasalin.www.home.projects.listener.OnCollectionListener;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyFresco;

import java.util.ArrayList;
import java.util.List;

public class MyProjectcAdapter extends RecyclerView.Adapter<MyProjectcAdapter.ViewHoder> {
	private List<AjaxInfoListRvList> list = new ArrayList<>();
	private Context context;
	public MyProjectcAdapter(List<AjaxInfoListRvList> list, Context context) {
		this.list = list;
		// Fresco has to be initialized before the SimpleDraweeView rows are inflated, so it runs
		// here, once per adapter construction and before any onCreateViewHolder call.
		Fresco.initialize(context);
	}

	private OnItemListener listener;
	public void setOnItemListener(OnItemListener listener) {
		this.listener = listener;
	}
	private OnCollectionListener collectionListener;
	public void setCollectionListener(OnCollectionListener collectionListener) {
		this.collectionListener = collectionListener;
	}
	@Override
	public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_case, parent, false));
		return viewHoder;
	}

	@Override
	public void onBindViewHolder(ViewHoder holder, int position) {
		holder.tvTitle.setText(list.get(position).getTitle());
		holder.tvStore.setText(list.get(position).getSubtitle());
		// createTime is stored as text and parsed to a long here; a null or non-numeric value
		// throws NumberFormatException while the row is bound.
		holder.tvTime.setText(MyCommonUtils.getFormatedDateTime("yyyy-MM-dd", Long.parseLong(list.get(position).getCreateTime())));
		holder.tvArea.setText(list.get(position).getProportionValue());
		holder.tvRoom.setText(list.get(position).getRoomName());
		holder.tvLine.setText(list.get(position).getLien());
		holder.tvRmb.setText(list.get(position).getM2());
		// The image URL is a plain concatenation of the server prefix and the file name, with no
		// separator inserted between them.
		MyFresco.myDownload3(holder.imgItem, HttpUrl.port + list.get(position).getImgFileName());
		// Concatenating with an empty string turns the count into text; if the count is an int,
		// passing it bare to setText would be read as a string resource id.
		holder.tvLookNum.setText(""+list.get(position).getLookNum());
		holder.tvCollectionNum.setText(""+list.get(position).getCollectNum());
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public class ViewHoder extends RecyclerView.ViewHolder {
		private TextView tvTitle;
		private TextView tvStore;
		private TextView tvRoom;
		private TextView tvArea;
		private TextView tvLine;
		private TextView tvTime;
		private TextView tvRmb;
		private SimpleDraweeView imgItem;
		private TextView tvLookNum;
		private TextView tvCollectionNum;
		private LinearLayout llCollection;


		public ViewHoder(View itemView) {
			super(itemView);
			tvLine = itemView.findViewById(R.id.tvLine);
			tvTitle = itemView.findViewById(R.id.tvTitle);
			tvStore = itemView.findViewById(R.id.tvStore);
			tvTime = itemView.findViewById(R.id.tvTime);
			tvArea = itemView.findViewById(R.id.tvArea);
			tvRoom = itemView.findViewById(R.id.tvRoom);
			tvRmb = itemView.findViewById(R.id.tvRmb);
			imgItem = itemView.findViewById(R.id.imgItem);
			tvLookNum = itemView.findViewById(R.id.tvLookNum);
			tvCollectionNum = itemView.findViewById(R.id.tvCollectionNum);
			llCollection = itemView.findViewById(R.id.llCollection);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The layout position is read at click time rather than captured at bind time,
					// so the record handed over matches the row's current place in the list.
					if (listener != null) {
						listener.onClick(v,getLayoutPosition(),list.get(getLayoutPosition()));
					}
				}
			});
			llCollection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (collectionListener != null) {
						collectionListener.onClick(getLayoutPosition());
					}
				}
			});
		}
	}

	/**
	 * Receives the clicked row view, its current layout position and the record at that position
	 * in the adapter's list.
	 */
	public interface OnItemListener {
		void onClick(View view, int position, AjaxInfoListRvList AjaxInfoListRvList);

	}
}
