/*
 * onCreate inflates the empty-shopping-cart layout and then calls the BaseActivity hooks initView
 * and myOnclick, whose bodies here do nothing, so the screen only shows that layout.
 */
package com.quasalin.www.type.ShoppingCart;

import android.os.Bundle;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;

public class NullShoppingCartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_null_shopping_cart);
        initView();
        myOnclick();
    }

    @Override
    public void initView() {

    }

    @Override
    public void myOnclick() {

    }
}
