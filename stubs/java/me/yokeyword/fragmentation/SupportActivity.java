// Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation, not served by any registry)
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Pages are kept in an explicit stack: the root from loadRootFragment, then every started page,
 * added in android.R.id.content over the page below, which is hidden.
 */
public class SupportActivity extends AppCompatActivity {
    private final ArrayList<SupportFragment> mStack = new ArrayList<>();

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        add(containerId, fragment);
    }

    public void start(SupportFragment fragment) {
        // Always adds to android.R.id.content, unlike Fragmentation, which adds to the container
        // of the page on top.
        add(android.R.id.content, fragment);
    }

    private void add(int containerId, SupportFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().add(containerId, fragment);
        if (!mStack.isEmpty()) {
            ft.hide(mStack.get(mStack.size() - 1));
        }
        mStack.add(fragment);
        ft.commitNowAllowingStateLoss();
    }

    public void pop() {
        if (mStack.size() > 1) {
            popAbove(mStack.size() - 1);
        }
    }

    /** Pops the pages above the topmost page of that class, and that page too when includeTarget. */
    public void popTo(Class<?> targetClass, boolean includeTarget) {
        for (int i = mStack.size() - 1; i >= 0; i--) {
            if (targetClass.isInstance(mStack.get(i))) {
                popAbove(includeTarget ? i : i + 1);
                return;
            }
        }
    }

    private void popAbove(int keep) {
        ArrayList<SupportFragment> popped = new ArrayList<>();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        while (mStack.size() > keep) {
            SupportFragment f = mStack.remove(mStack.size() - 1);
            ft.remove(f);
            popped.add(f);
        }
        if (!mStack.isEmpty()) {
            ft.show(mStack.get(mStack.size() - 1));
        }
        ft.commitNowAllowingStateLoss();
        for (SupportFragment f : popped) {
            if (f.mStarter != null) {
                f.mStarter.onFragmentResult(f.mRequestCode, f.mResultCode, f.mResult);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!mStack.isEmpty() && mStack.get(mStack.size() - 1).onBackPressedSupport()) {
            return;
        }
        if (mStack.size() > 1) {
            pop();
        } else {
            finish();
        }
    }
}
