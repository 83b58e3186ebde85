/*
 * Fragment that shows one web page under a title bar. Its WebSingleSaveUIClr owns the WebView and
 * page cache, and lifecycle calls pause, resume, refresh, detach and destroy it. JsCallback lets
 * page script load URLs, open app pages, share, go back or reload. The back key first steps back
 * inside the web history, at most twice per fragment instance, before refreshing the page and
 * returning false.
 */
package com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;
import com.beltavik.miliaoliao.publicmodule.web.web.BaseWebInterFace;
import com.beltavik.miliaoliao.third.authsharepay.ShareBottomDialog;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.List;

public class WebSingleSaveFragment extends BaseFragment implements View.OnClickListener {
    private WebSingleSaveUIClr uiClr;
    /**
     * Set when page script asks to leave, so the back key stops walking the web history.
     */
    private boolean exitRequested;
    private ShareBottomDialog shareDialog;
    /**
     * Counts web back steps taken by the back key. It is only incremented, so it caps them at two.
     */
    private int backCount = 0;

    public WebSingleSaveFragment() {
        exitRequested = false;
    }

    @Override
    public BaseUIClr createUiModel() {
        return new WebSingleSaveUIClr(activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup contentView) {
        pageName = "WebSingleSaveFragment";
        // 页面布局
        rootView = inflater.inflate(R.layout.def_web_single_save_fragment, contentView, false);

        // 找到各个View控件
        TextView titleView = (TextView) rootView.findViewById(R.id.titlebar_title);
        View titleViewGroup = rootView.findViewById(R.id.rl_id_title_layout);
        RelativeLayout webViewLayout = (RelativeLayout) rootView.findViewById(R.id.rl_id_web_layout);
        // title栏的back按钮
        LinearLayout backLabel = (LinearLayout) rootView.findViewById(R.id.titlebar_left_btn);
        if (backLabel != null) {
            backLabel.setOnClickListener(this);
        }

        // The cast matches the type createUiModel returns.
        uiClr = ((WebSingleSaveUIClr) uiModel);
        uiClr.bindWebView(inflater, contentView, webViewLayout, titleView, titleViewGroup, new JsCallback(), null);
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onNetworkDisconnected() {

    }

    @Override
    public void onNetworkConnected() {

    }

    @Override
    public boolean shouldRefresh() {
        // For example, with three history entries: the first press goes back (count 1), the second
        // goes back (count 2), and the third refreshes the page and returns false.
        if (backCount < 2 && uiClr != null && uiClr.canGoBack() && !exitRequested) {
            // 返回键，如果能后退页面
            backCount ++;
            uiClr.goBackWeb();
            return true;
        } else {
            if (uiClr != null) {
                // refreshPage pops the top entry from the page cache.
                uiClr.refreshPage();
            }
            return false;
        }
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    @Override
    protected List<Integer> getEventIds() {
        return null;
    }

    @Override
    protected void onActionMessage(EActionMessage actMsg) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (uiClr != null) {
            uiClr.pauseWeb();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (uiClr != null) {
            uiClr.resumeWeb();
        }
    }

    @Override
    public void release() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        // Detach runs before super.release; onDestroy later destroys the WebView.
        if (uiClr != null) {
            uiClr.detachWebView();
        }

        super.release();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();

        if (uiClr != null) {
            uiClr.refreshPage();
        }
    }

    @Override
    public void onDestroy() {
        // 销毁web
        if (uiClr != null) {
            uiClr.destroyWebView();
            // Nulling uiClr turns later JsCallback, pause and resume calls that touch it into
            // no-ops.
            uiClr = null;
        }

        super.onDestroy();
    }

    /**
     * Receives calls from page script through BaseWebInterFace. Branches that use uiClr check it
     * for null first.
     */
    public class JsCallback implements BaseWebInterFace.Callback {

        @Override
        public void onGotoUrl(String url) {
            if (!TextUtils.isEmpty(url) && uiClr != null) {
                uiClr.loadUrl(url);
            }
        }

        @Override
        public void onGotoWeb(String title, String url) {
        }

        @Override
        public void onGotoAppPage(String url, String title) {
            // Empty URLs are ignored; otherwise FragmentRouter picks the app page.
            if (!TextUtils.isEmpty(url)) {
                FragmentRouter.navigate(activity, pageNavigator, url, title);
            }
        }

        @Override
        public void onShare(String logoUrl, String title, String content) {
            // An untitled share is ignored. An open dialog is dismissed before the new one is
            // created, so only one is shown.
            if (!TextUtils.isEmpty(title)) {
                if (shareDialog != null) {
                    shareDialog.dismiss();
                    shareDialog = null;
                }
                shareDialog = new ShareBottomDialog(activity, logoUrl, title, null, content);
                shareDialog.show();
            }
        }

        @Override
        public void onAction(int action) {
            switch (action) {
                case 1:// 返回
                    // The flag is set before going back, so shouldRefresh no longer steps through
                    // web history if it is called again.
                    exitRequested = true;
                    pageNavigator.goBack();
                    break;
                case 100:// 重新加载
                    if (uiClr != null) {
                        uiClr.reloadWeb();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                break;
        }
    }
}
