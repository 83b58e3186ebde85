/*
 * Drives the VIP flows against the test server. Canned replies are set first, and the app starts
 * logged in on home. Pages and dialogs are opened by name through FragmentRouter, and each step
 * waits for the screen or the recorded request before asserting. The centre half checks the price
 * request, the checkout and the advert shown on leaving. The sheet half reuses the same price
 * reply and checks the order it sends, then that payment fails while the sheet stays open.
 */
package com.beltavik.miliaoliao.module.vip;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;
import com.beltavik.miliaoliao.publicmodule.web.advert.AdvertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** G5: the VIP centre lists category 6 prices, a row opens the H5 checkout and leaving shows its advert; the quick sheet pays by WeChat only, which fails here. */
public class VipMembershipTest extends AppTestBase {

    /**
     * A format template: every %1$s becomes the server's base URL, so the buy link and the single
     * row's checkout both point at the test server; priceId 61 is what the sheet later orders.
     */
    private static final String PRICES = "{\"vipInfo1\":\"尊享特权\",\"vipBuyUrl\":\"%1$s/h5/vipad\",\"prices\":["
            + "{\"priceId\":61,\"money\":98,\"title\":\"月度VIP\",\"buttonName\":\"开通\",\"actionUrl\":\"%1$s/h5/vip\"}]}";

    @Test
    public void centreOpensCheckoutAndSheetNeedsWeChat() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        reply("category/price/list", String.format(PRICES, server.getBaseUrl()));
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        FragmentRouter.navigate(activity, activity.pageManager, "MyVipFragment", null);
        // Prices arrive after the page opens, so the wait needs both the page tag and the row
        // title.
        waitFor("vip prices", () -> currentTag() == FragmentTag.MY_VIP_FRAGMENT
                && Screen.find(activity.getWindow().getDecorView(), "月度VIP") != null);
        assertTrue(Screen.find(activity.getWindow().getDecorView(), "尊享特权") != null);
        assertEquals(6, JSONObject.parseObject(server.lastRequest(API + "category/price/list").body)
                .getIntValue("category"));
        Screen.tap(activity.getWindow().getDecorView(), "开通");
        waitFor("checkout", () -> currentTag() == FragmentTag.WEB_SINGLE_SAVE_FRAGMENT);

        // Back to the centre; leaving it shows its advert, closing that stays, the next tap on back leaves.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor("centre again", () -> currentTag() == FragmentTag.MY_VIP_FRAGMENT);
        // The title bar's back button is looked up once, and the same view is clicked twice below,
        // since the centre stays open after the advert closes.
        View back = activity.getSupportFragmentManager().findFragmentByTag(FragmentTag.MY_VIP_FRAGMENT.name())
                .getView().findViewById(R.id.titlebar_left_btn);
        back.performClick();
        waitFor("advert", () -> ShadowDialog.getLatestDialog() instanceof AdvertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Backing out of the advert only closes it; the page under it must not change.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals(FragmentTag.MY_VIP_FRAGMENT, currentTag());
        back.performClick();
        waitFor("left centre", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);

        FragmentRouter.navigate(activity, activity.pageManager, "MyVipBuyDialog", "{\"strValue1\":\"42\"}");
        waitFor("vip sheet", () -> ShadowDialog.getLatestDialog() instanceof MyVipBuyDialog
                && Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开通") != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet asks for prices with strValue1 as anchorId, 42 here, and gets the same PRICES
        // reply as the centre.
        assertEquals(42, JSONObject.parseObject(server.lastRequest(API + "category/price/list").body)
                .getLongValue("anchorId"));
        // The order reply carries sign data for WeChat payment; with no WeChat to hand it to here,
        // the tap ends in the failure toast.
        reply("recharge/wrap/data", "{\"channel\":2,\"signData\":\"{\\\"appid\\\":\\\"wx1\\\"}\"}");
        Screen.tap(sheet.getWindow().getDecorView(), "开通");
        waitFor("no wechat", () -> "支付失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = JSONObject.parseObject(server.lastRequest(API + "recharge/wrap/data").body);
        assertEquals(61, order.getLongValue("priceId"));
        assertEquals(6, order.getIntValue("category"));
        // A failed payment leaves the sheet open.
        assertTrue(sheet.isShowing());
    }
}
