/*
 * Title-bar-only PlainPage titled 恋爱话术, created by newInstance with no arguments.
 */
package com.cynelix.tglove.fragment.talkView;

import com.cynelix.tglove.base.PlainPage;

public class HomeTalkTabFragment extends PlainPage {

    public static HomeTalkTabFragment newInstance() {
        return new HomeTalkTabFragment();
    }

    @Override
    protected String title() {
        return "恋爱话术";
    }
}
