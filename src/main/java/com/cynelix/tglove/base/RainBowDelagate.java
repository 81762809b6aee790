/*
 * Base class for pages. onCreateView asks the subclass for a layout, inflates it when it is a
 * layout id or uses it directly when it is a View, then passes the root to onBindView and returns
 * it. setTopbar fills the shared title bar found in that root.
 */
package com.cynelix.tglove.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelix.tglove.R;

import me.yokeyword.fragmentation.SupportFragment;

/** A page: the view from setLayout() (layout id or View), then onBindView with it. */
public abstract class RainBowDelagate extends SupportFragment {

    /**
     * Must return an Integer layout id or a View; any other value fails the cast in onCreateView.
     */
    public abstract Object setLayout();

    /**
     * Runs inside onCreateView with the freshly built root, before the view is attached to the
     * screen.
     */
    public abstract void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object layout = setLayout();
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself; a supplied View is returned as it is.
        View rootView = layout instanceof Integer ? inflater.inflate((Integer) layout, container, false) : (View) layout;
        onBindView(savedInstanceState, rootView);
        return rootView;
    }

    /**
     * Shorthand that hides the back arrow.
     */
    public void setTopbar(View rootView, String title) {
        setTopbar(rootView, title, false);
    }

    /** Title bar of layout_topbar; with back, its arrow pops this page. */
    public void setTopbar(View rootView, String title, boolean back) {
        TextView tv_title = rootView.findViewById(R.id.tv_topbar_title);
        View img_back = rootView.findViewById(R.id.img_topbar_back);
        // Each view is looked up by id and skipped when absent, so a layout with no title bar, or
        // with only part of one, does not throw.
        if (tv_title != null) {
            tv_title.setText(title);
        }
        if (img_back != null) {
            img_back.setVisibility(back ? View.VISIBLE : View.GONE);
            // The listener is set even while the arrow is hidden; pop takes this page off its
            // fragment stack.
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop();
                }
            });
        }
    }
}
