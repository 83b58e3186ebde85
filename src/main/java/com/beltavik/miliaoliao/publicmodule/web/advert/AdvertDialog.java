/*
 * Shows a full-width dialog holding a transparent WebView that loads an advert page with cookie
 * headers. The page talks back through a JavaScript bridge named "target", a DlgWebInterFace whose
 * callbacks land in JsCallback. Through it the page can close the dialog, load another URL inside
 * it, or ask the owner via AdvertCallback to open a web page or an app fragment, after which the
 * dialog closes. The WebViewWait client also closes the dialog when it fires its finish callback.
 * dismiss tears the WebView down and notifies the listener's onDismiss.
 */
package com.beltavik.miliaoliao.publicmodule.web.advert;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;
import com.beltavik.miliaoliao.publicmodule.web.web.BaseWebInterFace;
import com.beltavik.miliaoliao.publicmodule.web.web.DlgWebInterFace;
import com.beltavik.miliaoliao.publicmodule.web.web.WebCookieHelper;
import com.beltavik.miliaoliao.publicmodule.web.web.WebInterFace;
import com.beltavik.miliaoliao.publicmodule.web.web.WebViewWait;

import tools.utils.DeviceInfo;

public class AdvertDialog extends Dialog {

    public interface AdvertCallback {
        void onOpenPage(String title, String url);
        void onOpenFragment(final String fragment, final String urlParams);
        void onDismiss();
    }

    private Context context;

    private String url;

    private View contentView;
    private WebView webView;
    private WebViewWait webViewWait;

    private AdvertCallback listener;

    public AdvertDialog(Context context, String url) {
        super(context, R.style.XiNiaoWidgetDialog);
        this.context = context;
        this.url = url;

        // Inflated without a parent; the layout params are supplied later to setContentView.
        contentView = LayoutInflater.from(AdvertDialog.this.context).inflate(R.layout.advert_dialog_view, null);
        if (contentView != null) {
            webView = contentView.findViewById(R.id.wv_id_advert_dialog_view_webview);
            if (webView != null) {
                // Color 0 is fully transparent ARGB, so only the page content draws over the
                // dialog.
                webView.setBackgroundColor(0);
                webViewWait = new WebViewWait(AdvertDialog.this.context);
                webViewWait.setFinishListener(new AdvertDialogDismissListener(this));

                webView.getSettings().setJavaScriptEnabled(true);  //允许使用js
                webView.getSettings().setUseWideViewPort(true);  //使页面自适应屏幕
                webView.getSettings().setLoadWithOverviewMode(true);  //缩放至屏幕的大小
                webView.setWebViewClient(webViewWait);
                DlgWebInterFace dlgWebInterFace = new DlgWebInterFace(context);
                dlgWebInterFace.setWebInterFaceCallBack(new JsCallback());
                // Page scripts reach the bridge under the name "target".
                webView.addJavascriptInterface(dlgWebInterFace, "target");  //添加Javascript调用的接口
            }

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Width becomes the screen width in pixels, while height stays wrap_content.
            layoutParams.width = DeviceInfo.getDisplayMetrics2(context).widthPixels;  //屏幕宽度
            setContentView(contentView, layoutParams);
            DialogHelper.setupDialog(this);
        }
    }

    public void setListener(AdvertCallback advertCallback) {
        this.listener = advertCallback;
    }

    @Override
    public void show() {
        // With a null or empty url the dialog never appears and no callback fires.
        if (null == url || url.length() < 1) return;

        super.show();

        if (webView != null) {
            // The page loads only after the dialog is showing.
            webView.loadUrl(url, WebCookieHelper.getHeaders(context));
        }
    }

    @Override
    public void dismiss() {
        WebInterFace.getInstance(context).setWebInterFaceCallBack(null);
        if (webViewWait != null) {
            webViewWait.onLoadDone();
        }
        if (webView != null) {
            // Assumes the layout places the WebView directly inside a RelativeLayout. Removing
            // that parent's children detaches the WebView before it is destroyed.
            ViewGroup viewGroup = (RelativeLayout) webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            // Loading a blank page stops the current page before destroy is called.
            webView.loadUrl("about:blank");
            webView.destroy();
            // Cleared so that loadUrl and any later dismiss skip the destroyed WebView.
            webView = null;
        }
        // The listener hears of the close before the base dialog is dismissed.
        if (listener != null) {
            listener.onDismiss();
        }
        super.dismiss();
    }

    private void loadUrl(String url) {
        if (webView != null && url != null) {
            webView.loadUrl(url, WebCookieHelper.getHeaders(context));
        }
    }

    /**
     * Receives calls from the page's JavaScript bridge.
     */
    private class JsCallback implements BaseWebInterFace.Callback {

        @Override
        public void onAction(int tag) {
            switch (tag) {
                // Only action tag 2 closes the dialog; other tags are ignored.
                case 2:
                    dismiss();
                    break;
            }
        }

        @Override
        public void onShare(String shareUrl, String shareText, String shareTitle) {
        }

        @Override
        public void onGotoUrl(String url) {
            // Navigates inside the same dialog WebView, not in a new page.
            if (!TextUtils.isEmpty(url))
                loadUrl(url);
        }

        /**
         * 打开外部网页
         */
        @Override
        public void onGotoWeb(String title, final String url) {
            // Needs a title, a url and a listener; otherwise nothing happens and the dialog stays
            // open.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url) && listener != null) {
                listener.onOpenPage(title, url);
                dismiss();
            }
        }

        @Override
        public void onGotoAppPage(final String fragmentName, final String urlParams) {
            // urlParams may be empty, and is passed on as given.
            if (!TextUtils.isEmpty(fragmentName) && listener != null) {
                listener.onOpenFragment(fragmentName, urlParams);
                dismiss();
            }
        }
    }
}
