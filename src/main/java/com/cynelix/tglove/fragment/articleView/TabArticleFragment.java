/*
 * Title-bar-only PlainPage titled 聊天, created through the argument-free newInstance.
 */
package com.cynelix.tglove.fragment.articleView;

import com.cynelix.tglove.base.PlainPage;

public class TabArticleFragment extends PlainPage {

    public static TabArticleFragment newInstance() {
        return new TabArticleFragment();
    }

    @Override
    protected String title() {
        return "聊天";
    }
}
