// Stand-in for the RainBow library's BottomBarTab (not served by any registry): icon over title, both following the selection
package com.jin.rainbow.ui.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarTab extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mTitle;
    private final int mSelectedIcon;
    private final int mUnselectedIcon;

    public BottomBarTab(Context context, int selectedIcon, int unselectedIcon, String title, int textSizeSp) {
        super(context);
        mSelectedIcon = selectedIcon;
        mUnselectedIcon = unselectedIcon;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        addView(mTitle);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mIcon.setImageResource(selected ? mSelectedIcon : mUnselectedIcon);
        mTitle.setTextColor(selected ? 0xFFE8507A : Color.GRAY);
    }
}
