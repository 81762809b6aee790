/*
 * Title-bar-only page whose title depends on the type argument that newInstance stores: 2 gives
 * 情侣壁纸, any other value gives 秀恩爱.
 */
package com.cynelix.tglove.fragment;

import android.os.Bundle;

import com.cynelix.tglove.base.PlainPage;

public class ExhibitionFragment extends PlainPage {

    public static ExhibitionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ExhibitionFragment fragment = new ExhibitionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String title() {
        // Needs arguments, so create it through newInstance; with a bare constructor getArguments
        // is null.
        return getArguments().getInt("type") == 2 ? "情侣壁纸" : "秀恩爱";
    }
}
