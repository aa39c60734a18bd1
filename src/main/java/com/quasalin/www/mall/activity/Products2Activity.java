/*
 * Lists the products of one mall category in a two-column vertical grid, titled with the "name"
 * extra. onCreate reads the serialized "products2" list and keeps only items whose exchangePrice
 * is non-empty and non-zero. It then builds the views, the adapter over the filtered list and the
 * click listener, in that order. A click passes the product id through PassValue.productId and
 * opens TypeDetailActivity, and Baidu StatService is told about each pause and resume.
 */
package com.quasalin.www.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.quasalin.www.R;
import com.quasalin.www.adapter.Products2ListAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.GetAllMallFloorData;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.type.TypeDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的功能：商场产品精选的所有内容
 */
public class Products2Activity extends BaseActivity {

    //获取传递过来的list集合
    List<GetAllMallFloorData.ResultValue.Products2> products2;

    //如果有兑换码就要将兑换码为空的数据去除
    List<GetAllMallFloorData.ResultValue.Products2> products2All=new ArrayList<>();

    //页面的点击事件和变量
    private TextView tvTitle;
    private RecyclerView rvProducts2List;
    Products2ListAdapter products2ListAdapter;

    //商场分类的标题
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products2);
        //获取推荐产品的集合
        products2= (List<GetAllMallFloorData.ResultValue.Products2>) this.getIntent().getSerializableExtra("products2");

        //获取推荐产品的标题
        name=this.getIntent().getStringExtra("name");

        //有兑换码的产品,把兑换码为0的过滤掉
        for (GetAllMallFloorData.ResultValue.Products2 products:products2){
            // Keeps an item only when exchangePrice is non-null, non-empty and parses to a
            // non-zero number: "0" or "0.00" is dropped and "12.5" is kept. A non-numeric string
            // makes Double.valueOf throw NumberFormatException, and a missing "products2" extra
            // fails at this loop.
            if (products.prodItem.exchangePrice !=null && !products.prodItem.exchangePrice.equals("") &&
                    Double.valueOf(products.prodItem.exchangePrice)!=0){
                products2All.add(products);
            }
        }
        // myOnclick must run after bindData, because it registers the listener on
        // products2ListAdapter, which bindData creates.
        initView();
        bindData();
        myOnclick();

        //监听app的应用
        StatService.setSendLogStrategy(this,SendStrategyEnum.APP_START,1,false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    //绑定数据
    private void bindData() {
        products2ListAdapter=new Products2ListAdapter(this,products2All);
        rvProducts2List.setAdapter(products2ListAdapter);
    }

    @Override
    public void initView() {
        //产品列表的
        rvProducts2List = (RecyclerView) findViewById(R.id.rvProducts2List);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
        //设置列表为垂直方向
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvProducts2List.setLayoutManager(gridLayoutManager);

        //设置布局的标题
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        // name must already be read from the intent, which onCreate does before it calls initView.
        tvTitle.setText(name);
    }

    @Override
    public void myOnclick() {
        products2ListAdapter.setOnItemListener(new Products2ListAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int position, GetAllMallFloorData.ResultValue.Products2 products2) {
                //获得传递的商品ID
                PassValue.productId=products2.prodItem.id;
                Intent intent=new Intent();
                intent.setClass(Products2Activity.this,TypeDetailActivity.class);
                startActivity(intent);
            }
        });
    }
}
