/*
 * Title-bar-only PlainPage titled 社区, made through newInstance without arguments.
 */
package com.cynelix.tglove.fragment;

import com.cynelix.tglove.base.PlainPage;

public class SchoolFragment extends PlainPage {

    public static SchoolFragment newInstance() {
        return new SchoolFragment();
    }

    @Override
    protected String title() {
        return "社区";
    }
}
