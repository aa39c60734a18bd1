/*
 * Binds order records in installation stages to RecyclerView rows, showing the order number, a
 * status label for codes "4" to "7", the total quantity, the total amount and a nested product
 * list. Each bind builds a MyOrderItemAdapter over the order's products and places it in the row's
 * MyListView. The tracking and acceptance buttons are revealed according to status and forward
 * taps to callbacks registered through tvGenZongOnClick and tvYanShouOnClick. Row taps and
 * product-line taps both go to OnItemListener with the order's position and record. Each product
 * view shows image, name, quantity, price, on-sale attributes and any installation service fee.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasalin.www.R;
import com.quasalin.www.domain.OrderList4;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyFresco;
import com.quasalin.www.view.MyListView;

import java.util.List;

/**
 * 订单--"安装中"
 */
public class MyOrderCompletedAdapter4 extends RecyclerView.Adapter<MyOrderCompletedAdapter4.ViewHoder> {

	// 跟踪按钮
	TvGenZongInterface tvGenZongInterface;
	/**
	 * Acceptance callback; like the tracking one it may stay null, in which case taps on its
	 * button do nothing.
	 */
	TvYanShouInterface tvYanShouInterface;

	public interface TvGenZongInterface {
		/**
		 * Receives the order id, its installationType and the whole record, all read from the
		 * order at the bound position.
		 */
		public void tvGenZong(View v, int orderId, int installationType,
				OrderList4.ResultValue resultValue);
	}

	public interface TvYanShouInterface {
		public void tvYanShou(View v, int orderId);
	}

	public MyOrderCompletedAdapter4(List<OrderList4.ResultValue> listOrder,
			Context context) {
		this.listOrder = listOrder;
		this.context = context;
	}

	// 跟踪
	public void tvGenZongOnClick(TvGenZongInterface tvGenZongInterface) {
		this.tvGenZongInterface = tvGenZongInterface;
	}

	// 验收
	public void tvYanShouOnClick(TvYanShouInterface tvYanShouInterface) {
		this.tvYanShouInterface = tvYanShouInterface;
	}

	/**
	 * Row positions index this list directly, and getItemCount returns its size.
	 */
	List<OrderList4.ResultValue> listOrder; 
	private Context context;

	public class ViewHoder extends RecyclerView.ViewHolder {
		private TextView tvInstallGenZong, tvInstallYanShou,tvOrderNumber, tvState,
				tvNumber, tvTotalAmount;
		private MyListView mlv;
		private MyOrderItemAdapter adapter;

