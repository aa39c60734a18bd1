/*
 * Builds one evaluation row per ordered product, showing its image, name, sale attributes, a star
 * rating, a comment box, an anonymity checkbox and a nested photo grid. Every user edit is written
 * back into that product's prodItem fields (productGrade, editTextStr, isAnonymitys), and getView
 * reads those fields again on each bind, so a recycled row shows its own product's state. The host
 * registers its callbacks through the four setter methods, and each callback is null-checked
 * before use. setDefSelect picks the row whose evaluation panel is expanded and rebinds the list.
 * The nested BCustomereImgAdapter forwards image add and delete taps up to the host through this
 * adapter's callbacks.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.quasalin.www.R;
import com.quasalin.www.domain.OnlineOrder2;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.view.MyGridView;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BCompileEvaluateAdapter extends BaseAdapter {

    List<OnlineOrder2.ResultValue.OrderReferenceProducts> orderReferenceProductsList;

    /**
     * Position of the row whose llEvaluateContent is visible; -1 matches no position, since
     * positions start at 0, so every panel starts collapsed.
     */
    private int defItem = -1;
    MyClickShowEvaluate myClickShowEvaluate;
    MyItemClickEvaluate myItemClickEvaluate;
    private Context context;
    /**
     * Holds the holder of the row currently being bound and is overwritten on every getView call;
     * the listeners created there capture position and view instead of reading this field.
     */
    private ViewHolder holder;
    private  WDeleteImageInter wdeleteImageInter;
    MyAfterTextChanged myAfterTextChanged;
    public BCompileEvaluateAdapter(Context context, List<OnlineOrder2.ResultValue.OrderReferenceProducts> orderReferenceProductsList) {
        this.context = context;
        this.orderReferenceProductsList = orderReferenceProductsList;

    }

    public void setMyClickShowEvaluate(MyClickShowEvaluate myClickShowEvaluate) {
        this.myClickShowEvaluate = myClickShowEvaluate;
    }
    public void setMyItemClickEvaluate(MyItemClickEvaluate myItemClickEvaluate) {
        this.myItemClickEvaluate = myItemClickEvaluate;
    }
   public void wMyDeleteImage(WDeleteImageInter wdeleteImageInter) {
       this.wdeleteImageInter=wdeleteImageInter;
   }
   public void myTextChangedListener(MyAfterTextChanged myAfterTextChanged) {
       this.myAfterTextChanged=myAfterTextChanged;

   }
    public interface MyClickShowEvaluate {
        void setClick(int position, int grade);
    }
    public interface MyItemClickEvaluate {
        void setItemClick();
    }
    /**
     * Only one position is stored, so selecting a new row collapses the previous one when
     * notifyDataSetChanged rebinds the visible rows.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orderReferenceProductsList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderReferenceProductsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_standardcompileevaluale, null);
            holder = new ViewHolder();
            holder.ivProject = (ImageView) convertView.findViewById(R.id.ivProject);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvAttribute = (TextView) convertView.findViewById(R.id.tvAttribute);
            holder.ratingBarproduct = (XLHRatingBar) convertView.findViewById(R.id.ratingBarproduct);
            holder.llEvaluateContent = (LinearLayout) convertView.findViewById(R.id.llEvaluateContent);
            holder.myGridView = (MyGridView) convertView.findViewById(R.id.myGridView);
            holder.etShopExperience = (EditText) convertView.findViewById(R.id.etShopExperience);
            holder.tvMaxNum = (TextView) convertView.findViewById(R.id.tvMaxNum);
            holder.cbIsAnonymity = (CheckBox) convertView.findViewById(R.id.cbIsAnonymity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image path from the product is relative and is prefixed with HttpUrl.port to form
        // the full URL.
        Picasso.with(context).load(HttpUrl.port + orderReferenceProductsList.get(position).prodItem.mainImageUrl).into(holder.ivProject);
        holder.tvTitle.setText(orderReferenceProductsList.get(position).prodItem.name);
        List<OnlineOrder2.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs> listAttr = orderReferenceProductsList.get(position).prodItem.prodItemAttrs;
        StringBuffer stringBuffer = new StringBuffer();

        // Only attributes flagged prodAttr.isSale are shown, each followed by a space; for example
        // "Red" (sale) and "Steel" (not sale) produce "Red ".
        for (OnlineOrder2.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs prodItemAttr : listAttr) {
            if (prodItemAttr.prodAttr.isSale) {
                stringBuffer.append(prodItemAttr.attrValue);
                stringBuffer.append(" ");
            }
        }
        holder.tvAttribute.setText(stringBuffer.toString());

       //星星点击之后的回调监听
        holder.ratingBarproduct.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int numberOfStar) {
                // The grade is copied into productGrade only inside this check, so a rating
                // persists across rebinds only when a host listener is registered.
                if (myClickShowEvaluate != null) {
                    myClickShowEvaluate.setClick(position, numberOfStar);
                    Logger.t("111").d("打印星星选中的个数" + numberOfStar);
                    orderReferenceProductsList.get(position).prodItem.productGrade = numberOfStar + "";
                }
            }
        });
        //控制评多显示
        if (defItem == position) {
            // Visibility is set on both branches because a recycled row may still be expanded from
            // the position it showed before.
            holder.llEvaluateContent.setVisibility(View.VISIBLE);
        } else {
            holder.llEvaluateContent.setVisibility(View.GONE);

        }

        // Final copy so afterTextChanged can hand the host the row view whose counter should
        // change.
        final View view = convertView;
        // The watcher from this view's previous binding must be removed before setText; otherwise
        // restoring this row's text would fire it and write the text into the other position's
        // editTextStr.
        if (holder.textWatcher != null) {
            holder.etShopExperience.removeTextChangedListener(holder.textWatcher);
        }
        holder.etShopExperience.setText(orderReferenceProductsList.get(position).prodItem.editTextStr);
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full text is stored on every change, so the comment survives the row being
                // scrolled away and rebound.
                orderReferenceProductsList.get(position).prodItem.editTextStr = "" + s.toString();
                // The emoji check runs only when one change inserts two or more characters, such
                // as a paste or a surrogate pair; single typed characters skip it, and the return
                // only leaves this callback.
                if (count >= 2) {

                    if (MyCommonUtils.containsEmoji(s.toString())) {
                        MyCommonUtils.showToast("不支持输入Emoji表情符号", context);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (myAfterTextChanged != null) {
                    // Reports the current length against 400; for example, 37 characters give
                    // "37/400".
                    myAfterTextChanged.setText(view,s.length() + "/400");
                }

            }
        };
        holder.etShopExperience.addTextChangedListener(holder.textWatcher);
        // The old listener is cleared before setChecked so restoring this row's saved state cannot
        // write into the previous position's isAnonymitys.
        holder.cbIsAnonymity.setOnCheckedChangeListener(null);
        // Only the exact string "1" checks the box; null or any other value leaves it unchecked.
        holder.cbIsAnonymity.setChecked("1".equals(orderReferenceProductsList.get(position).prodItem.isAnonymitys));
        String grade = orderReferenceProductsList.get(position).prodItem.productGrade;
        // A null or empty grade shows zero stars; otherwise the stored string is parsed, so "4"
        // selects four stars.
        holder.ratingBarproduct.setCountSelected(grade == null || grade.isEmpty() ? 0 : Integer.parseInt(grade));
        holder.cbIsAnonymity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    orderReferenceProductsList.get(position).prodItem.isAnonymitys = "1";
                } else {
                    orderReferenceProductsList.get(position).prodItem.isAnonymitys = "0";
                }
            }
        });
        //初始化 图片容器的方法

        ArrayList<String> myImageList = orderReferenceProductsList.get(position).prodItem.listBitmapStr;
        // A fresh image adapter is built on each bind over this product's listBitmapStr, and it
        // keeps that same list, so changes the host makes to listBitmapStr appear when the row is
        // next bound.
        BCustomereImgAdapter bcustomereImgAdapter = new BCustomereImgAdapter(myImageList, context);
        holder.myGridView.setAdapter(bcustomereImgAdapter);
        // The add-image tap is forwarded without any row position.
        bcustomereImgAdapter.setOnIcallImgChoose(new BCustomereImgAdapter.IcallImgChoose() {
            @Override
            public void chooseImg() {
                if (myItemClickEvaluate != null) {
                    myItemClickEvaluate.setItemClick();
                }

            }
        });


        // Here position is the image index inside the grid, which shadows the row position, so the
        // host receives only the image index and the tapped view.
        bcustomereImgAdapter.myDeleteImage(new BCustomereImgAdapter.DeleteImageInter() {
            @Override
            public void mydelete(View view, int position) {
                if (wdeleteImageInter != null) {
                    wdeleteImageInter.wMydelete(view, position);
                }
            }
        });
        //解决lisview，recycleview或者sc中柑端etedittext，没办法多行滑动 与父布局发生冲突的问题
        holder.etShopExperience.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.etShopExperience) {
                    // While the box can scroll, the parent is told not to intercept, so vertical
                    // drags move the text instead of the list; ACTION_UP hands interception back,
                    // and returning false keeps the EditText's own touch handling.
                    if (canVerticalScroll((EditText) v)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        return convertView;
    }
    /**
     * textWatcher is kept on the holder so the next bind of this recycled view can remove it
     * before attaching a new one.
     */
    class ViewHolder {
        ImageView ivProject;
        TextView tvTitle;

        TextView tvAttribute;
        XLHRatingBar ratingBarproduct;
        ImageView ivStar;
        LinearLayout llEvaluateContent;
        MyGridView myGridView;
        EditText etShopExperience;
        TextView tvMaxNum;
        CheckBox cbIsAnonymity;
        TextWatcher textWatcher;

    }
    /**
     * Compares the scroll offset with a fixed range of 42 minus the visible height inside compound
     * padding; for example, height 50 with paddings 5 and 5 gives extent 40 and difference 2, so
     * scrollY 0 returns true because 0 < 1, while height 100 gives difference -38 and scrollY 0
     * returns false.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        int scrollRange = 42;
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;

        // A zero difference returns false directly, before the offset is checked.
        if(scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
    //图片删除逐渐接口
    public  interface WDeleteImageInter{
        void wMydelete(View view, int position);
    }
    /**
     * Receives the edited row's view and the "length/400" counter text built in afterTextChanged.
     */
    public  interface MyAfterTextChanged{
        void setText(View view,String msg);
    }
}
