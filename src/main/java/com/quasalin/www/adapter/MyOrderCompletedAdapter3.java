/*
 * Binds a list of order records to RecyclerView rows, each showing the order number, a status
 * label chosen from the order's status code, the total item quantity, the total amount and a
 * nested list of the order's products. Each bind builds its own MyOrderItemAdapter over that
 * order's product list and hands it to the row's MyListView. Clicks leave through three callback
 * fields set by the host. The trace button passes the order id, installation type and record, and
 * the receive button passes only the order id. Taps on the row or on any product line both report
 * the order's position and record to OnItemListener.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.quasalin.www.domain.OrderList3;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyFresco;
import com.quasalin.www.view.MyListView;

import java.util.List;

public class MyOrderCompletedAdapter3 extends RecyclerView.Adapter<MyOrderCompletedAdapter3.ViewHoder> {

	/**
	 * Callback for the trace button, set through orderTraceClick and read only when the button is
	 * tapped, so it holds whatever was registered last.
	 */
	public TvOrderTrace tvOrderTrace;
	public TvSureReceived tvSureReceived;

	// 点击按钮去追踪订单
	public interface TvOrderTrace {
		public void tvOrder(View v, int orderId, int installationType,
				OrderList3.ResultValue resultValue);
	}

	// 点击按钮确认收货
	public interface TvSureReceived {
		public void tvSure(View v, int orderId);
	}

	/**
	 * Registers the listener shared by whole-row taps and product-line taps; both report the
	 * order's position, not the product's.
	 */
	public void setOnItemListener(OnItemListener onItemListener) {
		this.listener = onItemListener;
	}

	// 订单追踪
	public void orderTraceClick(TvOrderTrace tvOrderTrace) {
		this.tvOrderTrace = tvOrderTrace;
	}

	// 点击确认收货
	public void sureReceivedClick(TvSureReceived tvSureReceived) {
		this.tvSureReceived = tvSureReceived;
	}

	/**
	 * Row positions index this list directly, and getItemCount reads its size on each call.
	 */
	List<OrderList3.ResultValue> listOrder;
	private Context context;

	public MyOrderCompletedAdapter3(List<OrderList3.ResultValue> listOrder,
			Context context) {
		this.listOrder = listOrder;
		this.context = context;
	}

	@Override
	public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(
				parent.getContext()).inflate(R.layout.item_before_receiving,
				parent, false));
		return viewHoder;
	}

	@Override
	public void onBindViewHolder(ViewHoder holder, final int position) {
		// Holders are never reused, so each row's views keep only what this bind set. This matters
		// because the grey colour applied to statuses 8, 9 and 10 is never reset for the other
		// statuses.
		holder.setIsRecyclable(false);
		String orderNumStr = listOrder.get(position).orderNum;
		holder.tvOrderNumber.setText("订单号：" + orderNumStr);
		final int orderId = listOrder.get(position).orderId;
		final int installationType = listOrder.get(position).installationType;
		String onlineStatusStr = listOrder.get(position).onlineStatus;
		// Maps status codes "1" through "10" to labels, and any other code leaves tvState as
		// inflated from the layout. The completed, cancelled and returned states are also greyed.
		if (onlineStatusStr.equals("1")) {
			holder.tvState.setText("待付款");
		} else if (onlineStatusStr.equals("2")) {
			holder.tvState.setText("待发货");
		} else if (onlineStatusStr.equals("3")) {
			holder.tvState.setText("待收货");
		} else if (onlineStatusStr.equals("4")) {
			holder.tvState.setText("待安装");
		} else if (onlineStatusStr.equals("5")) {
			holder.tvState.setText("安装中");
		} else if (onlineStatusStr.equals("6")) {
			holder.tvState.setText("待调试");
		} else if (onlineStatusStr.equals("7")) {
			holder.tvState.setText("调试通过");
		} else if (onlineStatusStr.equals("8")) {
			holder.tvState.setText("已完成");
			holder.tvState.setTextColor(Color.parseColor("#9A9A9A"));
		} else if (onlineStatusStr.equals("9")) {
			holder.tvState.setText("已取消");
			holder.tvState.setTextColor(Color.parseColor("#9A9A9A"));
		} else if (onlineStatusStr.equals("10")) {
			holder.tvState.setText("已退货");
			holder.tvState.setTextColor(Color.parseColor("#9A9A9A"));
		}

		// Sums quantity over the order's products rather than counting product lines: quantities 2
		// and 3 give "共5件".
		int itemCount = 0;
		for (int i = 0; i < listOrder.get(position).orderReferenceProducts
				.size(); i++) {
			itemCount += listOrder.get(position).orderReferenceProducts.get(i).quantity;
		}
		holder.tvNumber.setText("共" + itemCount + "件");
		String totalMoneyStr = listOrder.get(position).totalMoney;
		holder.tvTotalAmount.setText("合计：" + totalMoneyStr);

		// The closure captures the position and orderId of this bind, and because holders are not
		// recycled, that position stays the one this row was bound with.
		holder.tvOrderTrace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvOrderTrace.tvOrder(v, orderId, installationType,
						listOrder.get(position));
			}
		});

		// Passes only the order id, so the host decides what confirming receipt does.
		holder.tvSureReceived.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvSureReceived.tvSure(v, orderId);
			}
		});

		// A new product adapter is built on every bind over the order's own product list, so the
		// nested list shows that list as it stands at bind time.
		List<OrderList3.ResultValue.OrderReferenceProducts> orderReferenceProductsList = listOrder
				.get(position).orderReferenceProducts;
		holder.adapter = new MyOrderItemAdapter(orderReferenceProductsList,
				context);
		holder.mlv.setAdapter(holder.adapter);
		// Taps on a product line are reported as taps on the enclosing order: pos is ignored and
		// the bound order position is passed.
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

	@Override
	public int getItemCount() {
		return listOrder.size();
	}

	public class ViewHoder extends RecyclerView.ViewHolder {
		private MyOrderItemAdapter adapter;
		private TextView tvOrderTrace;// 追踪订单
		private TextView tvSureReceived;// 确认收货
		private TextView tvOrderNumber;// 订单号
		private TextView tvState;// 订单状态
		private TextView tvNumber;// 共多少件商品
		private TextView tvTotalAmount;// 合计价格
		private MyListView mlv;

		public ViewHoder(View itemView) {
			super(itemView);
			tvOrderTrace = (TextView) itemView.findViewById(R.id.tvOrderTrace);
			tvSureReceived = (TextView) itemView
					.findViewById(R.id.tvSureReceived);
			tvOrderNumber = (TextView) itemView
					.findViewById(R.id.tvOrderNumber);
			tvState = (TextView) itemView.findViewById(R.id.tvState);
			tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
			tvTotalAmount = (TextView) itemView
					.findViewById(R.id.tvTotalAmount);
			mlv = (MyListView) itemView.findViewById(R.id.mlv);

			// Reads getLayoutPosition at click time instead of a captured index, so listOrder is
			// read at the row's current layout position.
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

	public static class MyOrderItemAdapter extends BaseAdapter {
		private Context context;
		List<OrderList3.ResultValue.OrderReferenceProducts> orderReferenceProductsList;

		public MyOrderItemAdapter(
				List<OrderList3.ResultValue.OrderReferenceProducts> orderReferenceProductsList,
				Context context) {
			this.orderReferenceProductsList = orderReferenceProductsList;
			this.context = context;
			// Initializes Fresco with the given context before this list's SimpleDraweeViews
			// request images; this runs once per adapter, which means once per bound order row.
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
			// convertView is not reused: each call inflates a new product view, so the visibility
			// changes below always start from the layout's defaults.
			viewHoder hoder = new viewHoder();
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_before_receiving_item, null);
			hoder.imgItem = (SimpleDraweeView) view.findViewById(R.id.imgItem);
			hoder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			hoder.tvPower = (TextView) view.findViewById(R.id.tvPower);
			hoder.tvPiShu = (TextView) view.findViewById(R.id.tvPiShu);
			hoder.tvPraise = (TextView) view.findViewById(R.id.tvPraise);
			hoder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
			hoder.tvNumber = (TextView) view.findViewById(R.id.tvNumber);
			hoder.tvPackageFeeType = (TextView) view
					.findViewById(R.id.tvPackageFeeType);
			hoder.tvPackageFee = (TextView) view
					.findViewById(R.id.tvPackageFee);
			hoder.rlANzhuang = (RelativeLayout) view
					.findViewById(R.id.rlANzhuang);

			// The image URL is HttpUrl.port followed directly by the product's mainImageUrl, with
			// no separator added.
			MyFresco.myDownload4(
					hoder.imgItem,
					HttpUrl.port
							+ orderReferenceProductsList.get(position).prodItem.mainImageUrl);

			String originalPriceStr = orderReferenceProductsList.get(position).originalPrice;
			double discountPriceDou = orderReferenceProductsList.get(position).discountPrice;
			// A positive discount price is shown, a zero discount falls back to the original price
			// string, and a negative one leaves the layout's text. For example, discountPrice 0
			// with originalPrice "199" shows "199", while discountPrice 99 shows "99.0" because
			// concatenation turns the double into text.
			if (discountPriceDou > 0) {
				hoder.tvPrice.setText(""
						+ orderReferenceProductsList.get(position).discountPrice);
			} else if (discountPriceDou == 0) {
				hoder.tvPrice.setText(""
						+ orderReferenceProductsList.get(position).originalPrice);
			}
			hoder.tvTitle
					.setText(orderReferenceProductsList.get(position).prodItem.name);
			hoder.tvNumber
					.setText("x"
							+ orderReferenceProductsList.get(position).quantity);

			List<OrderList3.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs> ProdItemAttrs1 = orderReferenceProductsList
					.get(position).prodItem.prodItemAttrs;
			// Joins only attributes whose prodAttr.isSale is true, each padded with one space on
			// both sides: values A and B give " A  B ". With a null or empty attribute list,
			// tvPower keeps its layout text.
			if (ProdItemAttrs1 != null && ProdItemAttrs1.size() > 0) {
				String str = "";
				for (OrderList3.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs p : ProdItemAttrs1) {
					if (p.prodAttr.isSale) {
						str += " " + p.attrValue + " ";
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
				// A non-null service whose type is null still has its fee text set from price
				// above, but the whole row is hidden.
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

	private OnItemListener listener;

	public interface OnItemListener {
		public void onClick(View view, int position,
				OrderList3.ResultValue resultValue);
	}
}
