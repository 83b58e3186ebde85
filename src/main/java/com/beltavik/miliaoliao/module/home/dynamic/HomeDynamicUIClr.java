/*
 * Manages the one WebView of the dynamic home tab. The WebView lives in HomeDynamicCache so that a
 * new controller can reuse it. attachWebView takes the cached WebView, or inflates and loads a new
 * one, then syncs cookies and binds the shared WebInterFace under the name "target". Last, it adds
 * the WebView to the given container. detachWebView and releaseWebView only unhook callbacks and
 * drop this controller's reference; destroying the WebView is left to the cache's onRelease.
 * reloadWebView and notifyWebChanged act on the WebView only between an attach and the next detach
 * or release.
 */
package com.beltavik.miliaoliao.module.home.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.module.home.HomeDataManager;
import com.beltavik.miliaoliao.module.home.baseclr.BaseHomeUIClr;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.web.web.BaseWebInterFace;
import com.beltavik.miliaoliao.publicmodule.web.web.ProgressWebView;
import com.beltavik.miliaoliao.publicmodule.web.web.WebCookieHelper;
import com.beltavik.miliaoliao.publicmodule.web.web.WebInterFace;

import frame.actionFrame.volleyevent.VolleyEActionMessage;

public class HomeDynamicUIClr extends BaseHomeUIClr {
    private HomeDynamicCache cache;
    private ProgressWebView webView;
    private RelativeLayout container;

    public HomeDynamicUIClr(Context mContext) {
        super(mContext);
        // The cast assumes the data manager registered a HomeDynamicCache under the key
        // "HomeDynamic".
        cache = (HomeDynamicCache) HomeDataManager.getInstance(mContext).getData("HomeDynamic");
        // A new controller overwrites cache.url with the current millisecond count as the query. A
        // cached WebView keeps the page it already loaded, and the new URL is used only for a new
        // WebView or for cookie syncing.
        cache.url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.dynamicUrl) + "/?" + System.currentTimeMillis();
    }

    public void attachWebView(LayoutInflater mInflater, ViewGroup viewGroup, RelativeLayout viewContainer, BaseWebInterFace.Callback webInterFaceCallback, ProgressWebView.WaitCallBack waitCallBack) {
        if (cache != null) {
            webView = cache.webView;
            container = viewContainer;
            try {
                if (webView != null) {
                    // A view can have only one parent, and addView below would throw if the cached
                    // WebView were still in its old container, so that container is emptied first;
                    // the cast assumes that parent is a RelativeLayout.
                    RelativeLayout tempContainer = (RelativeLayout) webView.getParent();

                    if (tempContainer != null) {
                        tempContainer.removeAllViews();
                    }
                } else if (webView == null && !TextUtils.isEmpty(cache.url)) {
                    // A WebView is created only when there is a URL. With an empty URL webView
                    // stays null and the method returns at the check below.
                    webView = (ProgressWebView)
                            mInflater.inflate(R.layout.add_base_webview_view, viewGroup, false);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    webView.loadUrl(cache.url, WebCookieHelper.getHeaders(context));
                    // Storing the new WebView in the cache makes the next attach, in this or a
                    // later controller, reuse it instead of loading the page again.
                    cache.setWebView(webView);
                }

                // Without a WebView or a container there is nothing to show; nothing is bound in
                // that case.
                if (webView == null || container == null) return;

                if (!TextUtils.isEmpty(cache.url)) {
                    WebCookieHelper.syncCookies(context, webView, cache.url);
                }

                // WebInterFace is taken from getInstance, so setting its callback replaces the one
                // from any earlier attach.
                WebInterFace webInterFace = WebInterFace.getInstance(context);
                webInterFace.setWebInterFaceCallBack(webInterFaceCallback);

                webView.setWebViewWaitCallBack(waitCallBack);
                // The interface name "target" is removed before it is added, so each attach binds
                // the current WebInterFace instance.
                webView.removeJavascriptInterface("target");
                webView.addJavascriptInterface(webInterFace, "target");

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(webView, params);
                // updateData runs only after the WebView has been added to the container.
                WebInterFace.updateData(context, webView);
            } catch (Exception e) {
                // Any failure is logged, and the attach stops wherever it failed.
                e.printStackTrace();
            }
        }
    }

    public void detachWebView() {
        // The WebView is unhooked but not destroyed; it stays in cache.webView for a later attach.
        if (webView != null) {
            webView.setWebViewWaitCallBack(null);
            webView.removeJavascriptInterface("target");
            webView = null;
        }

        // Emptying the container also removes the WebView from it, so a later attach finds it
        // without a parent.
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    /**
     * Unlike detachWebView, this leaves the WebView inside the container and also clears the
     * shared bridge callback, so page events reach no view until the next attach.
     */
    public void releaseWebView() {
        if (webView != null) {
            webView.setWebViewWaitCallBack(null);
            webView.removeJavascriptInterface("target");
            webView = null;
        }

        WebInterFace webInterFace = WebInterFace.getInstance(context);
        webInterFace.setWebInterFaceCallBack(null);
    }

    public void reloadWebView() {
        if (webView != null) {
            // Only a WebView that is attached is reloaded; after a detach or release this does
            // nothing.
            webView.reload();
        }
    }

    /**
     * 页面切入时通知Web页面
     */
    public void notifyWebChanged() {
        WebInterFace.webChangeIn(context, webView);
    }

    @Override
    public void onVolleyAction(VolleyEActionMessage event) {

    }
}
