/*
 * Subclasses that override onCreate or onDestroy must call super, because that is where the
 * activity is added to and removed from ActivityCollector. The two abstract hooks are never called
 * from this class.
 */
package com.quasalin.www.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quasalin.www.utils.mineutils.ActivityCollector;

/**
 * Activity的基类
 * 每个页面创建时加入ActivityCollector、销毁时移除，退出登录时由finishAll统一关闭。
 * 子类在onCreate中自己setContentView，再调用initView()和myOnclick()。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 设置点击事件
     */
    public abstract void myOnclick();
}
