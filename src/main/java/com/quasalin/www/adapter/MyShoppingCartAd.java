/*
 * Binds each shopping-cart entry to an item_shoping_cart row. It shows the title, image, corner
 * badges, attributes, quantity, the price for a sales region, and an installation-fee section, and
 * it greys out or marks rows as invalid. The sales region comes from the stored "largeAreaName"
 * preference when it is non-empty, and from the entry's own region name otherwise; it decides both
 * the price and which installation services match. Mode strings set through setEditPattern,
 * select-all, and the hidden-button positions in listPos are adapter state that each getView call
 * reads. Taps on a row are passed to the caller through five callback interfaces.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.BitmapUtils;
import com.quasalin.www.R;
import com.quasalin.www.db.SharedPreferencesDAO;
import com.quasalin.www.domain.ShopingCartInstallationServicess;
import com.quasalin.www.domain.ShopingCartProdItem;
import com.quasalin.www.domain.ShopingCartResultValue;
import com.quasalin.www.domain.ShopingCartprodItemAttrs;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyFresco;

import java.util.ArrayList;
import java.util.List;

/**
 * getView keeps no cache of rows, and every row reads the shared fields below, so any setter that
 * must change visible rows calls notifyDataSetChanged.
 */
public class MyShoppingCartAd extends BaseAdapter {
	/**
	 * Holds the caller's list reference after construction, so setSelect and setEditPattern write
	 * isSelector into the caller's own item objects.
	 */
	private List<ShopingCartResultValue> list = new ArrayList<ShopingCartResultValue>();
	private Context context;
	/**
	 * Receives taps on both the install button and the fee area (rlPack) of a row.
	 */
	private onAnZhuang onAnZhuang;
	/**
	 * Receives the plus and reduce taps; the adapter itself never changes a quantity.
	 */
	private OnItemNumberState onItemNumberState;
	private OnItemCb onItemCb;
	/**
	 * Current mode text; "完成" switches rows to the edit layout, and the checkbox guard only blocks
	 * selection when this equals "编辑".
	 */
	private String posStr = "编辑";
	/**
	 * Applied to each checkbox in getView, but the item's own isSelector is applied right after
	 * it, so the per-item flag decides what is shown.
	 */
	private boolean isSelect;
	/**
	 * When true, every row with area-matching services shows the install button, unless listPos or
	 * an invalid-item rule hides it later.
	 */
	private boolean isAnZhuang = false;
	/**
	 * Loads the left-corner badge images from assets.
	 */
	private BitmapUtils bitmapUtils;
	private int posAnZhuangXs = -1;
	/**
	 * Row positions whose install button is hidden; duplicates are kept, and the positions are
	 * list indices, so they refer to whatever item sits at that index.
	 */
	private List<Integer> listPos = new ArrayList<Integer>();
	private MyOnItemCick myOnItemCick;
	/**
	 * Source of the stored "largeAreaName", which is read again on every bind and every checkbox
	 * tap.
	 */
	private SharedPreferencesDAO sharedPreferencesDAO;
	/**
	 * Scratch list shared by all rows and click handlers. Each bind clears it and refills it with
	 * the current row's area-matching services, so after getView it holds only the last bound
	 * row's matches.
	 */
	private List<ShopingCartInstallationServicess> installationServicess=new ArrayList<>();

	public MyShoppingCartAd(List<ShopingCartResultValue> list, Context context) {
		this.list = list;
		this.context = context;
		// Fresco is set up here so that the SimpleDraweeView in each row can load its image when
		// getView runs.
		Fresco.initialize(context);
		bitmapUtils = new BitmapUtils(context);
		sharedPreferencesDAO = new SharedPreferencesDAO(context);
	}

	public void setOnAnZhuang(onAnZhuang onAnZhuang) {
		this.onAnZhuang = onAnZhuang;
	}

	public void setOnItemCb(OnItemCb onItemCb) {
		this.onItemCb = onItemCb;
	}

	public void setOnItemNumberState(OnItemNumberState onItemNumberState) {
		this.onItemNumberState = onItemNumberState;

	}

