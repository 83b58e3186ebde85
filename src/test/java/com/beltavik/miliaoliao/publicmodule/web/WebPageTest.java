package com.beltavik.miliaoliao.publicmodule.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;
import com.beltavik.miliaoliao.publicmodule.web.web.BaseWebInterFace;

import static org.robolectric.Shadows.shadowOf;

/** Opens a server web page in the in-app web page, as the router does, and reaches its JS bridge. */
public abstract class WebPageTest extends LoggedInPageTest {

    protected WebView webView;

    /** Opens url titled title; returns the page view, with webView set. */
    protected View openWebPage(String url, String title) throws Exception {
        startHome();
        FragmentRouter.navigate(activity, activity.pageManager, "WebSingleSaveFragment",
                "{\"strValue1\":\"" + url + "\",\"strValue2\":\"" + title + "\"}");
        View page = openedPage(FragmentTag.WEB_SINGLE_SAVE_FRAGMENT);
        webView = find((ViewGroup) page.findViewById(R.id.rl_id_web_layout));
        return page;
    }

    /** The object the page's JavaScript calls as window.target. */
    protected BaseWebInterFace bridge() {
        return (BaseWebInterFace) shadowOf(webView).getJavascriptInterface(BaseWebInterFace.WEB_TAG);
    }

    private static WebView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }
}
