package com.cynelix.tglove.fragment;

import android.os.Bundle;
import android.view.View;

import com.cynelix.tglove.R;
import com.cynelix.tglove.base.RainBowDelagate;

public class VerbalTrickSearchFragment extends RainBowDelagate {

    public static VerbalTrickSearchFragment newInstance() {
        return new VerbalTrickSearchFragment();
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_plain;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setTopbar(rootView, "话术搜索", true);
    }
}
