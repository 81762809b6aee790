package com.cynelix.tglove.fragment.talkView;

import android.os.Bundle;
import android.view.View;

import com.cynelix.tglove.R;
import com.cynelix.tglove.base.RainBowDelagate;

public class VerbalTrickListFragment extends RainBowDelagate {

    public static VerbalTrickListFragment newInstance(String keyword, String nickname, String headUrl) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putString("nickname", nickname);
        args.putString("headUrl", headUrl);
        VerbalTrickListFragment fragment = new VerbalTrickListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_plain;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setTopbar(rootView, getArguments().getString("nickname"), true);
    }
}
