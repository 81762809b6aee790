/*
 * Title-bar-only PlainPage titled 精彩视频, built by newInstance with no arguments.
 */
package com.cynelix.tglove.fragment;

import com.cynelix.tglove.base.PlainPage;

public class VideoTeachFragment extends PlainPage {

    public static VideoTeachFragment newInstance() {
        return new VideoTeachFragment();
    }

    @Override
    protected String title() {
        return "精彩视频";
    }
}
