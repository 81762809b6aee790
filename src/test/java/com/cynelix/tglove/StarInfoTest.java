/*
 * Opens StarInfoFragment for a sign code and reads back what it shows: the big sign picture, the
 * name, the forecast texts, four rating bars and the selected thumbnail. shown() joins seven texts
 * with '|' and then appends, for each bar, how many child images have a ColorDrawable of color
 * 0xFFFFB300. So "5245" means 5, 2, 4 and 5 such images in bars 1 to 4. resId reads the resource a
 * drawable was created from, taking an ImageView's drawable or else the view's background.
 */
package com.cynelix.tglove;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelix.tglove.fragment.StarInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StarInfoTest {

    /**
     * Starts the page on a freshly launched MainActivity and settles so the forecast request is
     * answered before the view is read.
     */
    private View open(int code) {
        StarInfoFragment page = StarInfoFragment.newInstance(code);
        TestSupport.launch().start(page);
        TestSupport.settle();
        return page.getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int resId(View v, int id) {
        View view = v.findViewById(id);
        // Serves both the sign picture, an ImageView, and the period tabs, whose highlight is
        // their background.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    private static String shown(View v) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.tv_star_name, R.id.tv_star_love_yunshi, R.id.tv_star_all_yunshi, R.id.tv_star_color,
                R.id.tv_star_luckyhour, R.id.tv_star_num, R.id.tv_star_grxz}) {
            s.append(text(v, id)).append('|');
        }
        for (int id : new int[]{R.id.ratingbar1, R.id.ratingbar2, R.id.ratingbar3, R.id.ratingbar4}) {
            ViewGroup bar = v.findViewById(id);
            int n = 0;
            for (int i = 0; i < bar.getChildCount(); i++) {
                n += ((ColorDrawable) ((ImageView) bar.getChildAt(i)).getDrawable()).getColor() == 0xFFFFB300 ? 1 : 0;
            }
            s.append(n);
        }
        return s.toString();
    }

    private static boolean checked(View v, int position) {
        // Throws NullPointerException if that position has no bound holder.
        return ((RecyclerView) v.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView.isSelected();
    }

    // header, name, forecast and checked thumbnail of the given sign; 12 opens the twelfth
    @Test
    public void newInstanceShowsTheSignAndItsForecast() {
        // Code 3 gives 双子座 and selects thumbnail position 2, so codes start at 1 while strip
        // positions start at 0 (3 maps to 2). Code 12 gives the last sign, 双鱼座.
        View v = open(3);
        assertEquals(R.drawable.ic_star_big_shuangzi, resId(v, R.id.img_star));
        assertEquals("双子座|聊天火花四溅|灵感多，沟通顺畅|银色|正南|6|天秤座|5245", shown(v));
        assertTrue(checked(v, 2));
        assertFalse(checked(v, 0));
        v = open(12);
        assertEquals(R.drawable.ic_star_big_shuanyu, resId(v, R.id.img_star));
        assertEquals("双鱼座|浪漫情话暖人心|直觉准，跟着感觉走|粉色|西南|6|巨蟹座|4253", shown(v));
    }

    // a thumbnail tap switches header, name, forecast and the checked thumbnail
    @Test
    public void tappingASignReloadsForIt() {
        View v = open(3);
        RecyclerView strip = v.findViewById(R.id.recycler_view);
        // Tapping position 0 switches everything to 白羊座 and moves the selection from position 2 to
        // 0.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.settle();
        assertEquals(R.drawable.ic_star_big_baiyang, resId(v, R.id.img_star));
        assertEquals("白羊座|主动表白会有回应|冲劲十足，适合开新局|红色|正东|1|狮子座|4352", shown(v));
        assertTrue(checked(v, 0));
        assertFalse(checked(v, 2));
    }

    // a period tab before the forecast arrives changes nothing; the forecast then shows
    @Test
    public void periodTabBeforeForecastWaits() {
        StarInfoFragment page = StarInfoFragment.newInstance(3);
        // No settle between start and the week tap, so the tab is clicked before the forecast
        // arrives. After settling, the today tab keeps the highlight and the values equal the
        // today values of code 3.
        TestSupport.launch().start(page);
        View v = page.getView();
        v.findViewById(R.id.tv_star_week).performClick();
        TestSupport.settle();
        assertEquals(R.drawable.ic_star_line, resId(v, R.id.tv_star_today));
        assertEquals("双子座|聊天火花四溅|灵感多，沟通顺畅|银色|正南|6|天秤座|5245", shown(v));
    }

    // week shows its section; year mixes sections as written; the highlight follows the tab
    @Test
    public void periodTabFillsItsSectionAndMovesTheHighlight() {
        View v = open(3);
        assertEquals(R.drawable.ic_star_line, resId(v, R.id.tv_star_today));
        // No settle after period taps, so the section is filled from data already loaded; the
        // ratings change from 5245 to 4423. The today tab's background becomes a plain
        // ColorDrawable.
        v.findViewById(R.id.tv_star_week).performClick();
        assertEquals("双子座|新朋友带来惊喜|社交活跃，机会增多|红色|正东|1|射手座|4423", shown(v));
        assertEquals(R.drawable.ic_star_line, resId(v, R.id.tv_star_week));
        assertTrue(v.findViewById(R.id.tv_star_today).getBackground() instanceof ColorDrawable);
        v.findViewById(R.id.tv_star_year).performClick();
        // The color, hour, number and matching sign equal code 3's today values, while the two
        // forecast lines and the ratings are different.
        assertEquals("双子座|从朋友走向恋人|变化中找到方向|银色|正南|6|天秤座|5124", shown(v));
    }
}
