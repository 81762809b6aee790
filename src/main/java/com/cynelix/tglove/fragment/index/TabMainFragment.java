/*
 * Hosts five child fragments in one container and switches between them from a four-tab bottom
 * bar. Tab positions 0 to 2 show the fragment at the same index. Tab 3 shows either index 3 or the
 * login page at index 4, depending on whether a token is stored. It also requests permissions on
 * first entry, manages the guide overlays, and handles double-press exit. LoginSuccess,
 * LogoutSuccess and toTab let other screens pop back here and choose a tab. All of them rely on
 * the shared mFragments indices.
 */
package com.cynelix.tglove.fragment.index;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.jin.rainbow.ui.bottombar.BottomBar;
import com.jin.rainbow.ui.bottombar.BottomBarTab;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.cynelix.tglove.R;
import com.cynelix.tglove.base.RainBowDelagate;
import com.cynelix.tglove.cst.CST_APPINFO;
import com.cynelix.tglove.fragment.HomeFragment;
import com.cynelix.tglove.fragment.IndexFragment;
import com.cynelix.tglove.fragment.SchoolFragment;
import com.cynelix.tglove.fragment.articleView.TabArticleFragment;
import com.cynelix.tglove.fragment.talkView.HomeTalkTabFragment;
import com.cynelix.tglove.fragment.userCenter.LoginFragment;
import com.cynelix.tglove.fragment.userCenter.TabMineFragment;
import com.cynelix.tglove.utils.DensityUtil;
import com.cynelix.tglove.utils.SPUtils;

import kr.co.namee.permissiongen.PermissionGen;

import me.yokeyword.fragmentation.SupportFragment;

public class TabMainFragment extends RainBowDelagate {


    private BottomBar bottomBar;

    /**
     * Indices 0 to 3 line up with the tab positions; index 4 is the login page, which has no tab
     * of its own.
     */
    private SupportFragment[] mFragments = new SupportFragment[5];

    private long exitTime = 0;

    private LinearLayout lt_guide_one_step, lt_guide_three_step;

    private View view_margin, view_option_margin;

