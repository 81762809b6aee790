/*
 * Exercises the member purchase page: plan rows and selection, pay method choice, the day's member
 * count, copying the service WeChat id, and paying with and without a valid token. open(null)
 * signs in through the 我的 tab and reaches the page from 我的特权; any other value is stored as the
 * token and UnlockMemberFragment is started directly. tap resets ShadowToast, clicks and settles,
 * then idles the main looper for up to five seconds until some toast exists, so a toast that
 * appears later still counts. Every helper acts on shown(), the last visible SupportFragment of
 * the activity's manager.
 */
package com.cynelix.tglove;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.alipay.sdk.app.PayTask;
import com.cynelix.tglove.cst.CST_APPINFO;
import com.cynelix.tglove.fragment.userCenter.LoginFragment;
import com.cynelix.tglove.fragment.userCenter.UnlockMemberFragment;
import com.cynelix.tglove.utils.SPUtils;
import com.cynelix.tglove.widget.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnlockMemberTest {
    private MainActivity a;

    /**
     * The last match in list order wins. It gives null when no page is visible, and v then throws
     * NullPointerException.
     */
    private Fragment shown() {
        Fragment s = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof SupportFragment && f.isVisible()) s = f;
        return s;
    }

    private <T extends View> T v(int id) {
        return shown().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private void click(int id) {
        v(id).performClick();
        TestSupport.settle();
    }

    private void open(String token) {
        a = TestSupport.launch();
        // An empty or unknown token is stored unchanged with no sign-in, which lets tests reach
        // the page as a signed-out or stale user.
        if (token == null) {
            ((ViewGroup) a.findViewById(R.id.bottom_bar)).getChildAt(3).performClick();
            TestSupport.settle();
            ((TextView) v(R.id.et_phone)).setText("13800000000");
            ((TextView) v(R.id.et_password)).setText("123456");
            click(R.id.btn_login);
            click(R.id.lt_privilege);
        } else {
            SPUtils.put(a, CST_APPINFO.TOKEN, token);
            a.start(UnlockMemberFragment.newInstance());
            TestSupport.settle();
        }
        assertTrue(shown() instanceof UnlockMemberFragment);
    }

    private void tap(View b, String toast) {
        ShadowToast.reset();
        b.performClick();
        TestSupport.settle();
        // Stops as soon as any toast text exists or five seconds pass; the assertion below then
        // compares the latest text.
        for (long end = System.currentTimeMillis() + 5000; ShadowToast.getTextOfLatestToast() == null
                && System.currentTimeMillis() < end; ) shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private void pay(String toast) {
        tap(v(R.id.bt_activation_code), toast);
    }

    private Object art(int id) {
        // Drawables are compared by ConstantState. The assertSame checks rely on drawables from
        // one resource sharing that state even though getDrawable builds a new object.
        return a.getDrawable(id).getConstantState();
    }

    private String rows() {
        // Builds e.g. "立即支付25.0元:25.0* 68.0 198.0 ": the button text, a colon, then each of the
        // first three rows' price followed by "* " when it uses the text_vip color. Each row's
        // background must also match that choice, so color and background have to agree.
        String s = text(R.id.bt_activation_code) + ":";
        for (int i = 0; i < 3; i++) {
            // getChildAt indexes laid-out children, which equal adapter positions only while the
            // list is unscrolled and shows at least three rows.
            View r = ((RecyclerView) v(R.id.recyclerView)).getChildAt(i);
            TextView p = r.findViewById(R.id.tv_price);
            boolean on = p.getCurrentTextColor() == a.getColor(R.color.text_vip);
            assertSame(art(on ? R.drawable.bg_solid_corner_vip_select : R.drawable.bg_solid_corner_vip_unselect),
                    r.getBackground().getConstantState());
            s += p.getText() + (on ? "* " : " ");
        }
        return s;
    }

    // Plans, selection, pay icons, member count of the day, copy WeChat id, back.
    @Test
    public void plansSelectionCountCopyAndBack() {
        open(null);
        // The first plan starts selected. Tapping child 2 moves the star, and the button price
        // becomes 198.0.
        assertEquals("立即支付25.0元:25.0* 68.0 198.0 ", rows());
        ((RecyclerView) v(R.id.recyclerView)).getChildAt(2).performClick();
        TestSupport.settle();
        assertEquals("立即支付198.0元:25.0 68.0 198.0* ", rows());
        click(R.id.payorder_alipay_rl);
        assertSame(art(R.drawable.ic_pay_choose), ((ImageView) v(R.id.zfb_iv)).getDrawable().getConstantState());
        String count = text(R.id.tv_open_member_num);
        // Only the pattern is checked because the number is not fixed. The same text must come
        // back after leaving and reopening the page.
        assertTrue(count, count.matches("已为\\d+位用户.*"));
        tap(v(R.id.tv_copy_wechat), "复制成功");
        assertEquals("tglove_kefu", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        click(R.id.img_back);
        assertFalse(shown() instanceof UnlockMemberFragment);
        // Clicked on the page now shown after back, which reopens the purchase page.
        click(R.id.lt_privilege);
        assertEquals(count, text(R.id.tv_open_member_num));
    }

    // Not signed in: paying opens login.
    @Test
    public void payWithoutTokenOpensLogin() {
        // With an empty token the page opens signed out, and paying shows the login toast and
        // opens LoginFragment.
        open("");
        pay("尚未登录，请登录后购买");
        assertTrue(shown() instanceof LoginFragment);
    }

    // WeChat missing: its message; Alipay unpaid: 支付失败 and the retry dialog, which pays again.
    @Test
    public void payFailures() {
        open(null);
        // Before Alipay is chosen, paying gives 未安装微信 and shows no PayDialog.
        pay("未安装微信");
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayDialog);
        click(R.id.payorder_alipay_rl);
        // With the PayTask result as this test finds it, the Alipay payment is reported as 支付失败
        // and a PayDialog offers 重新支付.
        pay("支付失败");
        Dialog d = ShadowDialog.getLatestDialog();
        TextView retry = d.findViewById(R.id.btn_dialog_confirm);
        assertTrue(d instanceof PayDialog && d.isShowing() && retry.getText().toString().equals("重新支付"));
        // The retry pays again, fails the same way, and leaves a PayDialog as the latest dialog.
        tap(retry, "支付失败");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
    }

    // Alipay paid: 支付成功 and the success dialog with the WeChat id.
    @Test
    public void alipayPaidShowsSuccessDialog() {
        // The PayTask result is static state that outlives the test, so the finally sets it back
        // to "6001" even when an assertion fails.
        PayTask.setTestResult("9000");
        try {
            open(null);
            click(R.id.payorder_alipay_rl);
            pay("支付成功");
            assertEquals("[会员开通成功, 客服微信：tglove_kefu, 关闭, VIP会员]",
                    TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
        } finally {
            PayTask.setTestResult("6001");
        }
    }

    // A token the server doesn't know: LogOut clears it, login opens.
    @Test
    public void staleTokenLogsOut() {
        // The server does not know the token "stale": paying gives 请先登录, the stored token is
        // cleared to "" and LoginFragment opens.
        open("stale");
        pay("请先登录");
        assertEquals("", SPUtils.get(a, CST_APPINFO.TOKEN, ""));
        assertTrue(shown() instanceof LoginFragment);
    }
}
