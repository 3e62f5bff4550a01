/*
 * WebChromeClient for the home fragment's effects web view: it ignores load progress, passes
 * received titles to the default handling, and keeps the owning fragment in a field.
 */
package com.valnovan.shoppingguide.ui.index.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IndexTodayNewsWebChromeClient extends WebChromeClient {
    final IndexTodayNewsFragment owner;

    IndexTodayNewsWebChromeClient(IndexTodayNewsFragment indexTodayNewsFragment) {
        this.owner = indexTodayNewsFragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
