package com.beltavik.miliaoliao.module.home.dynamic;

import android.webkit.WebView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.module.home.HomeDataManager;
import com.beltavik.miliaoliao.publicmodule.web.web.BaseWebInterFace;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C6: the feed tab loads the server's feed page in a web view whose script bridge opens app pages. */
public class DynamicTabTest extends LoggedInPageTest {

    @Test
    public void feedTabLoadsPageAndBridgeOpensAppPage() throws Exception {
        startHome();
        activity.getWindow().getDecorView().findViewById(R.id.rl_id_tab_dynamic).performClick();
        waitFor("feed page", () -> Screen.first(activity.getWindow().getDecorView(), WebView.class) != null);
        WebView web = Screen.first(activity.getWindow().getDecorView(), WebView.class);
        String url = ((HomeDynamicCache) HomeDataManager.getInstance(activity).getData("HomeDynamic")).url;
        assertTrue(url, url.startsWith(server.getBaseUrl() + API + "dynamic/dynamic/?"));
        // The page is told through its script that its tab is shown.
        waitFor("tab shown script", () -> "javascript:webChangeIn()".equals(shadowOf(web).getLastLoadedUrl()));

        BaseWebInterFace bridge = (BaseWebInterFace) shadowOf(web).getJavascriptInterface("target");
        bridge.gotoAppPage("LeaderBoardFragment", "");
        waitFor("app page", () -> currentTag() == FragmentTag.LEADERBOARD_FRAGMENT);
    }
}
