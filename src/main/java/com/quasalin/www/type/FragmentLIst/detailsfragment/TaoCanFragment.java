/*
 * Shows the child products of a package product in a list, using the product detail and area name
 * held by the hosting TypeDetailActivity; when there is no detail, or the detail is not flagged as
 * a package, the list gets no adapter and stays empty.
 */
package com.quasalin.www.type.FragmentLIst.detailsfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quasalin.www.R;
import com.quasalin.www.adapter.TaoCanAdapter;
import com.quasalin.www.domain.ProdDetail;
import com.quasalin.www.type.TypeDetailActivity;

import java.util.List;

/**
 * 套餐列表
 */
public class
        TaoCanFragment extends Fragment {

    private ListView lvProductList;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tao_can, container, false);
        initView(view);

        // 如果有套餐的时候才加载相应的适配器
        TypeDetailActivity typeDetailActivity = ((TypeDetailActivity)getActivity());
        // The host is cast to TypeDetailActivity just above, so any other host throws
        // ClassCastException. The detail and area name are read once, when the view is created, so
        // later changes to those fields do not reach this list.
        ProdDetail prodDetail = typeDetailActivity.prodDetail;
        String areaNameStr = typeDetailActivity.areaNameStr;
        if(null!=prodDetail) {
            if (prodDetail.resultValue.isPackage) {
                List<ProdDetail.Extras.ChildrenProds> childrenProdList = prodDetail.extras.childrenProds;
                TaoCanAdapter taoCanAdapter = new TaoCanAdapter(getActivity(), childrenProdList, areaNameStr);
                lvProductList.setAdapter(taoCanAdapter);
            }
        }
        return view;
    }

    private void initView(View view) {
        lvProductList = (ListView)view.findViewById(R.id.lvProductList);
    }
}