	// 编辑和完成的切换
	public void setEditPattern(String str) {
		// Switching mode also clears every item's isSelector, so no row stays checked across the
		// switch; the redraw then applies the new mode.
		this.posStr = str;
		for (int i = 0; i < list.size(); i++) {
			list.get(i).getProdItem().isSelector = false;
		}
		notifyDataSetChanged();
	}

	public void setMyOnItemCick(MyOnItemCick myOnItemCick) {
		this.myOnItemCick = myOnItemCick;
	}

	// 全选和全不选
	public void setSelect(boolean select) {
		// Each item's isSelector ends up equal to select; the flag is also kept for getView.
		this.isSelect = select;
		for (int i = 0; i < list.size(); i++) {
			if (isSelect) {
				list.get(i).getProdItem().isSelector = true;
			} else {
				list.get(i).getProdItem().isSelector = false;
			}
		}
		notifyDataSetChanged();
	}

	public void setTvAnZhuang(boolean isAnZhuang) {
		// No redraw here; the flag only takes effect at the next getView.
		this.isAnZhuang = isAnZhuang;
	}

	public void setTvAnZhuangXs(int position) {
		// Hides the install button for that position from the next redraw on; listPosClear lifts
		// all such hides at once.
		listPos.add(position);
		notifyDataSetChanged();
	}

