/*
 * WebView with a thin progress bar drawn as its own child, kept at the visible top while scrolling
 * and hidden at full progress. Its PageClient tracks whether the current page has finished and
 * replaces failed pages with an inflated error view. It also takes over every link navigation:
 * Alipay links launch an external app, tel: links are not loaded, and repeats of the same link are
 * throttled. Other links go to a WaitCallBack when one is set, or are loaded with or without the
 * app headers depending on their host. The finished flag is what BaseWebSingleSaveUIClr.canGoBack
 * reads.
 */
package com.beltavik.miliaoliao.publicmodule.web.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;

/**
 * ProgressWebView
 * 
 * 
 */
@SuppressLint("NewApi")
public class ProgressWebView extends WebView {

    /**
     * Child of the WebView, positioned with absolute layout params so that onScrollChanged can
     * move it.
     */
    private ProgressBar progressBar;
    /**
     * true, 页面加载完成, false, 页面未加载完成
     */
    private boolean pageFinished = false;
    /**
     * true,加载出错, false,无出错
     */
    private boolean loadFailed = false;
    /**
     * 子view的的容器
     */
    private ViewGroup errorParent;
    /**
     * 页面加载出错显示的view
     */
    private View errorView;
    /**
     * Together with lastLoadUrl, this records the last navigation handleUrl let through and is
     * used to throttle repeats of one URL.
     */
    private long lastLoadTime;
    private String lastLoadUrl;

    /**
     * 设置web等待时的回调，每次加载新的url都会获得回调<br>
     * 如果重写了该方法，加载url请调用WebView.loadUrl(url,
     * WebCookieHelper.getHeaders(mContext))加载
     * 
     * 
     */
    public interface WaitCallBack {
        /**
         * Called from handleUrl, in place of loading, for each link that passes the throttle; the
         * implementer must load the URL itself.
         */
        void onUrlOpen(WebView view, String url);
    }

    private WaitCallBack waitCallBack;

    public void setWebViewWaitCallBack(WaitCallBack wait) {
        waitCallBack = wait;
    }

    /**
     * True between onPageFinished and the next onPageStarted; starts false.
     */
    public boolean isPageFinished() {
        return pageFinished;
    }

    public void setProgressbarVisible(boolean visible) {
        if (progressBar != null) {
            if (visible) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);

        // Full width and 3 pixels tall at x 0, y 0; WebView lays out its children by these
        // absolute coordinates.
        LayoutParams lp = new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3, 0, 0);

        progressBar.setLayoutParams(lp);
        Drawable drawable = getResources().getDrawable(R.drawable.webview_progressbar_color);
        progressBar.setProgressDrawable(drawable);

        addView(progressBar);
        WebSettings webSetting = getSettings();
        // Every load goes to the network rather than to the HTTP cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSetting.setJavaScriptEnabled(true);// WebView页面启用js运行。

