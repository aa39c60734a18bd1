/*
 * Wraps each subclass page in a shared frame with a back arrow, a title and two slots: one for the
 * content layout and one for right-side buttons. onCreate installs that frame first, so both slots
 * exist before any subclass hook runs. It then calls the hooks in a fixed order and forwards the
 * Android lifecycle to the onPage callbacks.
 */
package com.quasalin.www.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quasalin.www.R;

/**
 * 带标题栏的Activity基类（模板方法）
 * 顺序：initIntentParam(取参数、设置title) -> initView(showContentView加载内容) -> 显示标题 -> setViewStatus(设置数据和监听)
 * 生命周期转给onPageResume、onPagePause、onPageDestroy
 */
public abstract class AbstractBaseActivity extends BaseActivity {

    /**
     * 标题栏显示的标题，在initIntentParam中设置
     */
    public String title = "";

    public String TAG = this.getClass().getSimpleName();

    private TextView tvBaseTitle;
    private FrameLayout flBaseContent;
    private FrameLayout flBaseRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abstract_base);
        tvBaseTitle = (TextView) findViewById(R.id.tvBaseTitle);
        flBaseContent = (FrameLayout) findViewById(R.id.flBaseContent);
        flBaseRight = (FrameLayout) findViewById(R.id.flBaseRight);
        findViewById(R.id.ivBaseBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initIntentParam runs before the title is shown, so a title assigned there is displayed.
        // A title changed later in setViewStatus is not shown, because setText has already run.
        initIntentParam(getIntent());
        initView();
        tvBaseTitle.setText(title);
        setViewStatus();
    }

    /**
     * 把内容布局加到标题栏下面
     */
    public void showContentView(int layoutId) {
        // Clearing first means a second call replaces the content instead of stacking layouts.
        flBaseContent.removeAllViews();
        LayoutInflater.from(this).inflate(layoutId, flBaseContent, true);
    }

    /**
     * 把按钮布局加到标题栏右侧
     */
    public void showRightBtn(int layoutId) {
        flBaseRight.removeAllViews();
        LayoutInflater.from(this).inflate(layoutId, flBaseRight, true);
    }

    /**
     * Left empty so subclasses need not implement it; this class never calls it.
     */
    @Override
    public void myOnclick() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPagePause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onPageDestroy();
    }

    /**
     * 读取Intent参数
     */
    public abstract void initIntentParam(Intent intent);

    /**
     * 设置控件的数据和监听
     */
    public abstract void setViewStatus();

    public abstract void onPageResume();

    public abstract void onPagePause();

    public abstract void onPageDestroy();
}
