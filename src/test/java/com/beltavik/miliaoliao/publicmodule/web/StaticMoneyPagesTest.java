package com.beltavik.miliaoliao.publicmodule.web;

import android.content.Intent;
import android.webkit.WebView;

import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.web.web.BaseWebInterFace;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G10: static H5 money pages open the synced URL (else static base + path), and the page's wxPay hands only a WeChat pay link to the system. */
public class StaticMoneyPagesTest extends AppTestBase {

    @Test
    public void pagesFollowSyncDataAndWxPayLaunchesWeChatLinkOnly() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        // The wallet URL points at the test server, so the synced entry and the expected loaded
        // URL are the same string.
        String wallet = server.getBaseUrl() + "/h5/wallet";
        reply("sync/data", "{\"version\":2,\"mapStaticWeb\":{\"WALLET_PAGE\":{\"url\":\"" + wallet
                + "\",\"title\":\"钱包\"}}}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);

        StaticWeb.openStaticWeb(activity, activity.pageManager, StaticWeb.StaticWebTag.WALLET_PAGE);
        waitFor("wallet H5", () -> wallet.equals(Screen.webUrl(activity)));
        assertEquals(FragmentTag.WEB_SINGLE_SAVE_FRAGMENT, currentTag());

        StaticWeb.openStaticWeb(activity, activity.pageManager, StaticWeb.StaticWebTag.REWARDS_SCVC);
        String scvc = server.getBaseUrl() + ApiEndpoints.bonusScvcHelpUrl + "?";
        // Only the prefix up to the question mark is checked, since the test does not fix what
        // follows it.
        waitFor("SCVC help H5", () -> Screen.webUrl(activity) != null && Screen.webUrl(activity).startsWith(scvc));

        WebView web = Screen.first(activity.getWindow().getDecorView(), WebView.class);
        BaseWebInterFace page = (BaseWebInterFace) shadowOf(web).getJavascriptInterface(BaseWebInterFace.WEB_TAG);
        // Draining the started-activity queue first means each later read shows only what the
        // preceding wxPay call launched.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what start-up launched
        }
        page.wxPay("https://pay.example/checkout");
        assertNull(shadowOf(app).getNextStartedActivity());
        page.wxPay("weixin://wap/pay?prepayid=9");
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, launched.getAction());
        assertTrue(launched.getDataString().startsWith("weixin://wap/pay?prepayid=9"));
    }
}
