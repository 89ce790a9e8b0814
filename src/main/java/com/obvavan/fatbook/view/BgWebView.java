package com.obvavan.fatbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the app's H5 pages: JavaScript on, links stay inside the view.
 */
public class BgWebView extends WebView {

    public BgWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadH5Url(String url) {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        loadUrl(url);
    }
}
