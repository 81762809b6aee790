package com.cynelix.tglove.fragment;

import me.yokeyword.fragmentation.SupportFragment;

/** Only declared as a lookup type in TabMainFragment.LoginSuccess(). */
public class HomeFragment extends SupportFragment {
}