	public void listPosClear() {
		listPos.clear();
		notifyDataSetChanged();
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
		// The position itself is the id, so ids follow list order rather than item identity.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row with no parent and a new holder, so nothing carries over
		// from a recycled view. The steps run in a fixed order and later ones override earlier
		// visibility: fee section, install button, status, price, invalid checks, attributes, edit
		// mode, listeners, then checkbox state.
		final viewHoder hoder = new viewHoder();
		View inflate = LayoutInflater.from(context).inflate(
				R.layout.item_shoping_cart, null);
		hoder.textY2 = (TextView) inflate.findViewById(R.id.textY2);
		hoder.textY = (TextView) inflate.findViewById(R.id.textY);
		hoder.img = (ImageView) inflate.findViewById(R.id.img);
		hoder.linearLayout6 = (LinearLayout) inflate
				.findViewById(R.id.linearLayout6);
		hoder.tvAnzhuang = (TextView) inflate.findViewById(R.id.tvAnzhuang);
		hoder.tvReferencePrice = (TextView) inflate
				.findViewById(R.id.tvReferencePrice);
		hoder.tvTitle = (TextView) inflate.findViewById(R.id.tvTitle);
		hoder.linearLayout5 = (LinearLayout) inflate
				.findViewById(R.id.linearLayout5);
		hoder.cbShoping = (CheckBox) inflate.findViewById(R.id.cbShoping);// 选择

		hoder.imgItem = (SimpleDraweeView) inflate.findViewById(R.id.imgItem);
		hoder.tvHorses = (TextView) inflate.findViewById(R.id.tvHorses);
		hoder.tvIsSale = (TextView) inflate.findViewById(R.id.tvIsSale);
		hoder.tvPrice = (TextView) inflate.findViewById(R.id.tvPrice);// 价格

		hoder.tvNumber = (TextView) inflate.findViewById(R.id.tvNumber);// 数量
		hoder.tvPackageFeeType = (TextView) inflate
				.findViewById(R.id.tvPackageFeeType);
		hoder.tvPackageFeeNumber = (TextView) inflate
				.findViewById(R.id.tvPackageFeeNumber);
		hoder.rlPack = (RelativeLayout) inflate.findViewById(R.id.rlPack);
		hoder.tvRightCorner = (TextView) inflate
				.findViewById(R.id.tvRightCorner);
		hoder.llRight = (LinearLayout) inflate.findViewById(R.id.llRight);
		hoder.imgProd = (ImageView) inflate.findViewById(R.id.imgProd);
		hoder.tvNumberChange = (TextView) inflate
				.findViewById(R.id.tvNumberChange);
		hoder.tvNumber2 = (TextView) inflate.findViewById(R.id.tvNumber2);

		hoder.rlPlus = (RelativeLayout) inflate.findViewById(R.id.rlPlus);
		hoder.rlReduce = (RelativeLayout) inflate.findViewById(R.id.rlReduce);

		hoder.tvAnzhuangBut = (TextView) inflate
				.findViewById(R.id.tvAnzhuangBut);
		hoder.LiTiem = (LinearLayout) inflate
				.findViewById(R.id.LiTiem);

		// Collects the sale attribute values for tvHorses further down.
		StringBuffer sb = new StringBuffer();
		hoder.tvNumber.setText("x" + list.get(position).getQuantity());
		hoder.tvTitle.setText(list.get(position).getProdItem().getName());// 标题
		hoder.tvNumber2.setText("x" + list.get(position).getQuantity());
		hoder.tvNumberChange.setText(list.get(position).getQuantity() + "");
		// Adds the strike-through flag on top of anti-aliasing, so the reference price reads as an
		// old price.
		hoder.tvReferencePrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 删除线
		// The image URL is HttpUrl.port followed by the item's relative main image path.
		MyFresco.myDownload3(hoder.imgItem, HttpUrl.port
				+ list.get(position).getProdItem().getMainImageUrl());// 设置商品的图片
		// Badge type "1" also hides the right-corner block; types "2" to "4" keep it; any other
		// type shows no badge image but leaves the right-corner text visible.
		if (list.get(position).getProdItem().isShowCorner()) {
			hoder.tvRightCorner.setText(list.get(position).getProdItem()
					.getRightCornerContent());

			switch (list.get(position).getProdItem().getLeftCornerType()) {
			case "1":
				bitmapUtils.display(hoder.imgProd, "assets/img/1.png");
				hoder.llRight.setVisibility(View.GONE);
				break;
			case "2":
				bitmapUtils.display(hoder.imgProd, "assets/img/2.png");
				break;
			case "3":
				bitmapUtils.display(hoder.imgProd, "assets/img/3.png");
				break;
			case "4":
				bitmapUtils.display(hoder.imgProd, "assets/img/4.png");
				break;
			}

		} else {
			hoder.llRight.setVisibility(View.GONE);
		}
		

		// 设置显示安装费
		if (!TextUtils.isEmpty(sharedPreferencesDAO.getString("largeAreaName"))) {
			// The shared list is rebuilt for this row from services whose area equals the stored
			// region; each service needs a non-null getArea(), and getInstallationServicess() must
			// be non-null.
			installationServicess.clear();
			if (list.get(position).getInstallationServicess().size()>0) {
				for (int i = 0; i < list.get(position).getInstallationServicess().size(); i++) {
					if (list.get(position).getInstallationServicess().get(i)
							.getArea()
							.equals(sharedPreferencesDAO.getString("largeAreaName"))) {

						installationServicess.add(list.get(position).getInstallationServicess().get(i));
					}
				}
			}
			// A row with a chosen installation fee but no service for the stored region is greyed
			// out; its checkbox stays visible only in "完成" mode.
			if (installationServicess.size() == 0
					&& list.get(position).getInstallationServices() != null) {
				// 该地区暂无销售,置灰显示
				hoder.tvIsSale.setVisibility(View.VISIBLE);
				hoder.tvIsSale.setText("该地区暂无销售");
				hoder.LiTiem.setBackgroundColor(Color.parseColor("#E1E1E1"));
				hoder.rlPack.setBackgroundColor(Color.parseColor("#E1E1E1"));
				hoder.img.setBackgroundColor(Color.parseColor("#9D777777"));
				hoder.tvPrice.setTextColor(Color.parseColor("#999999"));
				hoder.textY2.setTextColor(Color.parseColor("#999999"));
				hoder.textY.setTextColor(Color.parseColor("#999999"));
				hoder.tvPackageFeeNumber.setTextColor(Color.parseColor("#999999"));
				if (!posStr.equals("完成")) {
					hoder.cbShoping.setVisibility(View.INVISIBLE);
				}
			}
			// A chosen installation fee fills the fee section with its own price and type.
			if (list.get(position).getInstallationServices() != null) {

				hoder.tvPackageFeeNumber.setText(list.get(position)
						.getInstallationServices().getPrice());
				hoder.tvPackageFeeType.setText(list.get(position)
						.getInstallationServices().getType());
			}
			// This branch tests the row's full service list rather than the area-filtered one, so
			// the row's own price and type appear even when no service matches the region.
			if (list.get(position).getInstallationServices() == null
					&& list.get(position).getInstallationServicess().size() > 0
					&& !TextUtils.isEmpty(list.get(position).getPrice())) {
				// 施工服务集合,项目没有安装费,显示施工Label
				hoder.tvPackageFeeNumber.setText(list.get(position).getPrice());
				hoder.tvPackageFeeType.setText(list.get(position).getType());
			}
			// With matches but no chosen fee, the install button lets the user pick one.
			if (list.get(position).getInstallationServices() == null
					&& installationServicess.size() != 0) {
				// 施工服务集合,项目没有安装费
				hoder.tvAnzhuangBut.setVisibility(View.VISIBLE);
			}
			// With neither a chosen fee nor a matching service there is nothing to show, so the
			// whole fee section is removed.
			if (installationServicess.size()==0&&list.get(position).getInstallationServices()==null) {
				hoder.rlPack.setVisibility(View.GONE);
			}
		} else{
			
			// Same matching as above, but against the entry's own region name, which must be
			// non-null for equals to be called on each service area.
			installationServicess.clear();
			if (list.get(position).getInstallationServicess().size()>0) {
				for (int i = 0; i < list.get(position).getInstallationServicess().size(); i++) {
					if (list.get(position).getInstallationServicess().get(i)
							.getArea()
							.equals(list.get(position).getRegionName())) {

						installationServicess.add(list.get(position).getInstallationServicess().get(i));
					}
				}
			}
			
			
			if (list.get(position).getInstallationServices() != null) {

				hoder.tvPackageFeeNumber.setText(list.get(position)
						.getInstallationServices().getPrice());
				hoder.tvPackageFeeType.setText(list.get(position)
						.getInstallationServices().getType());
			}
			
		
		// Unlike the stored-region branch, the fallback price label here needs at least one area
		// match, not just a non-empty service list.
		if (list.get(position).getInstallationServices() == null && installationServicess.size() > 0) {
			// 施工服务集合,项目没有安装费,显示施工Label
			if (!TextUtils.isEmpty(list.get(position).getPrice())) {
				hoder.tvPackageFeeNumber.setText(list.get(position).getPrice());
				hoder.tvPackageFeeType.setText(list.get(position).getType());

			}
			
		}if (installationServicess.size()==0&&list.get(position).getInstallationServices()==null) {
			hoder.rlPack.setVisibility(View.GONE);	
		}
		if (list.get(position).getInstallationServices() == null
				&& installationServicess.size() != 0) {
			// 施工服务集合,项目没有安装费
			hoder.tvAnzhuangBut.setVisibility(View.VISIBLE);
		}}
		
		
		
		

		

		// The shared list still holds this row's matches at this point, so the check is per row.
		if (isAnZhuang && installationServicess.size() != 0) {
			hoder.tvAnzhuangBut.setVisibility(View.VISIBLE);
		}

		// Runs after the area rules, so a listed position hides the button even when isAnZhuang
		// would show it.
		if (listPos.size() > 0) {
			for (int i = 0; i < listPos.size(); i++) {
				if (position == listPos.get(i)) {
					hoder.tvAnzhuangBut.setVisibility(View.GONE);
				}
			}

		}

		// Any status other than "5" marks the row "失效商品" and hides its checkbox and install
		// button; getStatus() must be non-null.
		if (!list.get(position).getProdItem().getStatus().equals("5")) {
			hoder.tvIsSale.setVisibility(View.VISIBLE);
			hoder.tvIsSale.setText("失效商品");
			hoder.cbShoping.setVisibility(View.INVISIBLE);
			hoder.tvAnzhuangBut.setVisibility(View.GONE);
		} else {
			hoder.tvIsSale.setVisibility(View.GONE);
			hoder.cbShoping.setVisibility(View.VISIBLE);
		}

		String quasalinPrice = "";
		// The reference price is turned into text so it can be compared with "0.00" below.
		String referencePrice = list.get(position).getProdItem()
				.getReferencePrice()
				+ "";

		if (!TextUtils.isEmpty(sharedPreferencesDAO.getString("largeAreaName"))) {
			// Binding writes the stored region into the chosen installation service object itself,
			// so the model carries that area after any redraw.
			if (list.get(position).getInstallationServices() != null) {
				list.get(position)
						.getInstallationServices()
						.setArea(
								sharedPreferencesDAO
										.getString("largeAreaName"));
			}

			// The stored region is non-empty here, so the switch cannot receive null. For example,
			// "华北大区" selects getHuabeiPrice(), and any other name leaves quasalinPrice as "".
			switch (sharedPreferencesDAO.getString("largeAreaName")) {
			case "华东大区":
				quasalinPrice = list.get(position).getProdItem().getHuadongPrice()
						+ "";
				break;
			case "华北大区":
				quasalinPrice = list.get(position).getProdItem().getHuabeiPrice()
						+ "";
				break;
			case "华南大区":
				quasalinPrice = list.get(position).getProdItem().getHuananPrice()
						+ "";
				break;
			case "中西大区":
				quasalinPrice = list.get(position).getProdItem().getZhongxiPrice()
						+ "";
				break;
			}
		} else {
			// With no stored largeAreaName, the item's own region name picks the price. It must
			// not be null, because a switch on a null String throws NullPointerException. Names
			// outside the four cases leave quasalinPrice as "", which shows an empty price and does
			// not count as "0.00" below.
			switch (list.get(position).getRegionName()) {
			case "华东大区":
				quasalinPrice = list.get(position).getProdItem().getHuadongPrice()
						+ "";
				break;
			case "华北大区":
				quasalinPrice = list.get(position).getProdItem().getHuabeiPrice()
						+ "";
				break;
			case "华南大区":
				quasalinPrice = list.get(position).getProdItem().getHuananPrice()
						+ "";
				break;
			case "中西大区":
				quasalinPrice = list.get(position).getProdItem().getZhongxiPrice()
						+ "";
				break;
			}
		}

		// 设置价格
		if (list.get(position).getProdItem().getProdType() == 2
				&& list.get(position).getProdItem().getPromotionStatus() == 5) {
			// 促销中
			hoder.tvPrice.setText(list.get(position).getProdItem()
					.getPromotionPrice()
					+ "");
			// On promotion (prodType 2 with promotionStatus 5), the promotion price is the main
			// price and the regional price moves to the struck-through reference.
			hoder.tvReferencePrice.setText("￥" + quasalinPrice);
		} else if (quasalinPrice.equals("暂无报价")) {
			// 暂无报价

			hoder.tvPrice.setText("暂无报价");
			// A regional price of "暂无报价" is shown as is, with no reference price.
			hoder.tvReferencePrice.setText("");
		} else {
			// The regional price is shown as is, and the reference price only appears when it
			// differs from "0.00".
			hoder.tvPrice.setText(quasalinPrice + "");
			// In "完成" mode this visibility is overridden below by the edit-mode block, which runs later.
			if (referencePrice != null && !referencePrice.equals("0.00")) {

				hoder.tvReferencePrice.setText("￥" + referencePrice);
				hoder.tvReferencePrice.setVisibility(View.VISIBLE);
			} else {
				hoder.tvReferencePrice.setVisibility(View.INVISIBLE);
			}

		}
		ShopingCartProdItem shopingCartProdItem = list.get(position)
				.getProdItem();
		int prodCount = shopingCartProdItem.getProdCount();
		// For example, a price of "0.00" with a count of 3, or any price with a count of 0, marks
		// the row invalid even when its status is "5".
		if (quasalinPrice.equals("0.00") || prodCount == 0) {
			// 失效商品
			hoder.tvIsSale.setVisibility(View.VISIBLE);
			hoder.tvIsSale.setText("失效商品");
			hoder.cbShoping.setVisibility(View.INVISIBLE);
			hoder.cbShoping.setVisibility(View.INVISIBLE);
			hoder.tvAnzhuangBut.setVisibility(View.GONE);
		}
		

		// A row that has services but none for its region is invalid. This overwrites an earlier
		// "该地区暂无销售" label with "失效商品" whenever the regional price is not "0.00".
		if (!quasalinPrice.equals("0.00")&&list.get(position).getInstallationServicess().size()>0&&installationServicess.size()==0) {
			//失效商品
			hoder.tvIsSale.setVisibility(View.VISIBLE);
			hoder.tvIsSale.setText("失效商品");
			hoder.cbShoping.setVisibility(View.INVISIBLE);
			hoder.cbShoping.setVisibility(View.INVISIBLE);
			hoder.tvAnzhuangBut.setVisibility(View.GONE);
		}
		

		// 选择规格属性
		for (ShopingCartprodItemAttrs shopingCartprodItemAttrs : list
				.get(position).getProdItem().getProdItemAttrs()) {
			// Only attributes whose prodAttr is marked for sale are added, each with a leading
			// space; for example, "红" and "L" give " 红 L".
			if (shopingCartprodItemAttrs.getProdAttr().isSale()) {
				sb.append(" " + shopingCartprodItemAttrs.getAttrValue());
				hoder.tvHorses.setText(sb);
			}
		}

		// "完成" mode shows linearLayout5 and hides the count and reference price. Any other mode
		// does the reverse and shows the reference price, unless the price step above made it
		// INVISIBLE.
		if (!TextUtils.isEmpty(posStr)) {
			// With a stored region, linearLayout5 is hidden only in one case: status "5" with a
			// chosen fee and no area match. Without a stored region it is shown only for status
			// "5"; otherwise it is left as inflated.
			if (posStr.equals("完成")) {
				hoder.tvNumber.setVisibility(View.GONE);
				hoder.tvReferencePrice.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(sharedPreferencesDAO
						.getString("largeAreaName"))) {

					if (!list.get(position).getProdItem().getStatus()
							.equals("5")) {
						hoder.linearLayout5.setVisibility(View.VISIBLE);
					}
					if (installationServicess.size() != 0
							&& list.get(position).getInstallationServices() != null) {
						hoder.linearLayout5.setVisibility(View.VISIBLE);
					}
					if (list.get(position).getInstallationServices() == null) {
						hoder.linearLayout5.setVisibility(View.VISIBLE);
					}

				} else {
					if (list.get(position).getProdItem().getStatus()
							.equals("5")) {
						hoder.linearLayout5.setVisibility(View.VISIBLE);
					}

				}

			} else {
				hoder.linearLayout5.setVisibility(View.GONE);
				hoder.tvNumber.setVisibility(View.VISIBLE);
				// Keeps the INVISIBLE set by the price step, so a "0.00" reference price stays
				// hidden outside "完成" mode.
				if (hoder.tvReferencePrice.getVisibility() != View.INVISIBLE) {
					hoder.tvReferencePrice.setVisibility(View.VISIBLE);
				}
			}
		}

