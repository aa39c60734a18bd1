/*
 * Builds the account tab, which shows either a profile panel or a login/register panel and routes
 * taps on its rows to order, coupon, collection and other screens. Each onResume reloads the
 * stored login code into the resultCode field, then requests the profile for the saved cell
 * number. The reply goes by message to handler, which parses it and fills the avatar, name and
 * phone. Most row listeners read resultCode at tap time and open LoginActivity instead of their
 * target while it is not "00". Most taps also report a numeric event id to the analytics library.
 */
package com.quasalin.www.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.db.SharedPreferencesDAO;
import com.quasalin.www.domain.GetUserInforData;
import com.quasalin.www.home.FragmentHome;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.activity.AuthCodeALoginctivity;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.mine.activity.MyAccountActivity;
import com.quasalin.www.mine.activity.MyQutationActivity;
import com.quasalin.www.mine.activity.RegisterActivity;
import com.quasalin.www.mine.activity.SettingActivity;
import com.quasalin.www.mine.comments.activity.MyCommentsActivity;
import com.quasalin.www.mine.comments.activity.StandardOrderCommnentActivity;
import com.quasalin.www.mine.coupon.activity.MyCouponActivity;
import com.quasalin.www.mine.increaseticket.IncreaseTicketActivity;
import com.quasalin.www.mine.mycollections.activity.MyCollectionActivity;
import com.quasalin.www.mine.myorder.MyOrderActivity;
import com.quasalin.www.mine.myorder.RefundOrderActivity;
import com.quasalin.www.mine.nonstandard.CustomOrderActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyDialog;
import com.quasalin.www.utils.MyFresco;
import com.quasalin.www.utils.MyIntent;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class FragmentMine extends BaseFragment {

    private String TAG = "FragmentMine";
    /**
     * Holds the one avatar URL built from the last successful profile reply; it stays null until
     * the first one arrives.
     */
    private ArrayList<String> imagePaths = null;
    private View view = null;
    private TextView tvLogin;
    private TextView tvRegister;
    private SimpleDraweeView sdHead;
    private RelativeLayout rlMyOrder;
    private RelativeLayout rlMyAcount;
    private LinearLayout rlMyAcountNoLogin;
    private RelativeLayout rlMyEvaluate;
    private RelativeLayout rlMyCollection;
    private RelativeLayout rlMyComments;
    private RelativeLayout rlServerCenter;
    private RelativeLayout rlSet;
    private RelativeLayout rlQutation;

    private TextView tvName;
    private TextView tvPhone;
    private RelativeLayout rlCoupon;
    private TextView tvAccount;
    private LinearLayout llRefund;
    private LinearLayout llComment;
    private LinearLayout llReceiptGoods;
    private LinearLayout llPendingPayment;
    private LinearLayout llCustomOrder;

    private RelativeLayout rlCustomerService;
    private RelativeLayout rlIncreaseTicket;


    /**
     * Stays null until the first customer-service tap, then is kept and reused, so its views and
     * listeners are set up only once.
     */
    private MyDialog dialogServiveCall;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Fresco has to be initialized before a layout containing a SimpleDraweeView such as
        // sdHead is inflated. Here it runs on every view creation.
        Fresco.initialize(getActivity());
        // Inflated with attachToRoot false; the fragment manager adds the view to its container
        // later.
        view = layoutInflater.inflate(R.layout.fragment_mine, viewGroup, false);
        // initView must run before myOnclick, because myOnclick attaches listeners to the fields
        // it assigns.
        initView(view);
        myOnclick();
        // A view returned from onCreateView must not already have a parent, so it is detached if
        // one exists.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one given to onPageStart in onResume, so the analytics
        // library can pair the two calls.
        MobclickAgent.onPageEnd("问答");
    }

    @Override
    public void onResume() {
        super.onResume();
        // isLogin runs first, so resultCode is current before the profile request is sent and
        // before any tap is handled.
        isLogin();
        httpGetUserInfor();

        MobclickAgent.onPageStart("问答");
    }

    /**
     * When no cell number is saved, no request is sent, and the name, phone and avatar keep
     * whatever they showed before.
     */
    private void httpGetUserInfor() {
        Logger.t(TAG).e("----------httpGetUserInfor-----------");
        String cellNumberStr = MyCommonUtils.getCellNumber(getActivity());
        Logger.t(TAG).e("----------cellNumberStr-----------" + cellNumberStr);
        if (!TextUtils.isEmpty(cellNumberStr)) {
            String url = HttpUrl.getUserInfor;
            FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
            // The cell number is the only form field in the POST body.
            formEncodingBuilder.add("cellNumber", cellNumberStr);
            new OkHttpPackage().httpPostManager(url, formEncodingBuilder, false, getActivity(), new OkHttpPackage.HttpRequest() {
                @Override
                public void myOnFailure(Request request, IOException e) {

                }

                @Override
                public void myOnResponse(String string) {
                    Logger.t("666").json(string);
                    // Parsing and view updates go through handler. Its looper is that of the
                    // thread that constructed the fragment, where its views may be touched.
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = string;
                    handler.sendMessage(message);
                }
            });

        }

    }

    /**
     * Message what 1 carries the raw profile JSON; any other code is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String responseStr = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<GetUserInforData>() {
                    }.getType();
                    GetUserInforData getUserInforData = gson.fromJson(responseStr, type);
                    // This is the reply's own resultCode, not the fragment field of the same name
                    // that isLogin fills. Any code other than "00" leaves the views unchanged.
                    if (getUserInforData.resultCode.equals("00")) {
                        imagePaths = new ArrayList<>();
                        // The reply gives a relative image path, so the base is prefixed: a
                        // headImg of /head/a.jpg becomes HttpUrl.port followed by /head/a.jpg.
                        imagePaths.add(HttpUrl.port + getUserInforData.resultValue.headImg);
                        MyFresco.myDownload2(sdHead, imagePaths.get(0), getActivity());

                        tvName.setText(getUserInforData.resultValue.showName);
                        tvPhone.setText(getUserInforData.resultValue.cellNumber);

                    }
                    break;
            }

        }
    };

    /**
     * Guarded rows compare the resultCode field when tapped, not when attached, so a login
     * finished in another screen takes effect once onResume has refreshed the field.
     */
    private void myOnclick() {
        rlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string given to onEvent is this row's analytics event id; each row reports
                // its own id.
                MobclickAgent.onEvent(getActivity(), "52");
                if (resultCode.equals("00")) {
                    Intent intent = new Intent(getActivity(), MyCouponActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }

            }
        });
        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "49");
                // Opens the comment screen without any login check, unlike the order rows around
                // it.
                Intent intent = new Intent(getActivity(), StandardOrderCommnentActivity.class);
                startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());
            }
        });
        llReceiptGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "48");
                if (resultCode.equals("00")) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    // Opens the same screen as rlMyOrder with the pos extra set to 3; the
                    // pending-payment row uses 1, and the plain order row sets none.
                    intent.putExtra("pos", 3);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }
            }
        });
        llRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "50");
                if (resultCode.equals("00")) {
                    Intent intent = new Intent(getActivity(), RefundOrderActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }

            }
        });
        llPendingPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "47");
                if (resultCode.equals("00")) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("pos", 1);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }

            }
        });
        llCustomOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "46");
                // Unlike the other guarded rows, this one reads the login code again through
                // MyCommonUtils instead of using the resultCode field, and also needs a stored
                // user id. Its login branch starts LoginActivity without the entry animation.
                if (MyCommonUtils.getResultCode(getActivity()).equals("00")
                        && MyCommonUtils.getUserId(getActivity()) != null) {
                    Intent intent = new Intent(getActivity(), CustomOrderActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }


            }
        });
        rlCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "56");
                // The first tap inflates the dialog, shows it and wires its buttons. Later taps
                // only show the kept instance, whose listeners stay attached.
                if (dialogServiveCall == null) {
                    View viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_service_customer, null);
                    dialogServiveCall = new MyDialog(getActivity(), viewDialog);
                    // Tapping outside does not close the dialog; its cancel and call buttons
                    // dismiss it.
                    dialogServiveCall.setCanceledOnTouchOutside(false);
                    dialogServiveCall.show();
                    initDaialogSerciveCall(viewDialog);
                } else {
                    dialogServiveCall.show();
                }


            }
        });
        rlIncreaseTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "55");
                if (resultCode.equals("00")) {
                    Intent intent = new Intent(getActivity(), IncreaseTicketActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }


            }
        });
        tvAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "44");
                if (resultCode.equals("00")) {
                    Intent intent = new Intent(getActivity(), MyAccountActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }

            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the auth-code login screen with a bottom-entry animation, while the
                // guarded rows send users to LoginActivity.
                startActivity(new Intent(getActivity(),AuthCodeALoginctivity.class));
                MyCutscenes.myBottomEntryAnim(getActivity());
                // isNewUserGift is static on FragmentHome, so the new value holds for every
                // FragmentHome instance until something sets it again.
                FragmentHome.isNewUserGift = false;
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());
            }
        });
        rlMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "45");
                if (resultCode.equals("00")) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }

            }
        });
        rlMyEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rlMyCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "53");
                if (resultCode.equals("00")) {
                    Intent intent = new Intent(getContext(), MyCollectionActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }

            }
        });
        rlMyComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "54");
                if (resultCode.equals("00")) {
                    Intent intent = new Intent(getContext(), MyCommentsActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }

            }
        });
        rlServerCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rlSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "43");

                // Settings opens whether or not the user is logged in, and goes through MyIntent
                // instead of startActivity followed by an entry animation.
                MyIntent.startActivity(getActivity(), SettingActivity.class);
            }
        });

        rlQutation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "51");
                if (resultCode.equals("00")) {
                    Intent intent = new Intent(getActivity(), MyQutationActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }
            }
        });
    }

    /**
     * Every id looked up here must exist in the inflated layout. A missing one leaves its field
     * null, and myOnclick or isLogin then throws when it uses that field.
     */
    private void initView(View view) {
        llRefund = (LinearLayout) view.findViewById(R.id.llRefund);
        llComment = (LinearLayout) view.findViewById(R.id.llComment);
        llReceiptGoods = (LinearLayout) view.findViewById(R.id.llReceiptGoods);
        llPendingPayment = (LinearLayout) view.findViewById(R.id.llPendingPayment);
        llCustomOrder = (LinearLayout) view.findViewById(R.id.llCustomOrder);
        tvAccount = (TextView) view.findViewById(R.id.tvAccount);
        rlIncreaseTicket = (RelativeLayout) view.findViewById(R.id.rlIncreaseTicket);
        rlCoupon = (RelativeLayout) view.findViewById(R.id.rlCoupon);
        rlCustomerService = (RelativeLayout) view.findViewById(R.id.rlCustomerService);
        tvLogin = (TextView) view.findViewById(R.id.tvLogin);
        tvRegister = (TextView) view.findViewById(R.id.tvRegister);
        sdHead = (SimpleDraweeView) view.findViewById(R.id.sdHead);
        rlMyOrder = (RelativeLayout) view.findViewById(R.id.rlMyOrder);
        rlMyAcount = (RelativeLayout) view.findViewById(R.id.rlMyAcount);
        rlMyAcountNoLogin = (LinearLayout) view.findViewById(R.id.rlMyAcountNoLogin);
        rlMyEvaluate = (RelativeLayout) view.findViewById(R.id.rlMyEvaluate);
        rlMyCollection = (RelativeLayout) view.findViewById(R.id.rlMyCollection);
        rlMyComments = (RelativeLayout) view.findViewById(R.id.rlMyComments);
        rlServerCenter = (RelativeLayout) view.findViewById(R.id.rlServerCenter);
        rlQutation = (RelativeLayout) view.findViewById(R.id.mine_qutation);
        rlSet = (RelativeLayout) view.findViewById(R.id.rlSet);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);
    }

    /**
     * Filled from SharedPreferences by isLogin on each resume. "00" selects the logged-in panel
     * and unlocks the guarded rows. The field starts empty, so a tap before the first onResume
     * counts as logged out.
     */
    String resultCode = "";

    /**
     * After this runs, exactly one account panel is visible: rlMyAcount when the stored value is
     * "00", rlMyAcountNoLogin for any other value.
     */
    private void isLogin() {
        SharedPreferencesDAO sharedPreferencesDAO = new SharedPreferencesDAO(getActivity());
        resultCode = sharedPreferencesDAO.getString("resultCode");
        Logger.t(TAG).e("--------resultCode------------  " + resultCode);
        if (resultCode.equals("00")) {
            rlMyAcount.setVisibility(View.VISIBLE);
            rlMyAcountNoLogin.setVisibility(View.GONE);
        } else {
            rlMyAcount.setVisibility(View.GONE);
            rlMyAcountNoLogin.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Both buttons close the dialog only if it is still showing. The call-time text is a string
     * resource passed through Html.fromHtml, so it can carry simple markup.
     */
    private void initDaialogSerciveCall(View inflate) {
        TextView tvServiceClientCancel = (TextView) inflate.findViewById(R.id.tvServiceClientCancel);
        TextView tvServiceClientCall = (TextView) inflate.findViewById(R.id.tvServiceClientCall);
        TextView tvCallClientTime = (TextView) inflate.findViewById(R.id.tvCallClientTime);
        tvCallClientTime.setText(Html.fromHtml(getString(R.string.service_call_time)));
        tvServiceClientCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogServiveCall.isShowing()) {
                    dialogServiveCall.dismiss();
                }
            }
        });
        tvServiceClientCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in, which needs no
                // runtime permission.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "400-000-0000"));
                // The dialog is dismissed after the dialer starts, so it is already gone when the
                // user comes back to this screen.
                startActivity(phoneIntent);
                if (dialogServiveCall.isShowing()) {
                    dialogServiveCall.dismiss();
                }
            }
        });
    }
}
