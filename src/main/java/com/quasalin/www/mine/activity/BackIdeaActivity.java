/*
 * Feedback screen with a text box, a live count of the characters left out of 200, and a submit
 * label. onCreate inflates the layout, initView finds the three views, and myOnclick then attaches
 * the listeners, so it must run after initView.
 */
package com.quasalin.www.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;

/**
 * 意见反馈
 */
public class BackIdeaActivity extends BaseActivity {

    /**
     * Holds the feedback text, whose length drives tv_remain.
     */
    private EditText et_backIdea;
    private TextView tv_remain;
    //提交
    private TextView tvEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_idea);
        initView();
        myOnclick();
    }

    @Override
    public void initView() {
        et_backIdea = (EditText) findViewById(R.id.et_backIdea);
        tv_remain = (TextView) findViewById(R.id.tv_remain);
        tvEntry = (TextView) findViewById(R.id.tvEntry);
    }

    @Override
    public void myOnclick() {
        //文本监听器
        et_backIdea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The count is recomputed from the full text length after every edit, so typing,
                // deleting and pasting all give the same result: 35 characters shows 165.
                int i = s.length();
                int reselt = 200 - i;
                tv_remain.setText(String.valueOf(reselt));
            }
        });

        //提交
        tvEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
