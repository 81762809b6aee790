/*
 * Title-bar-only PlainPage titled 恋爱宝典, created through the argument-free newInstance.
 */
package com.cynelix.tglove.fragment;

import com.cynelix.tglove.base.PlainPage;

public class LoveBaodianFragment extends PlainPage {

    public static LoveBaodianFragment newInstance() {
        return new LoveBaodianFragment();
    }

    @Override
    protected String title() {
        return "恋爱宝典";
    }
}
