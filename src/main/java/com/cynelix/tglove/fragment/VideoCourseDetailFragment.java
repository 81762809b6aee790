package com.cynelix.tglove.fragment;

import android.os.Bundle;
import android.view.View;

import com.cynelix.tglove.R;
import com.cynelix.tglove.base.RainBowDelagate;

public class VideoCourseDetailFragment extends RainBowDelagate {

    public static VideoCourseDetailFragment newInstance(String title, String id) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("id", id);
        VideoCourseDetailFragment fragment = new VideoCourseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_plain;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setTopbar(rootView, getArguments().getString("title"), true);
    }
}
