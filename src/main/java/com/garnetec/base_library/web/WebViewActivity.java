/*
 * Hosts a single WebView with JavaScript and DOM storage on, and loads the URL extra if it is
 * present. The view is captured while the root layout is inflated, and every later callback reads
 * it.
 */
package com.garnetec.base_library.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseBackActivity;

/**
 * Shows the page of extra "Web_url" under the title of extra "Web_title". Back steps back through
 * the pages first.
 */
public class WebViewActivity extends BaseBackActivity {

    private WebView webView;

    @Override
    public View getBindRootView() {
        View root = LayoutInflater.from(this).inflate(R.layout.web_activity, null);
        webView = root.findViewById(R.id.web_view);
        return root;
    }

    @Override
    public String getViewTitleStr() {
        String title = getIntent().getStringExtra("Web_title");
        return title == null ? "" : title;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this view rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("Web_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean customBackClick() {
        // Returns false after stepping back one page, and true only once there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its page is torn down while the
        // activity still exists.
        webView.destroy();
        super.onDestroy();
    }
}
