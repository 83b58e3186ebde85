/*
 * WebViewClient that takes over link navigation and reports load ends to subclasses. Page finish,
 * load errors and SSL errors all call the onLoadDone hook, and the two error paths also call
 * finishListener. shouldOverrideUrlLoading routes navigation through loadUrlSafely. That method
 * reloads the current URL, drops quick repeats, delegates to urlListener, or loads the page,
 * adding the encrypted headers on the same host.
 */
package com.beltavik.miliaoliao.publicmodule.web.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewWait extends WebViewClient {
    private UrlOverrideListener urlListener;
    private OnFinishListener finishListener;
    private long lastLoadTime;
    private String lastLoadUrl;
    Context context;
    public interface UrlOverrideListener {
        void onUrlOverride(WebView view, String url);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        onLoadDone();

        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling stops the load on any certificate error instead of proceeding.
        sslErrorHandler.cancel();
        onLoadDone();

        if (finishListener != null) {
            finishListener.onFinish();
        }
    }
    public WebViewWait (Context context){
        this.context = context;
    };

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        onLoadDone();
    }

    /**
     * Empty hook that subclasses override to learn that a load ended; it runs for errors as well
     * as for a finished page.
     */
    public void onLoadDone() {
        //overwrite for callback
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        loadUrlSafely(view, url);
        // Returning true tells the WebView the app handled the URL, so the load happens only
        // through loadUrlSafely.
        return true;
    }

    private synchronized void loadUrlSafely(WebView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.equals(view.getUrl())) {
            view.reload();
            return;
        }
        // ignore a repeat of the previous load within 800 ms; a redirect or another page still loads
        if (lastLoadTime > 0 && System.currentTimeMillis() - lastLoadTime <= 800 && url.equals(lastLoadUrl)) {
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        lastLoadUrl = url;
        if (urlListener != null) {
            urlListener.onUrlOverride(view, url);
        } else {
            String current = view.getUrl();
            // Headers from WebCookieHelper go only to the host already shown. A link to a
            // different host, or a load with no current URL, gets none.
            if (current != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(current).getHost())) {
                view.loadUrl(url, WebCookieHelper.getHeaders(context));
            } else {
                view.loadUrl(url);
            }
        }
    }

}
