/*
 * Supplies the static supplementary-agreement tab of the contract details by inflating its layout.
 * It reads no arguments and keeps no state, and it leaves attaching the view to the fragment
 * manager.
 */
package com.quasalin.www.mine.nonstandard.contract;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasalin.www.R;

/**
 * 补充协议：合同详情的第二个页卡，静态页面，和合同正文页卡一样不需要参数
 */
public class SupplementaryAgreementFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_supplementary_agreement,container,false);
        return view;
    }
}