		// The listeners capture the final position and read list.get(position) at tap time, so
		// they see the item that sits at that index when tapped.
		hoder.rlPlus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemNumberState != null) {

					// The state strings "plus" and "reduce" tell the callback which way to change
					// the quantity.
					onItemNumberState.onClick(v, position, "plus",
							list.get(position));
				}
			}
		});
		hoder.rlReduce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemNumberState != null) {
					onItemNumberState.onClick(v, position, "reduce",
							list.get(position));
				}
			}
		});

		hoder.cbShoping.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Other rows may have been bound since this one, so the shared list is rebuilt for
				// this row before it is checked.
				if (!TextUtils.isEmpty(sharedPreferencesDAO
						.getString("largeAreaName"))) {
					installationServicess.clear();
					if (list.get(position).getInstallationServicess().size()>0) {
						for (int i = 0; i < list.get(position).getInstallationServicess().size(); i++) {
							if (list.get(position).getInstallationServicess().get(i)
									.getArea()
									.equals(sharedPreferencesDAO
											.getString("largeAreaName"))) {

								installationServicess.add(list.get(position).getInstallationServicess().get(i));
							}
						}}
				} else {
					installationServicess.clear();
					if (list.get(position).getInstallationServicess().size()>0) {
						for (int i = 0; i < list.get(position).getInstallationServicess().size(); i++) {
							if (list.get(position).getInstallationServicess().get(i)
									.getArea()
									.equals(list.get(position).getRegionName())) {

								installationServicess.add(list.get(position).getInstallationServicess().get(i));
							}
						}}
				}

				Log.i("TAG", "installationServicess.size()"
						+ installationServicess.size());

				// In "编辑" mode a row with matching services but no chosen fee cannot be selected:
				// the tap is undone and isSelector stays as it was.
				if (installationServicess.size() > 0
						&& list.get(position).getInstallationServices() == null && posStr.equals("编辑")) {
					Toast.makeText(context, "请选择安装费", Toast.LENGTH_SHORT).show();
					hoder.cbShoping.setChecked(false);

				} else {
					// The tap sets isSelector, and the whole list is redrawn before onItemCb
					// receives the checkbox, its new state, the item and the price text shown in
					// the row.
					CheckBox ck = (CheckBox) v;
					boolean checked = ck.isChecked();
					if (checked) {

						list.get(position).getProdItem().isSelector = true;
					} else {
						list.get(position).getProdItem().isSelector = false;
					}
					notifyDataSetChanged();
					if (onItemCb != null) {

						onItemCb.onClick(ck, checked, list.get(position),
								hoder.tvPrice.getText().toString());
					}
				}
			}
		});

		// setChecked does not call the OnClickListener set above, so applying these states raises
		// no onItemCb callback.
		if (isSelect) {
			hoder.cbShoping.setChecked(true);
		} else {
			hoder.cbShoping.setChecked(false);
		}

		// Applied last, so the item's isSelector decides the shown state over isSelect.
		boolean selector = list.get(position).getProdItem().isSelector;
		if (selector) {
			hoder.cbShoping.setChecked(true);
		} else {
			hoder.cbShoping.setChecked(false);
		}

		// The install button and the fee area below send the same item and position to onAnZhuang.
		hoder.tvAnzhuangBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onAnZhuang != null) {

					onAnZhuang.onClick(list.get(position), position);
				}

			}
		});
		hoder.rlPack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onAnZhuang != null) {

					onAnZhuang.onClick(list.get(position), position);
				}

			}
		});
		// A tap anywhere on the row body, outside the views that have their own listeners, goes to
		// myOnItemCick with the item.
		hoder.LiTiem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myOnItemCick != null) {
					myOnItemCick.onClick(list.get(position));
				}

			}
		});

		return inflate;
	}

	/**
	 * Called with the tapped row's item and its position, for choosing an installation fee.
	 */
	public interface onAnZhuang {
		public void onClick(ShopingCartResultValue shopingCartResultValue,
				int position);
	}
	public interface IsNoUseGoods {
		  public  void  isNoUse(boolean isNoUse);
	}

	/**
	 * state is "plus" or "reduce"; position and the item come from the tapped row.
	 */
	public interface OnItemNumberState {
		public void onClick(View v, int position, String state,
				ShopingCartResultValue shopingCartResultValue);
	}

	/**
	 * buttonView is the tapped CheckBox, and price is tvPrice's text, which may be a regional
	 * price, a promotion price or "暂无报价".
	 */
	public interface OnItemCb {
		public void onClick(CompoundButton buttonView, boolean isChecked,
				ShopingCartResultValue shopingCartResultValue, String price);
	}

	/**
	 * Receives a row's item when its body is tapped.
	 */
	public interface MyOnItemCick {
		public void onClick(ShopingCartResultValue shopingCartResultValue);
	}

	/**
	 * Lives for one getView call and the click closures that capture it; the checkbox handler uses
	 * it to undo a blocked tap.
	 */
	static class viewHoder {
		private TextView textY2;
		private TextView textY;
		private ImageView img;
		private LinearLayout linearLayout6;
		private TextView tvAnzhuang;
		private TextView tvReferencePrice;
		private TextView tvTitle;
		private LinearLayout linearLayout5;
		private CheckBox cbShoping;
		private SimpleDraweeView imgItem;
		private TextView tvHorses;
		private TextView tvIsSale;
		private TextView tvPrice;
		private TextView tvNumber;
		private TextView tvPackageFeeType;
		private TextView tvPackageFeeNumber;
		private RelativeLayout rlPack;
		private TextView tvRightCorner;
		private LinearLayout llRight;
		private ImageView imgProd;
		private TextView tvNumber2;
		private TextView tvNumberChange;
		private RelativeLayout rlPlus;
		private RelativeLayout rlReduce;
		private TextView tvAnzhuangBut;
		private LinearLayout LiTiem;

	}
}
