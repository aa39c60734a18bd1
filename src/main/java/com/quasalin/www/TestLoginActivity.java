/*
 * Asks the social SDK for the QQ user's profile as soon as the screen is created, and reports the
 * outcome through umAuthListener with a toast and log lines. One text view opens
 * AuthCodeALoginctivity with a bottom-entry transition; the other text view's click does nothing.
 * onActivityResult passes results on to UMShareAPI so the SDK can finish the QQ request when
 * control comes back to this screen.
 */
package com.quasalin.www;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.mine.activity.AuthCodeALoginctivity;
import com.quasalin.www.utils.MyCutscenes;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class TestLoginActivity extends BaseActivity {

    private TextView tvJinRu;
    private TextView tvTuichu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_login);

        UMShareAPI mShareAPI = UMShareAPI.get(this);
        // umAuthListener is a field initializer, so it is already set when onCreate passes it
        // here.
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);

        // initView must run before myOnclick, which sets listeners on the text views that initView
        // finds.
        initView();

        myOnclick();
    }

    @Override
    public void initView() {
        tvJinRu = (TextView) findViewById(R.id.tvJinRu);
        tvTuichu = (TextView) findViewById(R.id.tvTuichu);
    }

    @Override
    public void myOnclick() {
        tvJinRu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TestLoginActivity.this, AuthCodeALoginctivity.class);
                startActivity(intent);
                // Called right after startActivity so that the new screen uses the bottom-entry
                // transition.
                MyCutscenes.myBottomEntryAnim(TestLoginActivity.this);
            }
        });

        tvTuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Logger.t("666").d("授权开始的回调");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "Authorize succeed", Toast.LENGTH_SHORT).show();
            Logger.t("666").d("Authorize succeed");
            // The keys are read with Map.get, so a key the platform leaves out is logged as "null"
            // instead of throwing.
            Logger.t("666").d("uid" + data.get("uid"));
            Logger.t("666").d("name" + data.get("name"));
            Logger.t("666").d("gender" + data.get("gender"));
            Logger.t("666").d("iconurl" + data.get("iconurl"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
            Logger.t("666").d("Authorize fail");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
            Logger.t("666").d("Authorize cancel");
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the SDK does not receive the result of the QQ request, so the
        // listener above may never be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
