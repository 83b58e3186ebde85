/*
 * Click handler for a retry control. When ConnectionUtil reports a network, it removes the
 * ProgressWebView's error view and reloads; with no network the click does nothing.
 */
package com.beltavik.miliaoliao.publicmodule.web.web;

import android.view.View;

import tools.utils.ConnectionUtil;

class RetryClickListener implements View.OnClickListener {
    final ProgressWebView webView;
    RetryClickListener(ProgressWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        if(ConnectionUtil.isNetworkAvailable(webView.getContext())) {
            webView.removeErrorView();
            webView.reload();
        }
    }
}
