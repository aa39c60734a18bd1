/*
 * Renders the current product's mobile introduction HTML in a WebView. It takes the product from
 * the host TypeDetailActivity and makes relative image paths absolute before loading.
 */
package com.quasalin.www.type.FragmentLIst.detailsfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quasalin.www.R;
import com.quasalin.www.domain.ProdDetail;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.type.TypeDetailActivity;

/**
 * 详情页面图文Fragment：显示商品的手机端介绍（mobileIntroduction）
 */
public class TuWenFragment extends Fragment {

    private WebView wvTuWen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tu_wen, container, false);
        initView(view);

        // 与其他详情Fragment一样，从宿主TypeDetailActivity取商品详情
        TypeDetailActivity typeDetailActivity = (TypeDetailActivity) getActivity();
        ProdDetail prodDetail = typeDetailActivity.prodDetail;
        if (prodDetail != null && prodDetail.resultValue.mobileIntroduction != null) {
            // 图片地址是相对路径，补上服务器地址
            String html = prodDetail.resultValue.mobileIntroduction.replace("src=\"", "src=\"" + HttpUrl.port);
            wvTuWen.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        }
        return view;
    }

    private void initView(View view) {
        wvTuWen = (WebView) view.findViewById(R.id.wvTuWen);
        WebSettings webSettings = wvTuWen.getSettings();
        // A wide viewport together with overview mode lets the page scale to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
    }
}
