package com.beltavik.miliaoliao.publicmodule.web;

import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: the in-app web page loads the given address under its title and is sent the user; the page's JS opens an app page. */
public class WebSingleSaveTest extends WebPageTest {

    @Test
    public void webPageLoadsAndBridgeOpensAppPage() throws Exception {
        String url = server.getBaseUrl() + "/web/activity.html";
        View page = openWebPage(url, "Activity");
        assertEquals("Activity", text(page, R.id.titlebar_title));
        String pushed = shadowOf(webView).getLastLoadedUrl();
        assertTrue(pushed, pushed.startsWith("javascript:updateUserInfo('") && pushed.contains("userInfo"));

        bridge().gotoAppPage("IntimateListFragment", null);
        openedPage(FragmentTag.INTIMATE_LIST_FRAGMENT);
    }

    @Test
    public void tappedLinkThatRedirectsAtOnceReachesItsTarget() throws Exception {
        openWebPage(server.getBaseUrl() + "/web/activity.html", "Activity");
        String target = server.getBaseUrl() + "/web/prize.html";
        // The WebView asks the page's client for the tapped link, then at once for the server's redirect.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.getBaseUrl() + "/web/go.html");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, target);
        assertEquals(target, shadowOf(webView).getLastLoadedUrl());
    }
}
