/*
 * Only forwards RecyclerView's two constructors and adds no behaviour; the AttributeSet
 * constructor lets it be inflated from XML layouts.
 */
package com.cynelix.tglove.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 页面里用的RecyclerView，放在滚动布局里时由父布局决定高度。
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
