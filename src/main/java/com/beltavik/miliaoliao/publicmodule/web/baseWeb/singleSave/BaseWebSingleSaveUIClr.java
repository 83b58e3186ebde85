/*
 * Binds a WebView kept in a PageCache page into a caller's container, so one WebView can outlive
 * the screen that shows it, and drives that view's lifecycle. bindWebView takes the current cache
 * page and either reuses its WebView or inflates a new one and loads the page URL. It then wires
 * the shared WebInterFace bridge and pushes user data into the page. detachWebView only unhooks
 * the view and leaves it in the cache for the next bind, while destroyWebView tears it down and
 * clears it from the page, so a later bind builds a fresh one. loadUrl records the address in the
 * current page even when no view is bound.
 */
package com.beltavik.miliaoliao.publicmodule.web.baseWeb.singleSave;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.web.web.BaseWebInterFace;
import com.beltavik.miliaoliao.publicmodule.web.web.ProgressWebView;
import com.beltavik.miliaoliao.publicmodule.web.web.WebCookieHelper;
import com.beltavik.miliaoliao.publicmodule.web.web.WebInterFace;

import frame.dataFrame.BaseUIClr;

/**
 * 使用单例保存webview组件的基础UIClr<br>
 * 在使用webview组件的地方实现pause resume destroy reload等
 * 
 * 
 */
public abstract class BaseWebSingleSaveUIClr extends BaseUIClr {

    /**
     * Container the view was last added to; destroyWebView removes the view from it.
     */
    private RelativeLayout container;

    /**
     * View currently bound; it is null before a bind and after detach or destroy, and while it is
     * null the other methods skip their work or pass null on.
     */
    private ProgressWebView webView;

    /**
     * Created during field initialization, which runs before a subclass constructor body, so
     * createPageCache implementations cannot rely on their own instance fields yet; a null result
     * makes bindWebView do nothing.
     */
    private PageCache pageCache = createPageCache();

    public BaseWebSingleSaveUIClr(Context context) {
        super(context);
    }

    /**
     * 创建一个PageCache对象
     * 
     * @return
     */
    protected abstract PageCache createPageCache();

