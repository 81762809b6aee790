package com.cynelix.tglove.fragment;

import android.os.Bundle;
import android.view.View;

import com.cynelix.tglove.R;
import com.cynelix.tglove.base.RainBowDelagate;

public class ExhibitionFragment extends RainBowDelagate {

    public static ExhibitionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ExhibitionFragment fragment = new ExhibitionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_plain;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setTopbar(rootView, getArguments().getInt("type") == 2 ? "情侣壁纸" : "秀恩爱", true);
    }
}
