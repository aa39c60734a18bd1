package com.quasalin.www.domain;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class BaseHolder <T> extends RecyclerView.ViewHolder{
    /*
     * 所有 item ViewHolder 的通用父类，
     * 添加 item 布局的时候，自定义 ViewHolder 重写 refreshData() 此方法就可以啦
     * */

    public BaseHolder(int res, ViewGroup parent,int viewtype) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent still
        // supplies the layout params.
        super(((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)) .inflate(res, parent, false));
    }
    //得到用于刷新数据的方法
    public void refreshData(T t, int i) {

    }
}