		public ViewHoder(View itemView) {
			super(itemView);
			tvInstallGenZong = (TextView) itemView.findViewById(R.id.tvInstallGenZong);
			tvInstallYanShou = (TextView) itemView.findViewById(R.id.tvInstallYanShou);
			tvOrderNumber = (TextView) itemView
					.findViewById(R.id.tvOrderNumber);
			tvState = (TextView) itemView.findViewById(R.id.tvState);
			tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
			tvTotalAmount = (TextView) itemView
					.findViewById(R.id.tvTotalAmount);
			mlv = (MyListView) itemView.findViewById(R.id.mlv);

			// Reads the position at tap time via getLayoutPosition, so the record passed matches
			// the row's current place in the layout.
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(v, getLayoutPosition(),
								listOrder.get(getLayoutPosition()));
					}
				}
			});
		}
	}

	private OnItemListener listener;

	/**
	 * One listener serves both whole-row taps and taps on any product line of that row.
	 */
	public void setOnItemListener(OnItemListener onItemListener) {
		this.listener = onItemListener;
	}

	public interface OnItemListener {
		public void onClick(View view, int position,
				OrderList4.ResultValue resultValue);
	}

	@Override
	public int getItemCount() {
		return listOrder.size();
	}

	@Override
	public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(
				parent.getContext()).inflate(R.layout.item_installing, parent,
				false));
		return viewHoder;
	}

	@Override
	public void onBindViewHolder(final ViewHoder holder, final int position) {
		// Holders are not recycled, so the button visibility set below only ever applies to the
		// row it was bound for; this code makes the buttons visible but never hides them.
		holder.setIsRecyclable(false);


		final int orderId = listOrder.get(position).orderId;
		final int installationType = listOrder.get(position).installationType;
		
		String orderNumStr = listOrder.get(position).orderNum;
		holder.tvOrderNumber.setText("订单号：" + orderNumStr);
		String onlineStatusStr = listOrder.get(position).onlineStatus;
		// Only codes "4" to "7" get a label, and any other code leaves tvState with its layout
		// text.
		if (onlineStatusStr.equals("4")) {
			holder.tvState.setText("待安装");
		} else if (onlineStatusStr.equals("5")) {
			holder.tvState.setText("安装中");
		} else if (onlineStatusStr.equals("6")) {
			holder.tvState.setText("待调试");
		} else if (onlineStatusStr.equals("7")) {
			holder.tvState.setText("调试通过");
		}
		// Adds up quantity across product lines: three lines with quantities 1, 1 and 2 give
		// "共4件".
		int itemCount = 0;
		for (int i = 0; i < listOrder.get(position).orderReferenceProducts
				.size(); i++) {
			itemCount += listOrder.get(position).orderReferenceProducts.get(i).quantity;
		}
		holder.tvNumber.setText("共" + itemCount + "件");
		String totalMoneyStr = listOrder.get(position).totalMoney;
		holder.tvTotalAmount.setText("合计：" + totalMoneyStr);

		// 按订单状态显示跟踪、验收按钮，调试通过后才可验收
		if (onlineStatusStr.equals("4") ||onlineStatusStr.equals("5") || onlineStatusStr.equals("6")) {
			holder.tvInstallGenZong.setVisibility(View.VISIBLE);
		} else if (onlineStatusStr.equals("7")) {
			holder.tvInstallGenZong.setVisibility(View.VISIBLE);
			holder.tvInstallYanShou.setVisibility(View.VISIBLE);
		} 
		
		// The listeners are set whatever the visibility; each checks its callback for null, so an
		// unregistered callback makes the tap a no-op.
		holder.tvInstallGenZong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tvGenZongInterface != null) {
					tvGenZongInterface.tvGenZong(v, orderId, installationType,
							listOrder.get(position));
				}
			}
		});
		holder.tvInstallYanShou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tvYanShouInterface != null) {
					tvYanShouInterface.tvYanShou(v, orderId);
				}
			}
		});

		// A fresh product adapter is built per bind over the order's own list, and taps on its
		// lines report the order's position, not the line's pos.
		List<OrderList4.ResultValue.OrderReferenceProducts> orderReferenceProductsList = listOrder
				.get(position).orderReferenceProducts;
		holder.adapter = new MyOrderItemAdapter(orderReferenceProductsList,
				context);
		holder.mlv.setAdapter(holder.adapter);
		
		holder.mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				if (listener != null) {
					listener.onClick(view, position, listOrder.get(position));
				}
			}
		});
	}

		public static class MyOrderItemAdapter extends BaseAdapter {

		private Context context;
		List<OrderList4.ResultValue.OrderReferenceProducts> orderReferenceProductsList;

		public MyOrderItemAdapter(
				List<OrderList4.ResultValue.OrderReferenceProducts> orderReferenceProductsList,
				Context context) {
			this.orderReferenceProductsList = orderReferenceProductsList;
			this.context = context;
			// Fresco is initialized with this context before this list's first image request; this
			// runs once for each bound order row.
			Fresco.initialize(context);
		}

		@Override
		public int getCount() {
			return orderReferenceProductsList.size();
		}

		@Override
		public Object getItem(int position) {
			return orderReferenceProductsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Ignores convertView and inflates item_installing_item anew on every call, so each
			// product view starts from the layout's defaults.
			viewHoder hoder = new viewHoder();
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_installing_item, null);
			hoder.imgItem = (SimpleDraweeView) view.findViewById(R.id.imgItem);
			hoder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			hoder.tvPower = (TextView) view.findViewById(R.id.tvPower);
			hoder.tvPiShu = (TextView) view.findViewById(R.id.tvPiShu);
			hoder.tvPraise = (TextView) view.findViewById(R.id.tvPraise);
			hoder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
			hoder.tvNumber = (TextView) view.findViewById(R.id.tvNumber);
			hoder.rlANzhuang = (RelativeLayout) view.findViewById(R.id.rlANzhuang);
			hoder.tvPackageFeeType = (TextView) view.findViewById(R.id.tvPackageFeeType);
			hoder.tvPackageFee = (TextView) view.findViewById(R.id.tvPackageFee);

			// The URL is HttpUrl.port with the product's mainImageUrl appended as is.
			MyFresco.myDownload4(
					hoder.imgItem,
					HttpUrl.port
							+orderReferenceProductsList.get(position).prodItem.mainImageUrl);
			String originalPriceStr = orderReferenceProductsList.get(position).originalPrice;
			double discountPriceDou = orderReferenceProductsList.get(position).discountPrice;
			// A discountPrice above zero is shown as a double, so 120 shows "120.0". Exactly zero
			// shows originalPrice instead, and a value below zero leaves the price text untouched.
			if (discountPriceDou > 0) {
				hoder.tvPrice.setText(""
						+ orderReferenceProductsList.get(position).discountPrice);
			} else if (discountPriceDou == 0) {
			hoder.tvPrice
					.setText(""+ orderReferenceProductsList.get(position).originalPrice);
			}
			hoder.tvTitle
					.setText(orderReferenceProductsList.get(position).prodItem.name);
			hoder.tvNumber.setText("x"+orderReferenceProductsList.get(position).quantity);
			
			List<OrderList4.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs> ProdItemAttrs1 = orderReferenceProductsList.get(position).prodItem.prodItemAttrs;
			// Builds the attribute text from on-sale attributes only, each wrapped in spaces: X
			// and Y give " X  Y ". A null or empty list leaves tvPower unchanged.
			if (ProdItemAttrs1 != null && ProdItemAttrs1.size() > 0) {
				String str="";
				for(OrderList4.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs p:ProdItemAttrs1){
					if(p.prodAttr.isSale){
						str=str+" "+p.attrValue+" ";
					}
				}
				hoder.tvPower.setText(str);
			}
			
			// 没有安装服务或服务类型为空时隐藏安装服务一栏
			if (orderReferenceProductsList.get(position).installationServices != null) {
				String type = orderReferenceProductsList.get(position).installationServices.type;
				hoder.tvPackageFeeType.setText(type);
				Double price = orderReferenceProductsList.get(position).installationServices.price;
				hoder.tvPackageFee.setText("￥" + MyCommonUtils.formatDouble(price));
				// Even when the row is hidden because type is null, the fee text was already set
				// from price above.
				if (type == null) {
					hoder.rlANzhuang.setVisibility(View.GONE);
				}
			} else {
				hoder.rlANzhuang.setVisibility(View.GONE);
			}

			return view;
		}

		static class viewHoder {
			SimpleDraweeView imgItem;// 产品图片
			TextView tvTitle;// 标题
			TextView tvPower;// 功率
			TextView tvPiShu;// 匹数
			TextView tvPraise;// 点赞
			TextView tvPrice;// 价格
			TextView tvNumber;// 购买该商品的数量
			TextView tvPackageFee;// 安装服务价格
			TextView tvPackageFeeType;// 安装服务类型
			RelativeLayout rlANzhuang;
		}
	}
}
