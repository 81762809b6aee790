/*
 * Title-bar-only PlainPage titled 话术搜索; newInstance builds it without arguments and PlainPage
 * supplies the layout.
 */
package com.cynelix.tglove.fragment;

import com.cynelix.tglove.base.PlainPage;

public class VerbalTrickSearchFragment extends PlainPage {

    public static VerbalTrickSearchFragment newInstance() {
        return new VerbalTrickSearchFragment();
    }

    @Override
    protected String title() {
        return "话术搜索";
    }
}
