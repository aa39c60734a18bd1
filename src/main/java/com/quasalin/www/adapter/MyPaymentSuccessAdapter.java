/*
 * Shows purchased items in a RecyclerView, each with a title, a price and an image loaded through
 * MyFresco. Items can be removed with deleteData, and a tap on a row reports the row's view, its
 * current position and its item to the registered listener.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasalin.www.R;
import com.quasalin.www.domain.PaymnetSuccess;
import com.quasalin.www.utils.MyFresco;

import java.util.List;

//购买成功适配器
public class MyPaymentSuccessAdapter extends RecyclerView.Adapter<MyPaymentSuccessAdapter.ViewHoder>{

	private OnItemListener listener;
	private List<PaymnetSuccess> list;
	public void setOnItemListener(OnItemListener onItemListener){
		this.listener = onItemListener;
	}
	public MyPaymentSuccessAdapter(List<PaymnetSuccess> list, Context context) {
		this.list = list;
		// Fresco is initialized here so the SimpleDraweeView in each row can load images.
		Fresco.initialize(context);
	}

	@Override
	public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_success, parent,false));
		return viewHoder;
	}
	/**
	 * pos must be a valid index into list; notifyItemRemoved updates just that row instead of
	 * rebinding the whole list.
	 */
	public void deleteData(int pos){
		list.remove(pos);
		notifyItemRemoved(pos);
	}
	@Override
	public void onBindViewHolder(ViewHoder holder, int position) {
		holder.tvPrice.setText(list.get(position).getPrice());
		holder.tvTitle.setText(list.get(position).getTitle());
		MyFresco.myDownload(holder.imgItem, list.get(position).getImgItem());
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public class ViewHoder extends RecyclerView.ViewHolder{
		TextView tvTitle;
		SimpleDraweeView imgItem;
		TextView tvPrice;
		public ViewHoder(View itemView) {
			super(itemView);
			tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
			imgItem = (SimpleDraweeView) itemView.findViewById(R.id.imgItem);
			tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(listener!=null){
						// getLayoutPosition gives the row's index at tap time, so after a
						// deleteData the item read from list matches the row actually tapped.
						listener.onClick(v,getLayoutPosition(), list.get(getLayoutPosition()));
					}
				}
			});
		}
		
	}
	public interface OnItemListener{
		public void onClick(View view,int pos,PaymnetSuccess item);
	}
}
