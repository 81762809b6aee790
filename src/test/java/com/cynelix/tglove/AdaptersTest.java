/*
 * Robolectric tests that mount each adapter in a real RecyclerView laid out at 1080 by 1920 pixels
 * inside one lazily created Activity. They check row texts, view sizes and drawables, tap results
 * on the clipboard, toasts and started intents, and title colours after the checked row changes.
 * Helpers build sample beans and force layout of nested lists so inner rows exist. Visible texts
 * are gathered through TestSupport.
 */
package com.cynelix.tglove;

import android.app.Activity;
import android.content.*;
import android.support.v7.widget.*;
import android.view.View;
import android.widget.*;

import com.cynelix.tglove.activity.PicPreviewActivity;
import com.cynelix.tglove.adapter.*;
import com.cynelix.tglove.fragment.circleView.adapter.*;
import com.cynelix.tglove.fragment.circleView.model.*;
import com.cynelix.tglove.fragment.emojiView.adapter.*;
import com.cynelix.tglove.model.*;
import com.jin.rainbow.utils.timer.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Created on first use; bind and colours read the field directly, so act() must have run
     * before them.
     */
    private Activity act;

    private Activity act() {
        // setup drives the activity through create, start and resume, so setContentView and layout
        // work on it.
        return act != null ? act : (act = Robolectric.buildActivity(Activity.class).setup().get());
    }

    private RecyclerView bind(RecyclerView.Adapter ad) {
        RecyclerView rv = new RecyclerView(act());
        // The field act is already set by act() on the line above.
        rv.setLayoutManager(new LinearLayoutManager(act));
        rv.setAdapter(ad);
        act.setContentView(rv);
        // RecyclerView creates row views only during layout, so bind forces a measure and layout
        // pass before anything is read.
        return lay(rv);
    }

    private RecyclerView lay(View rv) {
        // The width is exactly 1080; the raw int 1920 used as the height spec decodes as mode
        // UNSPECIFIED with size 1920.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 1920);
        rv.layout(0, 0, 1080, 1920);
        return (RecyclerView) rv;
    }

    private String texts(RecyclerView.Adapter ad) {
        return TestSupport.texts(bind(ad)).toString();
    }

    /**
     * Reaches a nested list: lays out the inner recycler_view of outer row `row`, then finds view
     * `id` inside that list's child `inner`.
     */
    private View child(RecyclerView rv, int row, int id, int inner) {
        return lay(rv.getChildAt(row).findViewById(R.id.recycler_view)).getChildAt(inner).findViewById(id);
    }

    /**
     * The title carries the look value, and each reply's sex is its index, so the first reply gets
     * 0 and the second 1.
     */
    private VerbalTrickListItemBean trick(int type, int look, String... replies) {
        VerbalTrickListItemBean b = new VerbalTrickListItemBean();
        VerbalTrickListPageBean p = b.verbalTrickListPageBean = new VerbalTrickListPageBean();
        b.ViewType = type;
        b.keyWord = "在吗";
        p.title = "开场白" + look;
        p.look = look;
        p.contents = new ArrayList<>();
        for (String r : replies) {
            VerbalTrickListPageBean.VerbalTrickContent c = new VerbalTrickListPageBean.VerbalTrickContent();
            c.content = r;
            c.sex = p.contents.size();
            p.contents.add(c);
        }
        return b;
    }

    private ClassifyTypeBean type(String value) {
        ClassifyTypeBean t = new ClassifyTypeBean();
        t.value = value;
        // The fixed count is what the "已有1203人使用" expectation relies on.
        t.lookNumber = "1203";
        return t;
    }

    private EmojiCircleContentAdapter circle() {
        EmojiCircleContentModel.Circle c = new EmojiCircleContentModel.Circle();
        c.userName = "晨光";
        c.content = "早安";
        // Two pictures let the tap test target the second one.
        c.picList = Arrays.asList("pic/a.png", "pic/b.png");
        return new EmojiCircleContentAdapter(act(), Arrays.asList(c));
    }

    /**
     * Lays out again so setItemChecked changes are applied, then compares the first two rows'
     * title colours with the given colour resources in order.
     */
    private void colours(RecyclerView rv, int... c) {
        lay(rv);
        for (int i = 0; i < 2; i++)
            assertEquals(act.getColor(c[i]), ((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getCurrentTextColor());
    }

    // Each adapter's rows show the data they are given.
    @Test
    public void rowsShowGivenData() {
        // Rows of view types 1, 2 and 4 are bound together, and their texts are expected in row
        // order.
        assertEquals("[在吗, 模糊搜索, 精确搜索, 开场白1, 你好呀, 目前这句话暂时没有录入进去\n话术每天都会更新，请明天再来搜索!]",
                texts(new VerbalTrickListAdapter(Arrays.asList(trick(1, 1), trick(2, 1, "你好呀"), trick(4, 1)))));
        AvatarPicBean avatar = new AvatarPicBean();
        avatar.content = "情侣头像";
        RecyclerView rv = bind(new WxCircleContentAdapter(Arrays.asList(avatar), 1080));
        assertEquals("[情侣头像]", TestSupport.texts(rv).toString());
        // With the adapter given a width of 1080, the avatar image is expected to be 308 pixels
        // wide.
        assertEquals(308, rv.findViewById(R.id.img_avatar).getLayoutParams().width);
        // The date text is compared with today's date from DateUtils, so the expectation follows
        // the clock.
        assertEquals("[晨光, 早安, " + DateUtils.getCurDateRili() + "]", texts(circle()));
        assertEquals("[表情包, 已有1203人使用]", texts(new EmojiSecondMenuAdapter(Arrays.asList(type("表情包")))));
    }

    // A reply tap copies on look 1; otherwise reply and VIP image taps give the listener the look value.
    @Test
    public void replyTapCopiesOrReachesListener() {
        // The first item has look 1 and the second look 2, so the listener's running sum shows
        // which taps reached it.
        VerbalTrickListAdapter ad = new VerbalTrickListAdapter(Arrays.asList(trick(2, 1, "你好呀", "在干嘛"), trick(2, 2, "秘密")));
        final int[] got = {0};
        ad.setClickChildListener(look -> got[0] += look);
        RecyclerView rv = bind(ad);
        // Inner row 1 has sex 1 and is expected to show icon_man; comparing constant states
        // matches the drawable resource rather than the instance.
        assertSame(act.getDrawable(R.drawable.icon_man).getConstantState(),
                ((ImageView) child(rv, 0, R.id.img_sex, 1)).getDrawable().getConstantState());
        // A tap on the second reply of the look-1 item copies its text; the sum stays 0, so the
        // listener is not called.
        child(rv, 0, R.id.rlt_verbal, 1).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("在干嘛", act.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals(0, got[0]);
        View vip = rv.getChildAt(1).findViewById(R.id.img_need_vip);
        assertEquals(View.VISIBLE, vip.getVisibility());
        // The VIP image tap and the look-2 reply's copy icon each report look 2, giving the total
        // of 4.
        vip.performClick();
        child(rv, 1, R.id.img_copy, 0).performClick();
        assertEquals(4, got[0]);
    }

    // A picture tap opens PicPreviewActivity with that picture's url.
    @Test
    public void pictureTapOpensPreview() {
        RecyclerView rv = bind(circle());
        child(rv, 0, R.id.img_pic, 1).performClick();
        // The shadow records started intents, and getNextStartedActivity returns the one from the
        // tap.
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(PicPreviewActivity.class.getName(), i.getComponent().getClassName());
        // Inner child 1 is the second picture, so its path is expected.
        assertEquals("pic/b.png", i.getStringExtra("picPath"));
    }

    // setItemChecked moves the checked look from the first row to the chosen one.
    @Test
    public void setItemCheckedMovesCheck() {
        EmojiCircleTypeModel.CircleType a = new EmojiCircleTypeModel.CircleType(), b = new EmojiCircleTypeModel.CircleType();
        EmojiCircleTypeAdapter types = new EmojiCircleTypeAdapter(Arrays.asList(a, b));
        RecyclerView rv = bind(types);
        // At first row 0 is drawn in the checked colour, white, and row 1 in white_50.
        colours(rv, R.color.white, R.color.white_50);
        types.setItemChecked(1);
        colours(rv, R.color.white_50, R.color.white);
        // For this adapter, text_default marks the checked row and hint_text the unchecked one.
        EmojiMenuAdapter menu = new EmojiMenuAdapter(act(), Arrays.asList(type("热门"), type("搞笑")));
        rv = bind(menu);
        colours(rv, R.color.text_default, R.color.hint_text);
        menu.setItemChecked(1);
        colours(rv, R.color.hint_text, R.color.text_default);
    }
}
