/*
 * Second quiz screen. It takes the StyleBean from the "STYLEBEAN" extra and shows six house-type
 * rows, each paired with an icon. A tap marks that row's icon, stores the house type on the bean
 * and opens the third screen with the updated bean. The LinearLayout rows receive the clicks,
 * while the ImageView icons only show the selection state. initView must run before myOnclick
 * because it fills both sets of fields, and the screen adds itself to the activity list kept on
 * the first quiz screen.
 */
package com.quasalin.www.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.StyleBean;
import com.quasalin.www.utils.MyCutscenes;

import java.util.ArrayList;

/**风格*/
public class TestYourStyleActivityTwo extends BaseActivity implements View.OnClickListener{

    /**
     * Icons, one per row, in the same order as the row fields below. changeState swaps their
     * images.
     */
    private ImageView oneToOneIv,twoToOneIv,twoTotwoIv,threeToOneIv,bigIv,otherIv;
    /**
     * Clickable rows. Their ids are the cases matched in onClick.
     */
    private LinearLayout oneToOneTv,twoToOneTv,twoTotwoTv,threeToOneTv,bigTv,otherTv;
    private StyleBean stylebean;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testyourstyle_two);
        initView();
        // initView always assigns intent from getIntent, and this check decides whether clicks are
        // wired and the screen is registered in the shared list.
        if(intent!=null){
            myOnclick();
            if(TestYourStyleActivityOne.activtyList==null) {
                TestYourStyleActivityOne.activtyList=new ArrayList<>();
            }
            TestYourStyleActivityOne.activtyList.add(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(TestYourStyleActivityOne.activtyList!=null) {
            // Removes only this screen and keeps the shared list for the other quiz screens.
            TestYourStyleActivityOne.activtyList.remove(this);
        }
    }

    @Override
    public void initView() {
        intent = getIntent();
        // When opened from the first screen, the bean already carries the chosen sex, and this
        // screen adds the house type to it.
        stylebean = (StyleBean) intent.getSerializableExtra("STYLEBEAN");
        oneToOneTv = (LinearLayout) findViewById(R.id.activity_testyourstyle_one_to_one);
        twoToOneTv = (LinearLayout) findViewById(R.id.activity_testyourstyle_two_to_one);
        twoTotwoTv = (LinearLayout) findViewById(R.id.activity_testyourstyle_two_to_two);
        threeToOneTv = (LinearLayout) findViewById(R.id.activity_testyourstyle_three_to_one);
        bigTv = (LinearLayout) findViewById(R.id.activity_testyourstyle_big_house);
        otherTv = (LinearLayout) findViewById(R.id.activity_testyourstyle_other);
        oneToOneIv = (ImageView) findViewById(R.id.activity_testyourstyle_one_to_one_iv);
        twoToOneIv = (ImageView) findViewById(R.id.activity_testyourstyle_two_to_one_iv);
        twoTotwoIv = (ImageView) findViewById(R.id.activity_testyourstyle_two_to_two_iv);
        threeToOneIv = (ImageView) findViewById(R.id.activity_testyourstyle_three_to_one_iv);
        bigIv = (ImageView) findViewById(R.id.activity_testyourstyle_big_house_iv);
        otherIv = (ImageView) findViewById(R.id.activity_testyourstyle_other_iv);
    }

    @Override
    public void myOnclick() {
        oneToOneTv.setOnClickListener(this);
        twoToOneTv.setOnClickListener(this);
        twoTotwoTv.setOnClickListener(this);
        threeToOneTv.setOnClickListener(this);
        bigTv.setOnClickListener(this);
        otherTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_testyourstyle_one_to_one:
                changeState(oneToOneIv);
                stylebean.setHouseType("一室一厅");
                break;
            case R.id.activity_testyourstyle_two_to_one:
                changeState(twoToOneIv);
                stylebean.setHouseType("两室一厅");
                break;
            case R.id.activity_testyourstyle_two_to_two:
                changeState(twoTotwoIv);
                stylebean.setHouseType("两室二厅");
                break;
            case R.id.activity_testyourstyle_three_to_one:
                changeState(threeToOneIv);
                stylebean.setHouseType("三室一厅");
                break;
            case R.id.activity_testyourstyle_big_house:
                changeState(bigIv);
                stylebean.setHouseType("别墅");
                break;
            case R.id.activity_testyourstyle_other:
                changeState(otherIv);
                stylebean.setHouseType("其他");
                break;
        }
        // Reached after any row tap. The bean is sent on under the same "STYLEBEAN" key that the
        // third screen reads.
        Intent intent = new Intent(this,TestYourStyleActivityThree.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("STYLEBEAN",stylebean);
        intent.putExtras(bundle);
        startActivity(intent);
        MyCutscenes.myEntryAnim(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyCutscenes.myOutAnim(this);
    }

    //更改当前状态
    private void changeState(ImageView tv) {
        // Each icon goes back to its own unselected image before the tapped icon gets the shared
        // selected image. For example, tapping the big-house row resets all six icons and then
        // sets bigIv to test_selector.
        oneToOneIv.setImageResource(R.mipmap.test_one_);
        twoToOneIv.setImageResource(R.mipmap.test_two_one);
        twoTotwoIv.setImageResource(R.mipmap.test_two_two);
        threeToOneIv.setImageResource(R.mipmap.test_three_one);
        bigIv.setImageResource(R.mipmap.test_bighouse);
        otherIv.setImageResource(R.mipmap.test_other_other);
        tv.setImageResource(R.mipmap.test_selector);
    }
}