    @Override
    public Object setLayout() {
        return R.layout.fragment_main;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        view_margin = rootView.findViewById(R.id.view_margin);
        view_option_margin = rootView.findViewById(R.id.view_option_margin);
        lt_guide_one_step = rootView.findViewById(R.id.lt_guide_one_step);
        lt_guide_three_step = rootView.findViewById(R.id.lt_guide_three_step);


        // A fresh start creates and loads all five fragments, showing index 0. On restore the
        // library has already brought them back, so only their references are looked up again;
        // creating new ones would stack duplicates.
        if (savedInstanceState == null) {
            mFragments[0] = IndexFragment.newInstance();
            mFragments[1] = TabArticleFragment.newInstance();
            mFragments[2] = SchoolFragment.newInstance();
            mFragments[3] = TabMineFragment.newInstance();
            mFragments[4] = LoginFragment.newInstance();

            getSupportDelegate().loadMultipleRootFragment(R.id.fl_tab_container, 0,
                    mFragments[0],
                    mFragments[1],
                    mFragments[2],
                    mFragments[3],
                    mFragments[4]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题

            // 这里我们需要拿到mFragments的引用
            mFragments[0] = findChildFragment(IndexFragment.class);
            mFragments[1] = findChildFragment(TabArticleFragment.class);
            mFragments[2] = findChildFragment(SchoolFragment.class);
            mFragments[3] = findChildFragment(TabMineFragment.class);
            mFragments[4] = findChildFragment(LoginFragment.class);
        }

        // Tabs are added in this order, and the listener uses their positions 0 to 3 directly as
        // mFragments indices.
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_home, R.drawable.ic_tab_home_no, "首页", 17));
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_circle, R.drawable.ic_tab_circle_no, "聊天", 17));
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_discover, R.drawable.ic_tab_discover_no, "社区", 17));
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.icon_bottom_my, R.drawable.icon_bottom_my_no, "我的", 17));
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {

                if (position == 3) {//Tab4
                    // An absent token reads back as the default "", which counts as logged out, so
                    // position 3 plus one shows the login page at index 4.
                    if (TextUtils.isEmpty((String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, ""))) {//是否登录
                        getSupportDelegate().showHideFragment(mFragments[position + 1]);
                    } else {

                        getSupportDelegate().showHideFragment(mFragments[position]);
                    }
                } else {
                    getSupportDelegate().showHideFragment(mFragments[position]);
                }
            }

            @Override
            public void onTabUnselected(int position) {
                Log.e("position1-->", position + "");
            }

            @Override
            public void onTabReselected(int position) {
                Log.e("position2-->", position + "");
            }
        });
        //申请权限
        getPermission();

        SPUtils.put(getActivity(), CST_APPINFO.IS_GUIDE_FIRST, false);
        boolean isGuide = (boolean) SPUtils.get(getActivity(), CST_APPINFO.IS_GUIDE_FIRST, true);
        isGuide(isGuide);
    }

    private void isGuide(boolean isGuide) {

        // The guide path shows step one and sizes two spacer views from the screen width. For a
        // 1080-pixel width, screenWidth is 1080*2/5 = 432; the option spacer height is then 432
        // plus 12dp, and the main spacer is 432 plus 18dp plus 110dp.
        if (isGuide) {
            lt_guide_one_step.setVisibility(View.VISIBLE);
            lt_guide_three_step.setVisibility(View.GONE);
            // Multiplying before dividing keeps integer precision, giving 432 rather than 1080/5*2
            // computed the same way.
            int screenWidth = DensityUtil.getScreenWidth(getActivity()) * 2 / 5;
            int cameraHeight = DensityUtil.dip2px(getActivity(), 110);
            int margin = DensityUtil.dip2px(getActivity(), 18);
            int option = DensityUtil.dip2px(getActivity(), 12);

            view_option_margin.setLayoutParams(new LinearLayout.LayoutParams(0, option + screenWidth));
            view_margin.setLayoutParams(new LinearLayout.LayoutParams(0, margin + screenWidth + cameraHeight));

            lt_guide_one_step.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay hides itself, then the search page opens through IndexFragment,
                    // which is looked up at click time.
                    v.setVisibility(View.GONE);
                    IndexFragment fragment = findChildFragment(IndexFragment.class);
                    fragment.startVerbalTrickSearchFragment();
                }
            });
        } else {
            lt_guide_one_step.setVisibility(View.GONE);

        }
    }

    private void getPermission() {
        // The flag defaults to false, so the request runs only while it has never been set.
        boolean isShowPermission = (boolean) SPUtils.get(_mActivity, CST_APPINFO.IS_SHOW_PERMISSION, false);
        if (!isShowPermission) {
            // The flag is saved before the request, so the prompt is not repeated on later entries
            // whatever the user answers.
            SPUtils.put(_mActivity, CST_APPINFO.IS_SHOW_PERMISSION, true);

            /**首次进入时动态申请权限*/
            PermissionGen.with(this)
                    .addRequestCode(100)
                    .permissions(
                            "android.permission.READ_PHONE_STATE",//获取用户手机识别码信息权限
                            "android.permission.ACCESS_NETWORK_STATE",
                            "android.permission.ACCESS_WIFI_STATE",
                            "android.permission.WRITE_SETTINGS",
                            "android.permission.WRITE_APN_SETTINGS"
                    )
                    .request();
        }


    }

    public void LoginSuccess() {
        // The mine page at index 3 is shown directly rather than through the tab listener's token
        // check.
        bottomBar.setCurrentItem(3);
        getSupportDelegate().showHideFragment(mFragments[3]);
        HomeFragment fragment = findChildFragment(HomeFragment.class);
    }

    public void LogoutSuccess() {
        // Clearing the token makes the tab-3 check in the listener route to the login page from
        // now on.
        SPUtils.remove(_mActivity, CST_APPINFO.TOKEN);
        SPUtils.remove(_mActivity, CST_APPINFO.USER_HEAD_IMG);
        SPUtils.remove(_mActivity, CST_APPINFO.USER_NAME);
        SPUtils.remove(_mActivity, CST_APPINFO.ISVIP);
        // Pops every fragment stacked above this one while keeping this fragment itself, so the
        // tabs become visible again.
        getSupportDelegate().popTo(TabMainFragment.class, false);
        bottomBar.setCurrentItem(3);
        // The login page at index 4 is shown while tab 3 is highlighted, matching what the
        // listener does for a logged-out user.
        getSupportDelegate().showHideFragment(mFragments[4]);

    }

    /**
     * @param fragmentIndex 跳转的fragmentPosition
     * @param tabIndex      随之而定的tabPosition
     */
    public void toTab(int fragmentIndex, int tabIndex) {
        // Fragment and tab indices are passed separately, so toTab(4, 3) shows the login page
        // under the fourth tab.
        getSupportDelegate().popTo(TabMainFragment.class, false);
        bottomBar.setCurrentItem(tabIndex);
        getSupportDelegate().showHideFragment(mFragments[fragmentIndex]);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back presses are handled only when the guide flag is false; otherwise they are consumed
        // and nothing happens. Returning true always keeps the activity from handling back itself.
        boolean isGuide = (boolean) SPUtils.get(getActivity(), CST_APPINFO.IS_GUIDE_FIRST, true);
        if (!isGuide) {
            // If the first press comes at t=10000 with exitTime 0, the gap exceeds 2000, so a
            // toast is shown and exitTime becomes 10000. A second press at 11500 leaves a gap of
            // 1500, so the app pops and ends the process.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.showShort(_mActivity, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                pop();
                System.exit(0);
            }
        }

        return true;
    }

    /**
     * Switches from guide step one to step three. Tapping step three hides it and opens the couple
     * avatar page through IndexFragment.
     */
    public void setFireHeadPicGuide( ) {
        lt_guide_one_step.setVisibility(View.GONE);
        lt_guide_three_step.setVisibility(View.VISIBLE);
        lt_guide_three_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                IndexFragment fragment = findChildFragment(IndexFragment.class);
                fragment.startCoupleAvatarFragment();
            }
        });
    }


}
