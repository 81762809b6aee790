/*
 * Account tab. It shows the user name stored through SPUtils and reads it again each time the tab
 * is shown. Its privilege row opens UnlockMemberFragment, and its logout button asks the parent
 * TabMainFragment to log out.
 */
package com.cynelix.tglove.fragment.userCenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cynelix.tglove.R;
import com.cynelix.tglove.base.RainBowDelagate;
import com.cynelix.tglove.cst.CST_APPINFO;
import com.cynelix.tglove.fragment.index.TabMainFragment;
import com.cynelix.tglove.utils.SPUtils;

/** Slot 3: the signed-in user's name, 我的特权 and 退出登录. */
public class TabMineFragment extends RainBowDelagate implements View.OnClickListener {
    private TextView tv_user_name;

    public static TabMineFragment newInstance() {
        return new TabMineFragment();
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setTopbar(rootView, "我的");
        tv_user_name = rootView.findViewById(R.id.tv_user_name);
        rootView.findViewById(R.id.lt_privilege).setOnClickListener(this);
        rootView.findViewById(R.id.btn_logout).setOnClickListener(this);
        showUserName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged can arrive before onBindView has set tv_user_name, so that case is
        // skipped. Once the view exists, the name is read again, which picks up a login made while
        // this tab was hidden.
        if (!hidden && tv_user_name != null) {
            showUserName();
        }
    }

    private void showUserName() {
        // An absent name gives the empty default; the cast expects a String under USER_NAME, which
        // is how LoginFragment stores it.
        tv_user_name.setText((String) SPUtils.get(_mActivity, CST_APPINFO.USER_NAME, ""));
    }

    @Override
    public void onClick(View v) {
        // One listener serves both views, which are told apart by id.
        if (v.getId() == R.id.lt_privilege) {
            // Started on the activity's fragment stack, above the tab host, not inside this tab.
            _mActivity.start(UnlockMemberFragment.newInstance());
        } else if (v.getId() == R.id.btn_logout) {
            ((TabMainFragment) getParentFragment()).LogoutSuccess();
        }
    }
}
