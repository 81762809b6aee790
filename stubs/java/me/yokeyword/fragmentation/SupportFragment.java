// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation, not served by any registry)
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
    protected SupportActivity _mActivity;
    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    // Set by startForResult on the started page; delivered to mStarter when this page is popped.
    SupportFragment mStarter;
    int mRequestCode;
    int mResultCode;
    Bundle mResult;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(f)) {
                return fragmentClass.cast(f);
            }
        }
        return null;
    }

    public void start(SupportFragment fragment) {
        _mActivity.start(fragment);
    }

    public void startForResult(SupportFragment fragment, int requestCode) {
        fragment.mStarter = this;
        fragment.mRequestCode = requestCode;
        _mActivity.start(fragment);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResult = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * Always pops the activity's stack, unlike Fragmentation, which pops the fragment manager this
     * page belongs to.
     */
    public void pop() {
        _mActivity.pop();
    }

    /** @return true when the page handled the back press itself. */
    public boolean onBackPressedSupport() {
        return false;
    }
}
