package com.cynelix.tglove.fragment;

import android.os.Bundle;
import android.view.View;

import com.cynelix.tglove.R;
import com.cynelix.tglove.base.RainBowDelagate;

public class QuestionListFragment extends RainBowDelagate {

    public static QuestionListFragment newInstance(int id, String title) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("title", title);
        QuestionListFragment fragment = new QuestionListFragment();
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
