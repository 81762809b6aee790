package com.cynelix.tglove.fragment.talkView;

import android.os.Bundle;
import android.view.View;

import com.cynelix.tglove.R;
import com.cynelix.tglove.base.RainBowDelagate;

public class HomeTalkTabFragment extends RainBowDelagate {

    public static HomeTalkTabFragment newInstance() {
        return new HomeTalkTabFragment();
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_plain;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setTopbar(rootView, "恋爱话术", true);
    }
}
