/*
 * Binds a list of expert records to list rows, reusing each inflated row through a holder stored
 * in its tag. Each row shows a head image, an experience badge, a name, a field and an area. The
 * head image is loaded from a URL when a path is present; otherwise a placeholder is chosen by
 * sex, and the badge background follows the same sex rule. Tapping a row's chat icon records an
 * analytics event. It then opens the customer-service screen with the logged-in user's id and
 * display name attached, or opens LoginActivity when the stored login state is missing.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

import com.baidu.mobstat.StatService;
import com.quasalin.www.R;
import com.quasalin.www.domain.GetExpertsUserData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetExpertsUserAdapter extends BaseAdapter {

    /**
     * Held by reference, and getCount, getItem and getView all read it, so changes made by the
     * owner appear only after the list view is told to refresh.
     */
    List<GetExpertsUserData.ResultValue>listExpertsUserData;
    Context context;
    
    public GetExpertsUserAdapter(List<GetExpertsUserData.ResultValue> list, Context context) {
        this.listExpertsUserData = list;
        this.context = context;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated, not on
     * every bind.
     */
    class ViewHolder{
        ImageView ivHeadImg;
        TextView tvShowName;

        TextView tvGoodField;
        TextView tvArea;
        TextView tvExperience;

        ImageView ivChat;
    }

    @Override
    public int getCount() {
        return listExpertsUserData.size();
    }

    @Override
    public Object getItem(int position) {
        return listExpertsUserData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_expertsuser, null);
            viewHolder.ivHeadImg = (ImageView) convertView.findViewById(R.id.ivHeadImg);
            viewHolder.tvExperience = (TextView) convertView.findViewById(R.id.tvExperience);
            viewHolder.tvShowName = (TextView) convertView.findViewById(R.id.tvShowName);
            viewHolder.tvGoodField = (TextView) convertView.findViewById(R.id.tvGoodField);
            viewHolder.tvArea = (TextView) convertView.findViewById(R.id.tvArea);

            viewHolder.ivChat = (ImageView)convertView.findViewById(R.id.ivChat);

            // The else branch casts this tag back, which depends on every recycled view having
            // come through this inflate branch.
            convertView.setTag(viewHolder);
        }else viewHolder = (ViewHolder) convertView.getTag();


        // The listener is set on every bind, so a recycled row never keeps the handler from its
        // previous item; it uses only the context and stored login data, not the row's expert.
        viewHolder.ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The event is sent before the login check, so it is counted whether the chat
                // opens or the login screen does.
                StatService.onEvent(
                        context,
                        "57",
                        "列表专家聊天按钮点击",
                        1);


                // Logged in means result code "00" together with a non-empty user id; any other
                // combination falls through to the login screen.
                if (MyCommonUtils.getResultCode(context).equals("00")
                        && !MyCommonUtils.getUserId(context).equals("") && MyCommonUtils.getUserId(context)!=null){
                    String title = "示例商城";
                    ConsultSource source = new ConsultSource("", "", "custom information string");
                    YSFUserInfo userInfo = new YSFUserInfo();
                    userInfo.userId = MyCommonUtils.getUserId(context);
                    // The user data is a JSON array of key/value objects, for example
                    // [{"key":"real_name","value":<show name>}]. If put throws, the array stays
                    // empty and "[]" is sent.
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("key", "real_name");
                        jsonObject.put("value", MyCommonUtils.getShowName(context));
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    userInfo.data = jsonArray.toString();
                    // The identity must be registered before openServiceActivity so that the
                    // opened session carries this user.
                    Unicorn.setUserInfo(userInfo);
                    source.robotFirst = true; // 是否机器人优先

                    Unicorn.openServiceActivity(context, title, source);
                }else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }

            }
        });

        // A non-empty headImg is a path appended to HttpUrl.port and resized to 800x800. Otherwise
        // sex "0" selects the girl placeholder, and anything else, null included, selects the boy
        // placeholder.
        if (listExpertsUserData.get(position).headImg!=null && listExpertsUserData.get(position).headImg.length()>0)
            Picasso.with(context).load(HttpUrl.port+listExpertsUserData.get(position).headImg).resize(800,800).into(viewHolder.ivHeadImg);
        else {
            if (listExpertsUserData.get(position).sex!=null && listExpertsUserData.get(position).sex.equals("0"))
                viewHolder.ivHeadImg.setImageResource(R.mipmap.expert_girl);
            else viewHolder.ivHeadImg.setImageResource(R.mipmap.expert_boy);
        }

        // This uses the same sex rule as the placeholder, so the badge colour always matches the
        // default image choice.
        if (listExpertsUserData.get(position).sex!=null && listExpertsUserData.get(position).sex.equals("0"))
            viewHolder.tvExperience.setBackgroundResource(R.color.bg_expertExperience_girl);
        else viewHolder.tvExperience.setBackgroundResource(R.color.bg_expertExperience_boy);
        // The value is concatenated with the suffix, so an experience of "5" shows as "5年经验".
        viewHolder.tvExperience.setText(listExpertsUserData.get(position).experience+"年经验");
        viewHolder.tvShowName.setText(listExpertsUserData.get(position).userName);
        viewHolder.tvGoodField.setText("专业领域："+listExpertsUserData.get(position).goodField);
        viewHolder.tvArea.setText("服务地区："+listExpertsUserData.get(position).area);

        return convertView;
    }

    /**
     * Starts an Ntalker chat with the given id, empty strings for the remaining text arguments and
     * a null final argument.
     */
    private void startChart(String xiaoNengId){

        Ntalker.getInstance().startChat(context,xiaoNengId,"","","",null);

    }

}
