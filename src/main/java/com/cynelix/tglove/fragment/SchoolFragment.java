package com.cynelix.tglove.fragment;

import android.os.Bundle;
import android.view.View;

import com.cynelix.tglove.R;
import com.cynelix.tglove.base.RainBowDelagate;

public class SchoolFragment extends RainBowDelagate {

    public static SchoolFragment newInstance() {
        return new SchoolFragment();
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_plain;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setTopbar(rootView, "社区", false);
    }
}
