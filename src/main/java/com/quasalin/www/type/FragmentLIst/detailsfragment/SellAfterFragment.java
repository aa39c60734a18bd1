/*
 * Shows after-sale information for the product held by the hosting TypeDetailActivity. Its
 * parcelLists go into a MyListView through MyListViewListAdapter, and the image at the catalog's
 * afterSale path is loaded into an ImageView with Picasso. When prodDetail is null, both views are
 * left without content.
 */
package com.quasalin.www.type.FragmentLIst.detailsfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasalin.www.R;
import com.quasalin.www.adapter.MyListViewListAdapter;
import com.quasalin.www.domain.ProdDetail;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.type.TypeDetailActivity;
import com.quasalin.www.view.MyListView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 详情页面售后Fragment
 */

public class SellAfterFragment extends Fragment {

    private ImageView ivSellAfter;
    private MyListView myListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sell_after, container, false);
        initView(view);

        // The cast needs TypeDetailActivity as the host, and prodDetail is read once, when the
        // view is created.
        TypeDetailActivity typeDetailActivity = (TypeDetailActivity) getActivity();
        ProdDetail prodDetail = typeDetailActivity.prodDetail;
        if (prodDetail != null){
            List<ProdDetail.ResultValue.ParcelLists> parcelLists = prodDetail.resultValue.parcelLists;
            MyListViewListAdapter listAdapter = new MyListViewListAdapter(getActivity(),parcelLists);
            myListView.setAdapter(listAdapter);


            // afterSale is joined to HttpUrl.port by plain string concatenation, with no separator
            // added.
            String imgUrl = prodDetail.resultValue.catalog.afterSale;
            //加载图片
            Picasso.with(getActivity()).load(HttpUrl.port+imgUrl).into(ivSellAfter);

        }

        return view;
    }



    private void initView(View view) {
        myListView = (MyListView) view.findViewById(R.id.myListView);
        ivSellAfter = (ImageView) view.findViewById(R.id.ivSellAfter);
    }
}
