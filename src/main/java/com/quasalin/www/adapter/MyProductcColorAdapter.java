/*
 * Shows a product's attributes, such as colour or version, each as a titled grid of selectable
 * values. Each attribute row builds its own grid adapter from a comma-separated value string and
 * picks a column count from the longest value. Inside a grid, the product's current values are
 * highlighted until the user taps one, and values absent from queredAttrValuesStr are greyed and
 * recorded in that attribute's backOffList. A tap on a value not in that list shows a dialog,
 * highlights the value and posts it on EventBus.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.AttrValueDomain;
import com.quasalin.www.domain.ProdDetail;
import com.quasalin.www.view.MyGridView;
import com.quasalin.www.utils.MyCommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情属性 recyclerview适配器
 */
public class MyProductcColorAdapter extends RecyclerView.Adapter<MyProductcColorAdapter.ViewHoder> {

	private Context context;
	List<ProdDetail.Extras.MyAttribute> myAttributeList;
	List<String> prodAttrValuesList;//商品默认的具体属性
	String queredAttrValuesStr;//用于判断属性值是否变灰的字符串
	ArrayList<AttrValueDomain>  backOnList = new ArrayList<AttrValueDomain>();
	
	//构造方法
	public MyProductcColorAdapter(Context context, List<ProdDetail.Extras.MyAttribute> myAttributeList, String prodAttrValues,String queredAttrValuesStr) {
		this.context = context;
		this.myAttributeList = myAttributeList;
		// prodAttrValues must not be null; it is split once here, so a value counts as a default
		// only if it matches one comma-separated piece exactly.
		prodAttrValuesList = Arrays.asList(prodAttrValues.split(","));
		this.queredAttrValuesStr = queredAttrValuesStr;
	}
	@Override
	public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHoder viewHoder = new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_productc_color, parent,false));
		return viewHoder;
	}
	
	@Override
	public int getItemCount() {
		return myAttributeList.size();
	}
		
	@Override
	public void onBindViewHolder(final ViewHoder holder, final int position) {
		
		ProdDetail.Extras.MyAttribute myAttribute = myAttributeList.get(position);
		final String name = myAttribute.prodAttr.name;
		final String id = String.valueOf(myAttribute.prodAttr.id);//prodAttr_id
		final String keyAttrRefSaleAttrId = String.valueOf(myAttribute.keyAttrRefSaleAttrId);
		holder.tvAttributeName.setText(name);
		String saleAttrValueStr = myAttribute.saleAttrValue;
		// The grey list is rebuilt on every bind, so indexes greyed for an earlier bind are
		// dropped before the new grid redraws.
		myAttributeList.get(position).backOffList = new ArrayList<Integer>();
		final ArrayList<AttrValueDomain> attrValueDomainList = new ArrayList<AttrValueDomain>();//要传给gridview适配器的集合
		// Each piece becomes one grid cell; for "Red,Blue" two cells are built, both carrying this
		// attribute's id and keyAttrRefSaleAttrId.
		String[] attrValues = saleAttrValueStr.split(",");//具体属性
		ArrayList<String> listStrLenth = new ArrayList<String>();
		//遍历得到属性list和具体属性字符串的list
		for (String prodAttrName : attrValues) {
			AttrValueDomain attrValueDomain = new AttrValueDomain();
			attrValueDomain.id = id;
			attrValueDomain.name = prodAttrName;
			attrValueDomain.keyAttrRefSaleAttrId = keyAttrRefSaleAttrId;
			attrValueDomainList.add(attrValueDomain);
			listStrLenth.add(prodAttrName);
		}
		//取出最长属性值的长度，据此设置列数
		int nameLong = 0;
		for (String attrName : listStrLenth) {
			nameLong = Math.max(nameLong, attrName.length());
		}
		// Longer values get fewer columns: a longest value of 3 characters gives 3 columns, and 5
		// or more gives 1. A longest value of 2 characters or fewer gives 4 columns.
		if(nameLong<=2){
			holder.myMyGridView.setNumColumns(4);
		}
		else if(nameLong==3){
			holder.myMyGridView.setNumColumns(3);
		}
		else if(nameLong==4){
			holder.myMyGridView.setNumColumns(2);
		}
		else if(nameLong>=5){
			holder.myMyGridView.setNumColumns(1);
		}
		// The grid adapter receives the attribute's position so it can add greyed cell indexes to
		// the matching attribute's backOffList.
		final MyGridAdapter myGridAdapter = new MyGridAdapter(attrValueDomainList, position, context);
		holder.myMyGridView.setAdapter(myGridAdapter);
		holder.myMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
				//灰色字体的属性不能点激活事件
				if(!myAttributeList.get(position).backOffList.contains(position2)){
					MyCommonUtils.showDialog(context);
					// Setting defItem ends the default highlighting of the product's own values;
					// from then on only the tapped cell is highlighted.
					myGridAdapter.setDefSelect(position2);
					AttrValueDomain attrValueDomain = attrValueDomainList.get(position2);
					//负责将AttrValueDomain这个类作为事件信息发布出去   
					EventBus.getDefault().post(attrValueDomain);
				}
			}
		});
	}
	
	public class ViewHoder extends RecyclerView.ViewHolder{
		
		private TextView tvAttributeName;//颜色 版本 显示规格的字体
		private MyGridView myMyGridView;//颜色 版本 显示规格的框
		
		public ViewHoder(View itemView) {
			super(itemView);
			this.tvAttributeName = (TextView) itemView.findViewById(R.id.tvAttributeName);
			this.myMyGridView = (MyGridView) itemView.findViewById(R.id.myMyGridView);
		}
	}
	
	//内部类──属性值gridview适配器
	class MyGridAdapter extends BaseAdapter{
		
		private LayoutInflater inflater;
		List<AttrValueDomain> attrValueDomainList;
		/**
		 * -1 means no cell has been tapped yet; while it holds, cells matching prodAttrValuesList
		 * are highlighted instead.
		 */
		private int defItem = -1;
		private int position;
		
		public MyGridAdapter(List<AttrValueDomain> attrValueDomainList, int position,Context context){
			this.inflater = LayoutInflater.from(context);
			this.attrValueDomainList = attrValueDomainList;
			this.position = position;
		}
		public void setDefSelect(int position2){
			this.defItem = position2;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return attrValueDomainList.size();
		}
		@Override
		public Object getItem(int position2) {
			return attrValueDomainList.get(position2);
		}
		@Override
		public long getItemId(int position2) {
			return position2;
		}
		@Override
		public View getView(final int position2,View convertView, ViewGroup parent) {
			ViewHolderGrid holer = null;
			if(convertView==null){
				convertView = inflater.inflate(R.layout.item_recyclerview_gridview, null);
				holer  = new ViewHolderGrid();
				holer.proName = (TextView) convertView.findViewById(R.id.proName);
				convertView.setTag(holer);
			}else {
				holer = (ViewHolderGrid) convertView.getTag();
			}
			String name = attrValueDomainList.get(position2).name;
				
			holer.proName.setText(name);
			//点中项变色（单选框）
			if(defItem==position2){
				holer.proName.setBackgroundResource(R.drawable.buttonstyle_ba_on);
			}else {
				holer.proName.setBackgroundResource(R.drawable.buttonstyle_ba);
			}
			//未点选时默认选中商品已有的属性
			if(defItem==-1 && prodAttrValuesList.contains(name)){
				holer.proName.setBackgroundResource(R.drawable.buttonstyle_ba_on);
			}
			//灰的点中效果
			if(!queredAttrValuesStr.equals("-1") && !Arrays.asList(queredAttrValuesStr.split(",")).contains(name)){
				myAttributeList.get(position).backOffList.add(position2);
				Log.e("1", "变灰name>>>"+name);
				holer.proName.setBackgroundResource(R.drawable.buttonstyle_ba_on_2);
			}
			return convertView;
		}
		class ViewHolderGrid{
			TextView proName;
		}
	}
}
