/*
 * Title-bar-only page reading 激活码; PlainPage shows its back arrow only when it has no parent
 * fragment.
 */
package com.cynelix.tglove.fragment;

import com.cynelix.tglove.base.PlainPage;

public class ActivationCodeFragment extends PlainPage {

    public static ActivationCodeFragment newInstance() {
        return new ActivationCodeFragment();
    }

    @Override
    protected String title() {
        return "激活码";
    }
}
