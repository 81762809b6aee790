// Stand-in for Fragmentation's SupportFragmentDelegate (me.yokeyword.fragmentation, not served by any registry)
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class SupportFragmentDelegate {
    private final SupportFragment mFragment;

    SupportFragmentDelegate(SupportFragment fragment) {
        mFragment = fragment;
    }

    /** Adds the fragments as children in containerId; only the one at showPosition stays shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = mFragment.getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(containerId, fragments[i]);
            if (i != showPosition) {
                ft.hide(fragments[i]);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    /** Shows this child and hides every other child. */
    public void showHideFragment(SupportFragment showFragment) {
        FragmentManager fm = mFragment.getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        for (Fragment f : fm.getFragments()) {
            if (f != showFragment && !f.isHidden()) {
                ft.hide(f);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    /**
     * Searches the activity's stack, unlike Fragmentation, which searches the fragment manager
     * this page belongs to.
     */
    public void popTo(Class<?> targetClass, boolean includeTarget) {
        mFragment._mActivity.popTo(targetClass, includeTarget);
    }
}
