/*
 * Checks the main screen: the four bottom-bar tabs, the child page each tab shows, the
 * token-dependent 我的 tab, sign-in, sign-out and the back hint. main() assumes the fragment in
 * android.R.id.content is TabMainFragment. tab() clicks bottom-bar child i, settles, and takes the
 * last visible SupportFragment among TabMainFragment's children. Sign-in state lives in SPUtils,
 * and token() reads it with "" as default, so an absent token and a cleared one both read as "".
 */
package com.cynelix.tglove;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cynelix.tglove.cst.CST_APPINFO;
import com.cynelix.tglove.fragment.IndexFragment;
import com.cynelix.tglove.fragment.SchoolFragment;
import com.cynelix.tglove.fragment.articleView.TabArticleFragment;
import com.cynelix.tglove.fragment.index.TabMainFragment;
import com.cynelix.tglove.fragment.userCenter.LoginFragment;
import com.cynelix.tglove.fragment.userCenter.TabMineFragment;
import com.cynelix.tglove.fragment.userCenter.UnlockMemberFragment;
import com.cynelix.tglove.utils.SPUtils;
import com.jin.rainbow.net.RestClient;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity a;

    private TabMainFragment main() {
        // Throws ClassCastException if any other fragment occupies the content container.
        return (TabMainFragment) a.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Keeps the last match in list order, not the first, so when several are visible the one added
     * latest wins; gives null when none is.
     */
    private Fragment shown(List<Fragment> fragments) {
        Fragment out = null;
        for (Fragment f : fragments) {
            if (f.isVisible() && f instanceof SupportFragment) {
                out = f;
            }
        }
        return out;
    }

    private Fragment tab(int i) {
        ((ViewGroup) main().getView().findViewById(R.id.bottom_bar)).getChildAt(i).performClick();
        TestSupport.settle();
        return shown(main().getChildFragmentManager().getFragments());
    }

    private String token() {
        return (String) SPUtils.get(a, CST_APPINFO.TOKEN, "");
    }

    /**
     * Fills the fields of whatever page the tab shows, so it must be called while LoginFragment is
     * visible. It does not settle, so callers settle before reading the result.
     */
    private void login(String phone, String password) {
        Fragment login = shown(main().getChildFragmentManager().getFragments());
        ((EditText) login.getView().findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.getView().findViewById(R.id.et_password)).setText(password);
        // No settle here: signIn reads RestClient.pending() right after the click to prove that no
        // request was queued.
        login.getView().findViewById(R.id.btn_login).performClick();
    }

    // Start: four tab labels, the home list in slot 0 with rows, the permissions asked on first start only.
    @Test
    public void startShowsTabsHomeListAndAsksPermissionsOnce() {
        a = TestSupport.launch();
        assertEquals(Arrays.asList("首页", "聊天", "社区", "我的"), TestSupport.texts(main().getView().findViewById(R.id.bottom_bar)));
        Fragment home = shown(main().getChildFragmentManager().getFragments());
        assertTrue(home instanceof IndexFragment);
        assertTrue(((RecyclerView) home.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        // On first start, the last permission request must include READ_PHONE_STATE.
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains("android.permission.READ_PHONE_STATE"));
        // The second activity is built within the same test, after the first start; its shadow
        // must record no permission request.
        a = TestSupport.launch();
        assertNull(shadowOf(a).getLastRequestedPermission());
    }

    // Tabs show their slots; 我的 shows login without a token, mine (name, 我的特权) with one.
    @Test
    public void tabsShowTheirSlotsAndMineDependsOnToken() {
        a = TestSupport.launch();
        assertTrue(tab(1) instanceof TabArticleFragment);
        assertTrue(tab(2) instanceof SchoolFragment);
        assertTrue(tab(3) instanceof LoginFragment);
        // Token and name are written directly into SPUtils with no request. After a switch to tab
        // 0, tab 3 gives TabMineFragment instead of LoginFragment.
        SPUtils.put(a, CST_APPINFO.TOKEN, "t");
        SPUtils.put(a, CST_APPINFO.USER_NAME, "小暖");
        assertTrue(tab(0) instanceof IndexFragment);
        Fragment mine = tab(3);
        assertTrue(mine instanceof TabMineFragment);
        assertTrue(TestSupport.texts(mine.getView()).contains("小暖"));
        // lt_privilege opens UnlockMemberFragment on the activity's own fragment manager, not in a
        // tab slot, so it is looked for there.
        mine.getView().findViewById(R.id.lt_privilege).performClick();
        TestSupport.settle();
        assertTrue(shown(a.getSupportFragmentManager().getFragments()) instanceof UnlockMemberFragment);
    }

    // Sign-in: empty field sends nothing, wrong password shows the refusal, right one stores the user and shows mine.
    @Test
    public void signIn() {
        a = TestSupport.launch();
        tab(3);
        login("13800000000", "");
        // The empty password is refused before any request: nothing is pending right after the
        // click, and the toast shows.
        assertEquals(0, RestClient.pending());
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        login("13800000000", "000000");
        TestSupport.settle();
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // The refused password stores nothing, so the token still reads "".
        assertEquals("", token());
        login("13800000000", "123456");
        TestSupport.settle();
        assertFalse(token().isEmpty());
        // The test never writes the name here, so 小暖 must come from the sign-in response.
        assertEquals("小暖", SPUtils.get(a, CST_APPINFO.USER_NAME, ""));
        Fragment mine = shown(main().getChildFragmentManager().getFragments());
        assertTrue(mine instanceof TabMineFragment);
        assertTrue(TestSupport.texts(mine.getView()).contains("小暖"));
    }

    // Sign-out: the login page again and the token cleared.
    @Test
    public void signOut() {
        a = TestSupport.launch();
        tab(3);
        login("13800000000", "123456");
        TestSupport.settle();
        // No settle after the logout click, so the page switch and the clearing of both stored
        // values must happen synchronously.
        shown(main().getChildFragmentManager().getFragments()).getView().findViewById(R.id.btn_logout).performClick();
        assertTrue(shown(main().getChildFragmentManager().getFragments()) instanceof LoginFragment);
        assertEquals("", token());
        assertEquals("", SPUtils.get(a, CST_APPINFO.USER_NAME, ""));
    }

    // Back on the main screen shows the hint and keeps the app open.
    @Test
    public void backShowsHint() {
        a = TestSupport.launch();
        // First back press on the main screen: it shows the toast and leaves the activity not
        // finishing.
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
