/*
 * Buys a guard in two places for a logged-in user. The guard page, opened with anchor 42, asks for
 * category 5 prices, and its 守护TA button opens the web checkout. The guard sheet, opened with
 * anchor 43, sends a recharge/wrap/data order with the same price id and category when 守护TA is
 * tapped. The staged reply then leads only to the failure toast, and the sheet stays open.
 */
package com.beltavik.miliaoliao.module.guard.guardbuy;

import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** G6: the guard page lists the anchor's category 5 prices and a row opens the H5 checkout; the sheet pays by WeChat only, which fails here. */
public class GuardPurchaseTest extends AppTestBase {

    /**
     * %s becomes the test server's base address in actionUrl.
     */
    private static final String PRICES = "{\"guardInfo1\":\"守护特权\",\"prices\":["
            + "{\"priceId\":51,\"money\":188,\"title\":\"守护一月\",\"buttonName\":\"守护TA\",\"actionUrl\":\"%s/h5/guard\"}]}";

    @Test
    public void guardPageOpensCheckoutAndSheetNeedsWeChat() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        reply("category/price/list", String.format(PRICES, server.getBaseUrl()));
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        FragmentRouter.navigate(activity, activity.pageManager, "GuardBuyFragment", "{\"strValue1\":\"42\"}");
        // Waiting for the title as well as the tag makes sure the prices are drawn before the
        // button is tapped.
        waitFor("guard prices", () -> currentTag() == FragmentTag.GUARD_BUY_FRAGMENT
                && Screen.find(activity.getWindow().getDecorView(), "守护一月") != null);
        JSONObject asked = JSONObject.parseObject(server.lastRequest(API + "category/price/list").body);
        assertEquals(5, asked.getIntValue("category"));
        assertEquals(42, asked.getLongValue("anchorId"));
        Screen.tap(activity.getWindow().getDecorView(), "守护TA");
        waitFor("checkout", () -> currentTag() == FragmentTag.WEB_SINGLE_SAVE_FRAGMENT);

        FragmentRouter.navigate(activity, activity.pageManager, "GuardBuyDialog", "{\"strValue1\":\"43\"}");
        waitFor("guard sheet", () -> ShadowDialog.getLatestDialog() instanceof GuardBuyDialog
                && Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "守护TA") != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Staged just before the tap, as the order reply the sheet's tap will receive.
        reply("recharge/wrap/data", "{\"channel\":2,\"signData\":\"{\\\"appid\\\":\\\"wx1\\\"}\"}");
        Screen.tap(sheet.getWindow().getDecorView(), "守护TA");
        waitFor("no wechat", () -> "支付失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = JSONObject.parseObject(server.lastRequest(API + "recharge/wrap/data").body);
        assertEquals(51, order.getLongValue("priceId"));
        assertEquals(5, order.getIntValue("category"));
        assertEquals(43, order.getLongValue("anchorId"));
        // After the failure the sheet stays open.
        assertTrue(sheet.isShowing());
    }
}
