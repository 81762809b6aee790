/*
 * Title-bar-only page built with a keyword, a nickname and a head image URL; the nickname becomes
 * the bar title, and the other two are kept in the arguments.
 */
package com.cynelix.tglove.fragment.talkView;

import android.os.Bundle;

import com.cynelix.tglove.base.PlainPage;

public class VerbalTrickListFragment extends PlainPage {

    public static VerbalTrickListFragment newInstance(String keyword, String nickname, String headUrl) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putString("nickname", nickname);
        args.putString("headUrl", headUrl);
        VerbalTrickListFragment fragment = new VerbalTrickListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String title() {
        // A null nickname leaves the bar text empty; a page built without newInstance has no
        // arguments to read.
        return getArguments().getString("nickname");
    }
}
