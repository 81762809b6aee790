package com.cynelix.tglove.fragment.CPPicView;

import android.os.Bundle;
import android.view.View;

import com.cynelix.tglove.R;
import com.cynelix.tglove.base.RainBowDelagate;

public class CoupleAvatarFragment extends RainBowDelagate {

    public static CoupleAvatarFragment newInstance() {
        return new CoupleAvatarFragment();
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_plain;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setTopbar(rootView, "情侣头像", true);
    }
}
