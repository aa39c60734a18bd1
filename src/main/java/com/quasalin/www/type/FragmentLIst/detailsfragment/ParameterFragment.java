/*
 * Shows the product's parameters, taken from the prodDetail field of the hosting
 * TypeDetailActivity, grouped into sections in a MyListView through ParameterAdapter. Each
 * attribute with type 1, 2, 3 or 4 goes into the section for its type. A section is created, named
 * after the first attribute of that type and added to the list when that type first appears, so
 * sections follow the order of first appearance. Attributes of any other type are dropped. The
 * grouped sections are logged and then handed to the adapter.
 */
package com.quasalin.www.type.FragmentLIst.detailsfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasalin.www.R;
import com.quasalin.www.adapter.ParameterAdapter;
import com.quasalin.www.domain.GuiGeParameterData;
import com.quasalin.www.domain.ProdDetail;
import com.quasalin.www.type.TypeDetailActivity;
import com.quasalin.www.view.MyListView;

import java.util.List;

/**
 * 详情页面的参数Fragment
 */

public class ParameterFragment extends Fragment {

    private MyListView lvMain;
    /**
     * Points at the section list of the GuiGeParameterData built in onCreateView, and stays null
     * when prodDetail is null.
     */
    List<GuiGeParameterData.DataArgument> dataArgumentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parameter, container, false);
        initView(view);

        // The cast needs the fragment to be hosted by TypeDetailActivity, otherwise it throws
        // ClassCastException. prodDetail is read once, when the view is created.
        TypeDetailActivity typeDetailActivity = (TypeDetailActivity) getActivity();
        ProdDetail prodDetail = typeDetailActivity.prodDetail;
        GuiGeParameterData guiGeParameterData = new GuiGeParameterData();
        // With no prodDetail the grouping is skipped, and the adapter gets the list a fresh
        // GuiGeParameterData holds, with no sections added here.
        if (prodDetail != null) {
            List<ProdDetail.ResultValue.ProdItemAttrs> prodItemAttrs = prodDetail.resultValue.prodItemAttrs;
            //创建一个空容器装载最后要显示的数据
            dataArgumentList = guiGeParameterData.dataArgument;
            //创建大的container0
            GuiGeParameterData.DataArgument dataArgument = null;
            //创建同样格式的4种分类导入不同的容器中
            GuiGeParameterData.DataArgument dataArgument2 = null;
            GuiGeParameterData.DataArgument dataArgument3 = null;
            GuiGeParameterData.DataArgument dataArgument4 = null;

            // One pass in list order. For example, types 2, 1, 2 give two sections: the type 2
            // section first with two key/value pairs, then the type 1 section with one.
            for (ProdDetail.ResultValue.ProdItemAttrs prodItemAttr : prodItemAttrs) {
                if (prodItemAttr.type == 1) {
                    // Only the first type-1 attribute creates the section, so only its name is
                    // used as the section title; later ones just add pairs.
                    if (dataArgument == null) {
                        //初始化dataArgument
                        dataArgument = new GuiGeParameterData.DataArgument();
                        dataArgument.name = prodItemAttr.name;//初始化大的container的名字
                        dataArgumentList.add(dataArgument);
                    }
                    List<GuiGeParameterData.DataArgument.SmallArgument> smallArgumentList = dataArgument.smallArgument;
                    GuiGeParameterData.DataArgument.SmallArgument smallArgument = new GuiGeParameterData.DataArgument.SmallArgument();
                    smallArgument.attributeValue = prodItemAttr.attrValue;
                    // The key comes from the attribute's prodAttr.name and the value from
                    // attrValue, while the section title came from the attribute's own name.
                    smallArgument.attributeKey = prodItemAttr.prodAttr.name;
                    smallArgumentList.add(smallArgument);
                } else if (prodItemAttr.type == 2) {
                    // Types 2 to 4 repeat the type 1 steps, each with its own section variable.
                    if (dataArgument2 == null) {
                        //初始化dataArgument
                        dataArgument2 = new GuiGeParameterData.DataArgument();
                        dataArgument2.name = prodItemAttr.name;//初始化大的container的名字
                        dataArgumentList.add(dataArgument2);
                    }

                    List<GuiGeParameterData.DataArgument.SmallArgument> smallArgumentList = dataArgument2.smallArgument;
                    GuiGeParameterData.DataArgument.SmallArgument smallArgument = new GuiGeParameterData.DataArgument.SmallArgument();
                    smallArgument.attributeValue = prodItemAttr.attrValue;
                    smallArgument.attributeKey = prodItemAttr.prodAttr.name;
                    smallArgumentList.add(smallArgument);
                } else if (prodItemAttr.type == 3) {
                    if (dataArgument3 == null) {
                        //初始化dataArgument
                        dataArgument3 = new GuiGeParameterData.DataArgument();
                        dataArgument3.name = prodItemAttr.name;//初始化大的container的名字
                        dataArgumentList.add(dataArgument3);
                    }

                    List<GuiGeParameterData.DataArgument.SmallArgument> smallArgumentList = dataArgument3.smallArgument;
                    GuiGeParameterData.DataArgument.SmallArgument smallArgument = new GuiGeParameterData.DataArgument.SmallArgument();
                    smallArgument.attributeValue = prodItemAttr.attrValue;
                    smallArgument.attributeKey = prodItemAttr.prodAttr.name;
                    smallArgumentList.add(smallArgument);
                } else if (prodItemAttr.type == 4) {

                    if (dataArgument4 == null) {
                        //初始化dataArgument
                        dataArgument4 = new GuiGeParameterData.DataArgument();
                        dataArgument4.name = prodItemAttr.name;//初始化大的container的名字
                        dataArgumentList.add(dataArgument4);
                    }

                    List<GuiGeParameterData.DataArgument.SmallArgument> smallArgumentList = dataArgument4.smallArgument;
                    GuiGeParameterData.DataArgument.SmallArgument smallArgument = new GuiGeParameterData.DataArgument.SmallArgument();
                    smallArgument.attributeValue = prodItemAttr.attrValue;
                    smallArgument.attributeKey = prodItemAttr.prodAttr.name;
                    smallArgumentList.add(smallArgument);
                }
            }
        }


        //测试用数据---------------
        List<GuiGeParameterData.DataArgument> dataArgument = guiGeParameterData.dataArgument;
        // Logs the section count, each section name and every key/value pair under tag 1, and
        // changes nothing.
        Log.e("1", "dataArgumentList长度" + dataArgument.size());
        for (GuiGeParameterData.DataArgument dat : dataArgument) {
            Log.e("1", "dataArgument****" + dat.name);
            List<GuiGeParameterData.DataArgument.SmallArgument> smallArgument = dat.smallArgument;
            for (GuiGeParameterData.DataArgument.SmallArgument smallArgum : smallArgument) {
                Log.e("1", "smallArgument.attributeKey>>>" + smallArgum.attributeKey);
                Log.e("1", "smallArgument.attributeValue>>>" + smallArgum.attributeValue);
            }
        }
        //--------------------------

        //1.设置适配器--------------------
        ParameterAdapter parameterAdapter = new ParameterAdapter(getActivity(),dataArgument);
        // The adapter gets the same list that was filled above.
        lvMain.setAdapter(parameterAdapter);

        return view;
    }

    private void initView(View view) {
        lvMain = (MyListView) view.findViewById(R.id.lvMain);
    }
}
