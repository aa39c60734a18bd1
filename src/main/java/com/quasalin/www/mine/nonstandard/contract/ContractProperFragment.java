/*
 * Fragment that only inflates fragment_contract_proper and returns it; attachToRoot is false
 * because the fragment manager adds the view to the container itself.
 */
package com.quasalin.www.mine.nonstandard.contract;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasalin.www.R;

public class ContractProperFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_contract_proper,container,false);
        return view;
    }
}
