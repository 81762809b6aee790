/*
 * Title-bar-only page built by newInstance(title, id); title() shows the stored title, and the id
 * is kept beside it in the arguments.
 */
package com.cynelix.tglove.fragment;

import android.os.Bundle;

import com.cynelix.tglove.base.PlainPage;

public class VideoCourseDetailFragment extends PlainPage {

    /**
     * The parameter order is title then id, the reverse of QuestionListFragment.newInstance.
     */
    public static VideoCourseDetailFragment newInstance(String title, String id) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("id", id);
        VideoCourseDetailFragment fragment = new VideoCourseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String title() {
        return getArguments().getString("title");
    }
}
