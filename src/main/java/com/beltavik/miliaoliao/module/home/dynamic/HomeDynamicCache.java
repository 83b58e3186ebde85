/*
 * Keeps the dynamic page's URL and its WebView in the cached data, so the loaded page can outlive
 * the view that shows it. onRelease destroys the WebView; onClear does nothing, so a clear keeps
 * both the page and the URL.
 */
package com.beltavik.miliaoliao.module.home.dynamic;

import android.view.ViewGroup;

import com.beltavik.miliaoliao.publicmodule.web.web.ProgressWebView;

import frame.dataFrame.BaseCacheData;

public class HomeDynamicCache extends BaseCacheData {
    public String url;
    public ProgressWebView webView;

    public void setWebView(ProgressWebView webView) {
        this.webView = webView;
    }

    public void clearWebView() {
        if (webView == null || webView == null) return;

        // removeAllViews empties the whole parent, not just the WebView, and frees the WebView
        // from its parent before destroy.
        ViewGroup group = (ViewGroup) webView.getParent();

        if (group != null) {
            group.removeAllViews();
        }

        webView.stopLoading();
        webView.setWebViewWaitCallBack(null);
        // Loading a blank page after stopLoading drops the current page's content before destroy
        // is called.
        webView.loadUrl("about:blank");
        webView.destroy();
        webView = null;
    }

    @Override
    public void onRelease() {
        clearWebView();
    }

    @Override
    public void onClear() {

    }
}
