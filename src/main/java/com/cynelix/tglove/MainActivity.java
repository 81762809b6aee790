/*
 * Starts the app's only activity screen, placing a TabMainFragment as the root page in the
 * window's content view on a first launch.
 */
package com.cynelix.tglove;

import android.os.Bundle;

import com.cynelix.tglove.fragment.index.TabMainFragment;

import me.yokeyword.fragmentation.SupportActivity;

public class MainActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved fragments are restored by the system, so the root page is
        // added only once.
        if (savedInstanceState == null) {
            loadRootFragment(android.R.id.content, new TabMainFragment());
        }
    }
}