    /**
     * 绑定获取WebView并添加到webViewContainer中<br>
     * <br>
     * 结束WebView后，可以使用{@link BaseWebSingleSaveUIClr#destroyWebView()
     * destroyWebView}销毁WebView，再次使用需要重新绑定
     * 
     * @param inflater
     * @param webViewParent
     * @param webViewContainer
     */
    public void bindWebView(LayoutInflater inflater, ViewGroup webViewParent,
            RelativeLayout webViewContainer, TextView textTitle, View vLine,
            BaseWebInterFace.Callback callback, ProgressWebView.WaitCallBack wait) {
        if (pageCache != null) {
            PageCache.Page page = pageCache.currentPage();
            // With an empty page stack nothing is bound, and the view and container fields keep
            // their previous values.
            if (page == null) {
                return;
            }
            if (textTitle != null && !TextUtils.isEmpty(page.title)) {
                textTitle.setText(page.title);
            }
            // The divider is only hidden here and never shown again, so a reused divider stays
            // hidden after a page with no title.
            if (TextUtils.isEmpty(page.title) && vLine != null) {
                // 没有标题的话，横线也隐藏掉
                vLine.setVisibility(View.GONE);
            }

            webView = page.webView;
            container = webViewContainer;

            try {
                if (webView != null) {
                    // Takes the cached view out of whatever layout held it on the last bind,
                    // because Android's addView throws when the child already has a parent;
                    // removeAllViews also clears any siblings in that old parent, and a parent
                    // that is not a RelativeLayout throws here and lands in the catch below.
                    RelativeLayout parent = (RelativeLayout) webView.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                }
                // webview obj lost
                else if (webView == null && !TextUtils.isEmpty(page.url)) {
                    // Cache miss: a fresh view is built from the saved URL, sent the cookies and
                    // headers with its first load, and stored in the current page so later binds
                    // reuse it; when both the view and the URL are missing, nothing is added to
                    // the container.
                    webView = (ProgressWebView)inflater.inflate(R.layout.add_base_webview_view, webViewParent, false);
                            
                    webView.getSettings().setJavaScriptEnabled(true);
                    // 支持缩放html中的meta标签
                    webView.getSettings().setUseWideViewPort(true);
                    // 自适应屏幕
                    webView.getSettings().setLoadWithOverviewMode(true);
                    WebCookieHelper.syncCookies(mContext, webView, page.url);
                    webView.loadUrl(page.url, WebCookieHelper.getHeaders(mContext));

                    pageCache.attachWebView(webView);
                }
                if (webView != null && webViewContainer != null) {

                    // Cookies are synced again for reused views too, before the bridge is rewired.
                    if (!TextUtils.isEmpty(page.url)) {
                        WebCookieHelper.syncCookies(mContext, webView, page.url);
                    }

                    // 设置js交互接口
                    WebInterFace webInterFace = WebInterFace
                            .getInstance(mContext);
                    webInterFace.setWebInterFaceCallBack(callback);
                    webView.setWebViewWaitCallBack(wait);
                    
                    // Drops any bridge object left under the same name before registering the
                    // shared instance, whose callback now points at this screen.
                    webView.removeJavascriptInterface(BaseWebInterFace.WEB_TAG);
                    webView.addJavascriptInterface(webInterFace,
                            BaseWebInterFace.WEB_TAG);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    webViewContainer.addView(webView, lp);

                    // 刷新业务数据
                    WebInterFace.updateData(mContext, webView);
                }
            } catch (Exception e) {
                // Any failure is printed and swallowed, so a bind can end half done, for example
                // with webView set but not added to the container.
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是否能返回到上一层页面
     * 
     * @return
     */
    public boolean canGoBack() {
        // True only once the bound view has finished loading its current page; false while it is
        // loading or when nothing is bound.
        return null != webView ? webView.isPageFinished() : false;
    }

    /**
     * 销毁webview对象
     */
    public void destroyWebView() {
        if (null != webView) {
            // 若WebView作为单例被后续继续使用，需要先调用清空资源的接口，防止本次webView中存在的信息被下次显示出来。
            webView.clearCache(true);
            webView.setWebViewWaitCallBack(null);
            webView.removeJavascriptInterface(BaseWebInterFace.WEB_TAG);
            
            final int sVersion = android.os.Build.VERSION.SDK_INT;
            // Below API 21 the view is destroyed before it leaves the container; from 21 up it is
            // removed first and then destroyed.
            if (sVersion < 21) {
                webView.removeAllViews();
                webView.destroy();
                if (null != container) {
                    container.removeView(webView);
                }
            } else {
                if (null != container) {
                    container.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            }
            if (pageCache != null) {
                PageCache.Page page = pageCache.currentPage();
                // Clears the page reference only when it still points at this view, so the next
                // bindWebView inflates a new view from page.url instead of reusing a destroyed
                // one.
                if (page != null && page.webView == webView) {
                    page.webView = null;
                }
            }
            webView = null;
        }
    }

    /**
     * 停止web
     */
    public void pauseWeb() {
        if (null != webView) {
            webView.onPause();
        }
    }

    /**
     * 重新开启web
     */
    public void resumeWeb() {
        if (null != webView) {
            webView.onResume();
        }

    }

    /**
     * 解除webView的绑定
     */
    public void detachWebView() {
        // Unlike destroyWebView, this leaves the view alive inside its cache page, so the next
        // bindWebView reuses it with its loaded content.
        if (null != webView) {
            webView.setWebViewWaitCallBack(null);
            webView.removeJavascriptInterface(BaseWebInterFace.WEB_TAG);
            this.webView = null;
        }
        // Runs even when nothing is bound, so the shared bridge stops forwarding page events to
        // this screen.
        WebInterFace.getInstance(mContext).setWebInterFaceCallBack(null);

    }

    /**
     * 重新加载当前显示在webView的地址
     */
    public void reloadWeb() {
        if (null != webView) {
            webView.reload();
        }
    }

    /**
     * 通知h5的页面返回上一层
     */
    public void goBackWeb() {
        WebInterFace.requestGoBack(mContext, webView);
    }

    /**
     * 加载指定的url
     * 
     * @param url
     */
    public void loadUrl(String url) {
        // An empty URL or a missing view skips the load, but the URL is still saved below.
        if (!TextUtils.isEmpty(url) && null != webView) {
            WebCookieHelper.syncCookies(mContext, webView, url);
            webView.loadUrl(url, WebCookieHelper.getHeaders(mContext));
        }
        PageCache.Page page = pageCache.currentPage();
        if (page != null) {
            // The saved URL, even an empty one, is what bindWebView loads if the page's view is
            // later lost.
            page.url = url;
        }
    }
}
