/*
 * Title-bar-only page reading 情侣头像, built by newInstance with no arguments; PlainPage supplies the
 * layout.
 */
package com.cynelix.tglove.fragment.CPPicView;

import com.cynelix.tglove.base.PlainPage;

public class CoupleAvatarFragment extends PlainPage {

    public static CoupleAvatarFragment newInstance() {
        return new CoupleAvatarFragment();
    }

    @Override
    protected String title() {
        return "情侣头像";
    }
}
