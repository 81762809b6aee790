package com.cynelix.tglove.fragment.articleView;

import android.os.Bundle;
import android.view.View;

import com.cynelix.tglove.R;
import com.cynelix.tglove.base.RainBowDelagate;

public class TabArticleFragment extends RainBowDelagate {

    public static TabArticleFragment newInstance() {
        return new TabArticleFragment();
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_plain;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setTopbar(rootView, "聊天", false);
    }
}
