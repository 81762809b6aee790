/*
 * Page that shows a title bar with a back arrow above a WebView. The title and the URL to load
 * both come from the arguments that newInstance stores, so the page must be created through
 * newInstance.
 */
package com.cynelix.tglove.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynelix.tglove.R;
import com.cynelix.tglove.base.RainBowDelagate;

/**
 * 网页：标题栏加一个加载url的WebView。
 */
public class WebViewFragment extends RainBowDelagate {
    private boolean isHasShare = false;

    /**
     * @param type 1=表白页面，2=文章详情
     */
    public static WebViewFragment newInstance(String id, String url, String title, int type) {
        // The values go into a Bundle rather than fields because fragment arguments survive
        // recreation.
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("url", url);
        args.putString("title", title);
        args.putInt("type", type);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setisHasShare(boolean isHasShare) {
        this.isHasShare = isHasShare;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The back arrow is always shown here, whereas PlainPage hides it when the page is nested
        // inside another fragment.
        setTopbar(rootView, getArguments().getString("title"), true);
        WebView webView = rootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
    }
}
