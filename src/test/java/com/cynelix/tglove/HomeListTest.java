/*
 * Drives the home list of MainActivity under Robolectric and checks what each row shows and which
 * page each tap opens. Every test begins from TestSupport.launch in start(). The helpers share
 * state: row scrolls to a position so its holder exists, and shown clicks a view and keeps the
 * topmost visible SupportFragment in top. loaded reads that page's WebView, so it must follow a
 * shown call. signIn logs in over HTTP and stores the token, and plan reads a private field of
 * IndexFragment by reflection.
 */
package com.cynelix.tglove;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.EditText;
import android.webkit.WebView;

import com.cynelix.tglove.fragment.IndexFragment;
import com.cynelix.tglove.model.MemberListBean;
import com.cynelix.tglove.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.*;

import me.yokeyword.fragmentation.SupportFragment;
import okhttp3.*;

import static com.cynelix.tglove.cst.CST_APPINFO.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
    private MainActivity a;
    private RecyclerView rv;
    /**
     * Written by shown and read by loaded; it holds the page found by the most recent shown call.
     */
    private Fragment top;

    @Before
    public void start() {
        a = TestSupport.launch();
        rv = a.findViewById(R.id.recyclerView);
    }

    private View row(int pos) {
        // A RecyclerView binds holders only for laid-out positions. Without the scroll and settle,
        // findViewHolderForAdapterPosition gives null for an off-screen row and the next line
        // throws NullPointerException.
        rv.scrollToPosition(pos);
        TestSupport.settle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private String shown(View v) {
        v.performClick();
        TestSupport.settle();
        List<Fragment> fs = a.getSupportFragmentManager().getFragments();
        // Walks down from the last fragment with no end condition and stops at the first visible
        // SupportFragment; if there is none, fs.get throws IndexOutOfBoundsException. The result
        // is the simple class name plus the List's toString, e.g. "LoginFragment[登录, 登录]".
        for (int i = fs.size() - 1; ; i--) {
            top = fs.get(i);
            if (top instanceof SupportFragment && top.isVisible()) {
                return top.getClass().getSimpleName() + TestSupport.texts(top.getView());
            }
        }
    }

    private String loaded() {
        // Needs top to be a page holding R.id.web_view, such as WebViewFragment; on any other page
        // findViewById gives null and the cast or shadowOf fails.
        return shadowOf((WebView) top.getView().findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private void signIn(String phone, String pw) throws Exception {
        // Makes a synchronous HTTP call on the test thread to BASE_URL + "user/login" and reads
        // the whole body as a string.
        String body = new OkHttpClient().newCall(new Request.Builder().url(BASE_URL + "user/login").post(new FormBody.Builder()
                .add("phone", phone).add("password", pw).build()).build()).execute().body().string();
        // The regex replaces the whole body with its capture group, so a body containing
        // "token":"abc" stores abc. If the body has no token field, replaceAll leaves it unchanged
        // and the whole body is stored.
        SPUtils.put(a, TOKEN, body.replaceAll(".*\"token\":\"([^\"]*)\".*", "$1"));
    }

    private MemberListBean plan(MainActivity m) throws Exception {
        TestSupport.settle();
        // The field name must match IndexFragment exactly; renaming that field makes this throw
        // NoSuchFieldException.
        Field f = IndexFragment.class.getDeclaredField("mVerbalTrickBean");
        f.setAccessible(true);
        // Treats fragment 0 of the activity's manager as the root SupportFragment and asks it for
        // its IndexFragment child. The settle above lets the requests that fill the field be
        // answered first.
        return (MemberListBean) f.get(((SupportFragment) m.getSupportFragmentManager().getFragments().get(0)).findChildFragment(IndexFragment.class));
    }

    @Test // rows in order with texts; same version: no update prompt
    public void homeRows() {
        List<Object> got = new ArrayList<>();
        // Records every position's view type, and for positions above 2 also the row's texts. The
        // first three rows (types 12, 2, 1) therefore add only their type, and later rows read as
        // type then texts, e.g. 8 then 推荐FM.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            got.add(rv.getAdapter().getItemViewType(i));
            if (i > 2) {
                got.addAll(TestSupport.texts(row(i)));
            }
        }
        assertEquals("[12, 2, 1, 8, 推荐FM, 7, 如何化解第一次约会的尴尬, 7, 异地恋的三个保鲜秘诀, 4, 模拟男友对话视频, 8, 精选FM, 9, 吵架之后怎么先开口,"
                + " 读懂对方的言外之意, 8, 情感百科, 5, 恋爱初期常见问题, 5, 长期关系经营之道, 3, 开场白, 3, 约会邀请, 3, 幽默回复]", got.toString());
        // getLatestDialog is dereferenced, so the launch must have created some dialog, and it
        // must not be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test // each entry and the search box open their page
    public void entriesOpenPages() {
        List<String> got = new ArrayList<>();
        // Each id is clicked in this order and compared with the matching entry below. Since top
        // is left at the last page, loaded checks the URL of lt_book's WebViewFragment.
        for (int id : new int[]{R.id.img_gift, R.id.lt_activation_code, R.id.lt_love_headpic, R.id.lt_love_routine, R.id.lt_show,
                R.id.lt_wallpaper, R.id.lt_verbalzz_trick, R.id.search_contain, R.id.lt_book}) {
            got.add(shown(rv.findViewById(id)));
        }
        assertEquals("[LoveBaodianFragment[恋爱宝典], LoginFragment[登录, 登录], CoupleAvatarFragment[情侣头像], WebViewFragment[表白工具], ExhibitionFragment[秀恩爱],"
                + " ExhibitionFragment[情侣壁纸], HomeTalkTabFragment[恋爱话术], VerbalTrickSearchFragment[话术搜索], WebViewFragment[表白套路]]", got.toString());
        assertEquals(BASE_URL + "api/confession/detailPage", loaded());
    }

    @Test // category: activated -> its list, else code dialog until a good code; signed-in 激活码 entry
    public void categoryAndActivation() throws Exception {
        // With a token stored, lt_activation_code opens ActivationCodeFragment instead of the
        // LoginFragment seen in entriesOpenPages.
        signIn("13800000000", "123456");
        // Both views are captured before any navigation. Position 13 is the 约会邀请 row in the order
        // checked by homeRows.
        View code = rv.findViewById(R.id.lt_activation_code), cat = row(13).findViewById(R.id.lt_category);
        assertEquals("VerbalTrickListFragment[约会邀请]", shown(cat));
        // Returns to the home list so the next click on cat starts from there.
        a.pop();
        // isActivate is static, so the finally restores true even when an assertion fails;
        // otherwise code that reads it later would still see false.
        IndexFragment.isActivate = false;
        try {
            // Each pair is the typed code and the expected latest toast: empty input expects no
            // toast at all (null), NOPE gives 激活码错误 and LOVE2026 gives 激活成功. Each round clicks cat
            // again and reads the newest AlertDialog.
            for (String[] c : new String[][]{{"", null}, {"NOPE", "激活码错误"}, {"LOVE2026", "激活成功"}}) {
                cat.performClick();
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                d.<EditText>findViewById(R.id.et_confirm_input).setText(c[0]);
                d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                TestSupport.settle();
                assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            }
            // After the accepted code, the same entry opens the list directly with no dialog.
            assertEquals("VerbalTrickListFragment[约会邀请]", shown(cat));
        } finally {
            IndexFragment.isActivate = true;
        }
        assertEquals("ActivationCodeFragment[激活码]", shown(code));
    }

    @Test // switch 1, words 0: first rights plan kept; activated: none
    public void rightsSwitch() throws Exception {
        // Fresh launch without a token: IndexFragment holds the plan with id "w1".
        assertEquals("w1", plan(a).id);
        signIn("13900000000", "654321");
        // Signs in with the second account and builds a new MainActivity; plan reads that
        // activity's IndexFragment and expects null.
        assertNull(plan(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test // a banner of each type
    public void bannerTypes() {
        // Position 2 is the banner row (type 1); its children 0 to 2 are the three banner types,
        // clicked in order.
        ViewGroup b = row(2).findViewById(R.id.lt_banner);
        assertEquals("WebViewFragment[文章详情]", shown(b.getChildAt(0)));
        assertEquals(ARTICLE_URL + "101", loaded());
        // The second banner starts an activity rather than a fragment, so it is read from the
        // shadow's started intents. Its short class name and "url" extra are compared as one
        // string.
        b.getChildAt(1).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(".video.PLVideoViewNewActivity " + BASE_URL + "video/intro.mp4", i.getComponent().getShortClassName() + " " + i.getStringExtra("url"));
        assertEquals("VideoCourseDetailFragment[课程详情]", shown(b.getChildAt(2)));
    }

    @Test // FM rows play their url, a question row opens its list, a title nothing
    public void rowsOpenPages() {
        View rec = row(4).findViewById(R.id.lt_voice_item);
        // Both voice views are captured first because each row call scrolls the list. ex is child
        // 1 of the 精选FM group in row 8, and row 11 is the 长期关系经营之道 row.
        View ex = ((ViewGroup) row(8).findViewById(R.id.lt_excellence_fm)).getChildAt(1).findViewById(R.id.lt_voice_item), q = row(11);
        // A click that opens no page leaves TabMainFragment as the top visible page, so only the
        // class name prefix is checked.
        assertTrue(shown(row(3).findViewById(R.id.rlt_title)).startsWith("TabMainFragment"));
        assertEquals("MP3PlayerFragment[FM电台, " + BASE_URL + "voice/fm_date.mp3]", shown(rec));
        assertEquals("MP3PlayerFragment[FM电台, " + BASE_URL + "voice/fm_hint.mp3]", shown(ex));
        assertEquals("QuestionListFragment[长期关系经营之道]", shown(q));
    }
}
