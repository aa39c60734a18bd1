/*
 * Binds each product line of one online order into a list row: title, image, price, quantity, sale
 * attributes, installation fee, and an after-sales status or action button. Row details come from
 * orderReferenceProductsList, while the status logic reads the OnlineOrder's product at the same
 * position, so both must hold the same products in the same order. Hosts register two callbacks
 * through methodCustomerService and methodCustomerTuiKuan. A tap on the action button goes to one
 * of them, chosen by the text getView put on it. The callbacks are read at tap time, so
 * registering them after rows are bound still works.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasalin.www.R;
import com.quasalin.www.domain.OnlineOrder;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyFresco;

import java.util.List;

public class MyAcitivityOrderAdapter extends BaseAdapter {
    private Context context;

    List<OnlineOrder.ResultValue.OrderReferenceProducts> orderReferenceProductsList;

    OnlineOrder onlineOrder;


    /**
     * Fresco.initialize runs on every construction, so it has run before getView loads images into
     * the SimpleDraweeView through MyFresco.
     */
    public MyAcitivityOrderAdapter(List<OnlineOrder.ResultValue.OrderReferenceProducts> orderReferenceProductsList, OnlineOrder onlineOrder, Context context) {
        this.context = context;
        this.orderReferenceProductsList = orderReferenceProductsList;
        this.onlineOrder = onlineOrder;
        Fresco.initialize(context);
    }

    /**
     * Callback for an after-sales request; it receives the tapped view and the row position.
     */
    public interface MethodCustomerServiceInterface {
        public void interfaceCustomerService(View v, int position);

    }

    MethodCustomerServiceInterface methodCustomerServiceInterface;

    public void methodCustomerService(MethodCustomerServiceInterface methodCustomerServiceInterface) {
        this.methodCustomerServiceInterface = methodCustomerServiceInterface;
    }

    /**
     * Callback for a refund request; the click handler in getView calls it only when the action
     * button reads "申请退款".
     */
    public interface MethodCustomerTuiKuanInterface {
        public void interfaceCustomerTuiKuan(View v, int position);

    }

    MethodCustomerTuiKuanInterface methodCustomerTuiKuanInterface;

    public void methodCustomerTuiKuan(MethodCustomerTuiKuanInterface methodCustomerTuiKuanInterface) {
        this.methodCustomerTuiKuanInterface = methodCustomerTuiKuanInterface;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and a fresh holder without using convertView or a tag, so
        // every binding starts from the layout's default visibilities and texts.
        final viewHoder hoder = new viewHoder();
        StringBuffer strBu = new StringBuffer();
        convertView = LayoutInflater.from(context).inflate(R.layout.item_activit_order_details, null);
        hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        hoder.imgItem = (SimpleDraweeView) convertView.findViewById(R.id.imgItem);
        hoder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        hoder.tvCus2 = (TextView) convertView.findViewById(R.id.tvCus2);
        hoder.tvPower = (TextView) convertView.findViewById(R.id.tvPower);
        hoder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
        hoder.tvCustomerService = (TextView) convertView.findViewById(R.id.tvCustomerService);
        hoder.tvCustomerTuiKuan = (TextView) convertView.findViewById(R.id.tvCustomerTuiKuan);
        hoder.tvPackageFeeNumber = (TextView) convertView.findViewById(R.id.tvPackageFeeNumber);
        hoder.tvPackageFeeType = (TextView) convertView.findViewById(R.id.tvPackageFeeType);
        hoder.rlPackageFee = (RelativeLayout) convertView.findViewById(R.id.rlPackageFee);
        hoder.tvCheckContent = (TextView) convertView.findViewById(R.id.tvCheckContent);


        String onlineStatus = onlineOrder.resultValue.onlineStatus;

        // An after-sale record takes precedence over the order status. Only the first record's
        // state chooses the label, and states 1 to 5 hide the action button. Any other state
        // leaves the layout defaults untouched.
        if (onlineOrder.resultValue.orderReferenceProducts.get(position).afterSaleIs.size() > 0) {
            switch (onlineOrder.resultValue.orderReferenceProducts.get(position).afterSaleIs.get(0).state) {
                case 1:
                    hoder.tvCus2.setVisibility(View.VISIBLE);
                    hoder.tvCus2.setText("待处理");
                    hoder.tvCustomerService.setVisibility(View.GONE);
                    break;
                case 2:
                    hoder.tvCus2.setVisibility(View.VISIBLE);
                    hoder.tvCus2.setText("审核不通过");
                    hoder.tvCustomerService.setVisibility(View.GONE);
                    // The rejection-reason line appears only for a non-null, non-empty
                    // checkContent, shown after the "驳回原因：" prefix.
                    if (onlineOrder.resultValue.orderReferenceProducts.get(position).afterSaleIs.get(0).checkContent != null && !onlineOrder.resultValue.orderReferenceProducts.get(position).afterSaleIs.get(0).checkContent.equals("")) {
                        hoder.tvCheckContent.setVisibility(View.VISIBLE);
                        hoder.tvCheckContent.setText("驳回原因：" + onlineOrder.resultValue.orderReferenceProducts.get(position).afterSaleIs.get(0).checkContent + "");
                    } else {
                        hoder.tvCheckContent.setVisibility(View.GONE);

                    }
                    break;
                case 3:
                    hoder.tvCus2.setVisibility(View.VISIBLE);
                    hoder.tvCus2.setText("退款中");
                    hoder.tvCustomerService.setVisibility(View.GONE);
                    break;
                case 4:
                    hoder.tvCus2.setVisibility(View.VISIBLE);
                    hoder.tvCus2.setText("已退款");
                    hoder.tvCustomerService.setVisibility(View.GONE);
                    // A zero returnValue hides the refund line. Otherwise the amount is
                    // concatenated as is between the currency sign and the note on the refund's
                    // timing.
                    if (onlineOrder.resultValue.orderReferenceProducts.get(position).afterSaleIs.get(0).returnValue != 0) {
                        hoder.tvCheckContent.setVisibility(View.VISIBLE);
                        hoder.tvCheckContent.setText("已退款￥" + onlineOrder.resultValue.orderReferenceProducts.get(position).afterSaleIs.get(0).returnValue + "，将在3-7个工作日内退回原账户");
                    } else {
                        hoder.tvCheckContent.setVisibility(View.GONE);

                    }
                    break;
                case 5:
                    hoder.tvCus2.setVisibility(View.VISIBLE);
                    hoder.tvCus2.setText("已安排换货");
                    hoder.tvCustomerService.setVisibility(View.GONE);
                    break;
            }
        } else {
            // With no after-sale record, onlineStatus picks the button. "1" and "9" hide both
            // buttons, "2" turns it into a refund request, and any other value offers after-sales.
            // equals is called on onlineStatus, so it must not be null.
            if (onlineOrder.resultValue.onlineStatus.equals("1")) {
                hoder.tvCustomerService.setVisibility(View.GONE);
                hoder.tvCustomerTuiKuan.setVisibility(View.GONE);

            } else if (onlineOrder.resultValue.onlineStatus.equals("2")) {
                // This branch leaves tvCustomerTuiKuan at its layout visibility.
                hoder.tvCustomerService.setVisibility(View.VISIBLE);
                hoder.tvCustomerService.setText("申请退款");

            } else if (onlineOrder.resultValue.onlineStatus.equals("9")) {
                hoder.tvCustomerService.setVisibility(View.GONE);
                hoder.tvCustomerTuiKuan.setVisibility(View.GONE);
            } else {
                hoder.tvCustomerService.setVisibility(View.VISIBLE);
                hoder.tvCustomerService.setText("申请售后");
                hoder.tvCustomerTuiKuan.setVisibility(View.GONE);
            }
        }
        hoder.tvCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is routed by the button's current text, not by the status. "申请售后" goes
                // to the service callback and "申请退款" to the refund callback. Any other text, or an
                // unset callback, does nothing.
                if (methodCustomerServiceInterface != null && hoder.tvCustomerService.getText().toString().equals("申请售后")) {
                    methodCustomerServiceInterface.interfaceCustomerService(v, position);
                } else if (methodCustomerTuiKuanInterface != null && hoder.tvCustomerService.getText().toString().equals("申请退款")) {
                    methodCustomerTuiKuanInterface.interfaceCustomerTuiKuan(v, position);
                }
            }
        });
        hoder.tvTitle.setText(orderReferenceProductsList.get(position).prodItem.name);
        MyFresco.myDownload(hoder.imgItem, HttpUrl.port + orderReferenceProductsList.get(position).prodItem.mainImageUrl);

        double originalPriceDou = orderReferenceProductsList.get(position).originalPrice;
        double discountPriceDou = orderReferenceProductsList.get(position).discountPrice;
        // A positive discount is shown in place of the original price. A zero discount falls back
        // to the original price, and a negative one sets no price at all. Example: originalPrice
        // 299.0 and discountPrice 0 display "299.0".
        if (discountPriceDou > 0) {
            hoder.tvPrice.setText(discountPriceDou + "");
        }
        if (discountPriceDou == 0) {
            hoder.tvPrice.setText(originalPriceDou + "");
        }

        hoder.tvNumber.setText("x" + orderReferenceProductsList.get(position).quantity);
        List<OnlineOrder.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs> prodItemAttrs = orderReferenceProductsList.get(position).prodItem.prodItemAttrs;
        // Only attributes whose prodAttr.isSale is true are shown, each followed by a space.
        // Values "White" and "1.5P" become "White 1.5P " with a trailing space, and an empty list
        // gives an empty label.
        for (OnlineOrder.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs prodItemAttr : prodItemAttrs) {

            if (prodItemAttr.prodAttr.isSale == true) {
                strBu.append(prodItemAttr.attrValue);
                strBu.append(" ");
            }

        }
        String attrs = strBu.toString();
        hoder.tvPower.setText(attrs);
        //安装服务
        OnlineOrder.ResultValue.OrderReferenceProducts.InstallationServices installationServices = orderReferenceProductsList.get(position).installationServices;
        // The fee row is hidden when installationServices is null. When it exists but its type is
        // null, the texts are still set and then the row is hidden.
        if (installationServices != null) {
            hoder.tvPackageFeeType.setText(orderReferenceProductsList.get(position).installationServices.type);
            hoder.tvPackageFeeNumber.setText("￥" + MyCommonUtils.formatDouble(Double.valueOf(orderReferenceProductsList.get(position).installationServices.price)) + "");
            if (orderReferenceProductsList.get(position).installationServices.type == null) {
                hoder.rlPackageFee.setVisibility(View.GONE);
            }
        } else {
            hoder.rlPackageFee.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the views for a single binding only, since getView never stores it on the row view.
     */
    static class viewHoder {
        TextView tvTitle;
        TextView tvCus2;
        TextView tvPower;
        TextView tvPrice;
        TextView tvNumber;
        SimpleDraweeView imgItem;
        TextView tvCustomerService;
        TextView tvPackageFeeNumber;
        TextView tvPackageFeeType;
        RelativeLayout rlPackageFee;

        TextView tvCustomerTuiKuan;
        TextView tvCheckContent;
    }


}
