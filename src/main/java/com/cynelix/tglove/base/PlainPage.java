package com.cynelix.tglove.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cynelix.tglove.R;

/** A page of just its title bar (fragment_plain); a page of its own, not a tab, gets the back arrow. */
public abstract class PlainPage extends RainBowDelagate {

    /**
     * Called from onBindView, so it may read arguments, but the view it works on is not yet
     * returned.
     */
    protected abstract String title();

    @Override
    public Object setLayout() {
        return R.layout.fragment_plain;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // With no parent fragment this is a page of its own and gets the back arrow. Inside a
        // parent it does not.
        setTopbar(rootView, title(), getParentFragment() == null);
    }
}
