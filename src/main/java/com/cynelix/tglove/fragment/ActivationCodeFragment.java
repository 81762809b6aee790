package com.cynelix.tglove.fragment;

import android.os.Bundle;
import android.view.View;

import com.cynelix.tglove.R;
import com.cynelix.tglove.base.RainBowDelagate;

public class ActivationCodeFragment extends RainBowDelagate {

    public static ActivationCodeFragment newInstance() {
        return new ActivationCodeFragment();
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_plain;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setTopbar(rootView, "激活码", true);
    }
}
