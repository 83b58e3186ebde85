/*
 * Shows the dynamic home tab as a web page. The page is managed through HomeDynamicUIClr, which is
 * created in inflateLayout and attached in init. The lifecycle keeps it in step: onPause releases
 * the bridge and closes any share dialog, onResume attaches again only after such a release,
 * onShow notifies the page, and onDestroy detaches and drops the controller. WebViewCallback turns
 * bridge events into a reload, in-app navigation or a share dialog.
 */
package com.beltavik.miliaoliao.module.home.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.home.baseclr.BaseHomeView;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;
import com.beltavik.miliaoliao.publicmodule.web.web.BaseWebInterFace;
import com.beltavik.miliaoliao.third.authsharepay.ShareBottomDialog;

import frame.actionFrame.eaction.EActionMessage;

public class MainHomeDynamicView extends BaseHomeView {

    /**
     * At most one share dialog is kept; onShare and onPause dismiss the old one before dropping
     * it.
     */
    private ShareBottomDialog mShareBottomDialog;
    private LayoutInflater mInflater;
    private RelativeLayout webLayout;

    private HomeDynamicUIClr uiClr;
    /**
     * True from onPause until the next onResume, so the first onResume after init does not attach
     * a second time.
     */
    private boolean released;

    public MainHomeDynamicView(Context context) {
        super(context);
    }

    public MainHomeDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainHomeDynamicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void inflateLayout(Context mContext) {
        mInflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.main_home_dynamic_view,
                this, false);

        addView(view);

        webLayout = (RelativeLayout) view.findViewById(R.id.rl_id_web_layout);

        // The controller is created here, so init and all later lifecycle calls depend on
        // inflateLayout having run first.
        uiClr = new HomeDynamicUIClr(context);
    }

    @Override
    public void init() {
        // No wait callback is passed, and each attach creates a new WebViewCallback that replaces
        // the bridge's earlier one.
        uiClr.attachWebView(mInflater, this, webLayout, new WebViewCallback(), null);
    }

    @Override
    public void onResume() {
        // What onPause released is attached again.
        if (released && uiClr != null) {
            released = false;
            // On this attach the cached WebView is still in webLayout, so attachWebView empties
            // webLayout and adds the WebView back with new callbacks.
            uiClr.attachWebView(mInflater, this, webLayout, new WebViewCallback(), null);
        }
    }

    @Override
    public void onPause() {
        // On pause only the bridge and callbacks are released; the WebView stays in webLayout.
        // onResume attaches them again; only onDestroy detaches it.
        if (uiClr != null) {
            uiClr.releaseWebView();
            released = true;
        }

        // Closing the dialog on pause means a share that was open is gone after resume; a new
        // onShare shows a fresh one.
        if(mShareBottomDialog != null) {
            mShareBottomDialog.dismiss();
            mShareBottomDialog = null;
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {
        if (uiClr != null) {
            uiClr.notifyWebChanged();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean canGoBack() {
        // Back navigation is never given to this page; the web history is not consulted.
        return false;
    }

    @Override
    public void onDestroy() {
        if (uiClr != null) {
            uiClr.detachWebView();
            // With uiClr null, later onResume, onShow and reload events do nothing.
            uiClr = null;
        }
    }

    @Override
    public void onEAction(EActionMessage event) {

    }

    public class WebViewCallback implements BaseWebInterFace.Callback {
        @Override
        public void onAction(int action) {
            // Only action 100 is handled, by reloading through the controller; all other action
            // codes are ignored.
            switch (action) {
                // 重新加载页面
                case 100:
                    if (uiClr != null) {
                        uiClr.reloadWebView();
                    }
                    break;
            }
        }

        @Override
        public void onGotoWeb(String title, String url) {

        }

        @Override
        public void onGotoAppPage(String action, String param) {
            if (!TextUtils.isEmpty(action)) {
                // Navigation needs an action name; param is passed through as given, even when
                // empty.
                FragmentRouter.navigate(context, fragmentManager, action, param);
            }
        }

        @Override
        public void onShare(String key, String value, String imagePath) {
            // A share needs a value; key and imagePath are passed through as given, and any open
            // dialog is replaced so only one is shown.
            if (!TextUtils.isEmpty(value)) {
                if (mShareBottomDialog != null) {
                    mShareBottomDialog.dismiss();
                    mShareBottomDialog = null;
                }
                mShareBottomDialog = new ShareBottomDialog(context, key, value, null, imagePath);
                mShareBottomDialog.show();
            }
        }

        @Override
        public void onGotoUrl(String url) {

        }

    }
}
