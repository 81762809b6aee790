/*
 * Title-bar-only page; newInstance stores an id together with a title, and title() shows the
 * stored title in the bar.
 */
package com.cynelix.tglove.fragment;

import android.os.Bundle;

import com.cynelix.tglove.base.PlainPage;

public class QuestionListFragment extends PlainPage {

    public static QuestionListFragment newInstance(int id, String title) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("title", title);
        QuestionListFragment fragment = new QuestionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String title() {
        // A null title argument leaves the bar text empty, and a page created without newInstance
        // has no arguments to read.
        return getArguments().getString("title");
    }
}
