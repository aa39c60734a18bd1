/*
 * Shows an order's image and number in a list header, taken from the fragment arguments, with
 * tracking entries listed below it. The image is loaded with Picasso and hidden when the argument
 * is empty.
 */
package com.quasalin.www.mine.myorder.orderTrack;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.adapter.MyOrderTrackingPackageAdapter;
import com.quasalin.www.domain.OrderTracKingPackage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OrderPackageFragment extends Fragment {


    private View headView;
    private ListView lv;
    private View view;
    private ImageView imgOrder;
    private TextView tvOrderNumber;
    private List<OrderTracKingPackage> packageList = new ArrayList<>();
    private MyOrderTrackingPackageAdapter myOrderTrackingPackageAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_package, container, false);
        initView(view);
        loadData();
        return view;
    }

    private void loadData() {
        // The arguments must hold a non-null "imgOrder" string. A null bundle or a null value
        // throws here before any view is filled.
        if (!getArguments().getString("imgOrder").isEmpty()) {
            Picasso.with(getActivity()).load(getArguments().getString("imgOrder")).into(imgOrder);
        } else {
            imgOrder.setVisibility(View.GONE);
        }
        //订单编号
        tvOrderNumber.setText(getArguments().getString("OrderNumber"));
        //添加数据
        packageList.clear();
        // The list holds three references to one entry, each with the same fixed state and time
        // text.
        OrderTracKingPackage orderPack = new OrderTracKingPackage();
        orderPack.setState("你的订单已经提交");
        orderPack.setTime("2014-07-12 20:1:1");
        packageList.add(orderPack);
        packageList.add(orderPack);
        packageList.add(orderPack);
        myOrderTrackingPackageAd = new MyOrderTrackingPackageAdapter(packageList, getActivity());
        lv.setAdapter(myOrderTrackingPackageAd);

    }

    /**
     * Runs before loadData so the header is attached before setAdapter, and tvOrderNumber and
     * imgOrder exist before they are filled.
     */
    private void initView(View view) {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_order_packape, null);
        lv = (ListView) view.findViewById(R.id.lv);
        lv.addHeaderView(headView);
        tvOrderNumber = (TextView) headView.findViewById(R.id.tvOrderNumber);
        imgOrder = (ImageView) headView.findViewById(R.id.imgOrder);


    }


}
