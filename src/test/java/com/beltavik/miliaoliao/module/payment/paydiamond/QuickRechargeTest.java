/*
 * Opens the quick recharge dialog through the router, picks the second of two packs from the price
 * list, and submits three times: on WeChat with no WeChat app, on Alipay answered unpaid, and on
 * Alipay with PayTask set to report paid. Before each submit, the recharge/wrap/data reply is
 * replaced to suit the channel. After each one, the recorded request and whether the dialog is
 * showing are checked.
 */
package com.beltavik.miliaoliao.module.payment.paydiamond;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** G2: the quick recharge dialog pays the diamond pack the user picks; unpaid Alipay and missing WeChat keep it open, paid Alipay closes it. */
public class QuickRechargeTest extends AppTestBase {

    @Test
    public void packIsPaidOnlyWhenThePaymentSucceeds() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        // Two packs are offered, so the checks below show the pack tapped, priceId 12 with money
        // 60, is the one ordered rather than the first.
        reply("category/price/list", "{\"prices\":[{\"priceId\":11,\"money\":30,\"title\":\"300钻\"},"
                + "{\"priceId\":12,\"money\":60,\"title\":\"600钻\"}]}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        FragmentRouter.navigate(activity, activity.pageManager, "PayDiamondDlg",
                "{\"strValue1\":\"快速充值\",\"strValue2\":\"1\"}");
        waitFor("recharge dialog", () -> ShadowDialog.getLatestDialog() instanceof PayDiamondDlg
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog asks for the price list with category 1.
        assertEquals(1, JSONObject.parseObject(server.lastRequest(API + "category/price/list").body)
                .getIntValue("category"));
        // The submit button is found once and reused for all three attempts.
        View submit = dialog.findViewById(R.id.pay_diamond_submit_btn);
        waitFor("packs", () -> Screen.find(dialog.getWindow().getDecorView(), "600钻") != null);
        Screen.tap(dialog.getWindow().getDecorView(), "600钻");

        // WeChat is the default channel; with no WeChat app the payment fails and the dialog stays.
        reply("recharge/wrap/data", "{\"channel\":2,\"signData\":\"{\\\"appid\\\":\\\"wx1\\\"}\"}");
        submit.performClick();
        waitFor("wechat result", () -> "支付失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = JSONObject.parseObject(server.lastRequest(API + "recharge/wrap/data").body);
        assertEquals(2, sent.getIntValue("channel"));
        assertEquals(12, sent.getLongValue("priceId"));
        assertEquals(60, sent.getLongValue("money"));
        assertTrue(dialog.isShowing());

        // Alipay answers unpaid: still a failure.
        ShadowToast.reset();
        // The toasts were reset just above, so the wait below can only match this Alipay attempt's
        // toast and not the WeChat one with the same text.
        reply("recharge/wrap/data", "{\"channel\":1,\"signData\":\"order=1\"}");
        // Tapping the Alipay row switches the channel, which the recorded channel 1 confirms.
        dialog.findViewById(R.id.rl_alipay).performClick();
        submit.performClick();
        waitFor("alipay unpaid", () -> "支付失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, JSONObject.parseObject(server.lastRequest(API + "recharge/wrap/data").body)
                .getIntValue("channel"));
        assertTrue(dialog.isShowing());

        // The paid flag is set statically on PayTask, so finally resets it even if a wait fails.
        PayTask.setPaidForTest(true);
        try {
            submit.performClick();
            waitFor("alipay paid", () -> ShadowToast.showedToast("支付成功"));
            // Only the paid answer closes the dialog.
            assertFalse(dialog.isShowing());
        } finally {
            PayTask.setPaidForTest(false);
        }
    }
}
