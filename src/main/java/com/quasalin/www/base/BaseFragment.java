/*
 * Base fragment that logs, at debug level, which concrete fragment class is being created each
 * time onCreate runs.
 */
package com.quasalin.www.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.orhanobut.logger.Logger;

/**
 * 碎片的基类
 * 在每个Fragment 中做相同的处理,这里只做一个Log日志显示
 */
public class BaseFragment extends Fragment {
    /**
     * getClass() is resolved at runtime, so TAG holds the subclass's full name, not
     * BaseFragment's.
     */
    public String TAG = this.getClass().getName();//定义统一的tag表示，得到当前所在的类

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.t("666").d("当前所在的Fragment>>>" + TAG);
    }

}