        webSetting.setLoadsImagesAutomatically(true);// WebView可从资源文件或资源目录加载图片。
        webSetting.setUseWideViewPort(true);// 将网页宽度设置为自适应于屏幕宽度，任意屏幕宽度效果都和PC一样。
        webSetting.setLoadWithOverviewMode(true);// 设置WebView是否使用预览模式加载网页。如果加载的网页的宽度超过了WebView控件,以概览模式打开网页，用户可缩放访问。
        webSetting.setSaveFormData(true);// 保存输入框中的表单数据。
        webSetting.setSavePassword(true);// 保存在WebView中输入过的密码。
        webSetting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);// 默认缩放模式
        webSetting.setSupportZoom(true);// 若为true，页面可通过某种方法将显示内容缩放为适合于屏幕的正常显示。
        webSetting.setSupportMultipleWindows(true);// 支持多窗口
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 在 Android 5.0 之后的版本中 WebView 默认不允许加载 HTTP 与 HTTPS 混合内容
            webSetting.setMixedContentMode(
                    android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //设置cookie
        CookieManager.getInstance().setAcceptCookie(true);
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            webSetting.setPluginState(PluginState.ON_DEMAND);
        }

        setLongClickable(true);
        // 滚动条覆盖在内容之上
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        // 缓存图片
        setDrawingCacheEnabled(true);

        // 设置WebViewClient和WebChromeClient对象
        setWebViewClient(new PageClient());
        // Both clients are inner classes that write this view's own fields, so replacing either
        // from outside stops the finished flag, the throttling or the progress bar updates.
        setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Children scroll with the content, so the bar is moved to the new scroll offset to stay
        // at the top of the visible area; for example, after scrolling down 500 px the bar sits at
        // y 500.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void destroy() {
        super.destroy();
    }




    private class PageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            pageFinished = true;
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageFinished = false;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            // Blanks the page body with a one-space string through script, then overlays the error
            // view.
            loadFailed = true;
            String errData = new StringBuilder().append("javascript:document.body.innerHTML=\"")
                    .append(" ")
                    .append("\"").toString();
            view.loadUrl(errData);
            showErrorView();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
        
        @SuppressLint("NewApi")
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load; no certificate problem is accepted here.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            handleUrl(view, url);

            // Returning true keeps the WebView from loading the link itself, so handleUrl alone
            // decides what happens.
            return true;
        }

        /**
         * Synchronized on the client instance, so one call at a time reads and writes the throttle
         * fields.
         */
        private synchronized void handleUrl(WebView view, String url) {
            if (null == view || TextUtils.isEmpty(url)) {
                return;
            }
            if (url.contains("alipays://platformapi/startApp")) {
                try {
                    Intent intent;
                    Uri.parse(url);
                    // Parses an intent: URI, marks it browsable and clears its component and
                    // selector so that only the category and data pick the target activity; it is
                    // started from AppState.activity, and any failure is ignored.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    AppState.activity.startActivity(intent);
                } catch (Exception e) {
                }
            } else if (url.indexOf("tel:") < 0) {
                // Reached only for links without a tel: part, since tel: links are neither loaded
                // nor handed off; a link equal to the current page just reloads it.
                if (url.equals(view.getUrl())) {
                    view.reload();
                } else {
                    // 同一链接间隔0.8秒才能再次加载，重定向或别的链接照常加载
                    if (lastLoadTime <= 0 
                            || System.currentTimeMillis() - lastLoadTime > 800 || !url.equals(lastLoadUrl)) {
                        // Reached only when the throttle above lets the link through: a link
                        // opened at 1000 ms and again at 1500 ms is dropped because 500 is not
                        // over 800, while at 1900 ms it loads; a different URL, or the very first
                        // link, always passes.
                        lastLoadTime = System.currentTimeMillis();
                        lastLoadUrl = url;
                        // A set WaitCallBack takes every link; otherwise the app headers are sent
                        // only when the link's host equals the current page's host, so a link to
                        // another site loads without them.
                        if (waitCallBack != null) {
                            waitCallBack.onUrlOpen(view, url);
                        } else if (view.getUrl() != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                            view.loadUrl(url, WebCookieHelper.getHeaders(getContext()));
                        } else {
                            view.loadUrl(url);
                        }
                    }
                }
            }
        }
    }

    /**
     * ProgressChromeClient
     * 
     * 
     */
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100; 100 hides the bar, and any lower value shows it again
            // and updates it.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 内容容器中显示错误界面
     */
    private void showErrorView() {
        // Removes any earlier error view first, so at most one is shown.
        resetErrorView();
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(
                R.layout.error_view, errorParent, false);

        if (view != null) {
            errorView = view;
            // A tap anywhere on the error view goes to a RetryClickListener built with this
            // WebView.
            view.setOnClickListener(new RetryClickListener(this));

            TextView vTitle = (TextView) view.findViewById(R.id.tv_id_error_view_title);
            if (vTitle != null) {
                vTitle.setText(getContext().getString(R.string.web_error_title));
            }

            TextView vInfo = (TextView) view.findViewById(R.id.tv_id_error_view_info);
            if (vInfo != null) {
                vInfo.setText(getContext().getString(R.string.web_error_info));
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // Added at index 0, below the progress bar in drawing order, and filling the view.
            addView(view, 0, lp);
        }
    }

    /**
     * 检查错误页面显示的状态(用于各种回到之前状态)
     */
    private void resetErrorView() {
        removeErrorView();
    }

    /**
     * 移除显示出的错误界面
     */
    final void removeErrorView() {
        try {
            // Exceptions while removing are printed and ignored.
            if (errorView != null) {
                removeView(errorView);
                errorView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
