// Stand-in for the hedgehog RatingBar (com.hedgehog.ratingbar, not served by any registry): 5 squares, the first setStar(n) filled
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        // Fixed five squares; the library takes star count, images and size from XML attributes.
        for (int i = 0; i < 5; i++) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = size / 4;
            addView(new ImageView(context), lp);
        }
        setStar(0);
    }

    public void setStar(float star) {
        for (int i = 0; i < 5; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(new ColorDrawable(i + 1 <= star ? 0xFFFFB300 : Color.LTGRAY));
        }
    }
}
