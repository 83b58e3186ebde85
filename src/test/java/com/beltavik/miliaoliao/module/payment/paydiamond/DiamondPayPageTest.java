/*
 * Opens the diamond payment page through the router, with the pack given as JSON inside strValue1,
 * then submits three times: with only income chosen, with Alipay added but unpaid, and with
 * PayTask set to report paid. The recharge/wrap/data request recorded on the second submit is read
 * back to check the amounts. The page tag shows whether the page stayed open or went back home.
 */
package com.beltavik.miliaoliao.module.payment.paydiamond;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** G3: the diamond payment page orders the chosen pack, paying part from income and the rest by Alipay; unpaid stays, paid goes back. */
public class DiamondPayPageTest extends AppTestBase {

    @Test
    public void packIsOrderedAndPaidByIncomeAndAlipay() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        reply("recharge/wrap/data", "{\"channel\":1,\"signData\":\"order=21\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        // strValue1 is itself a JSON string, so its quotes are escaped twice: once for the outer
        // JSON and once for Java.
        FragmentRouter.navigate(activity, activity.pageManager, "PayDiamondFragment",
                "{\"strValue1\":\"{\\\"priceId\\\":21,\\\"money\\\":30,\\\"diamond\\\":300,\\\"income\\\":10,\\\"ratio\\\":0.5}\",\"strValue2\":\"0\"}");
        waitFor("pay page", () -> currentTag() == FragmentTag.DIAMON_PAY);
        assertEquals("购买：300钻", ((TextView) activity.findViewById(R.id.pay_diamond_content)).getText().toString());
        assertEquals("30元", ((TextView) activity.findViewById(R.id.pay_diamond_money)).getText().toString());
        // The pack's income of 10 is shown as the deduction amount.
        assertEquals("抵扣金额 : 10元", ((TextView) activity.findViewById(R.id.tv_income_name)).getText().toString());

        // Income is chosen first; it covers only part of the price, so a paid channel must be added.
        activity.findViewById(R.id.pay_diamond_submit_btn).performClick();
        // Income 10 is less than the price 30, so submitting with income alone is refused until a
        // payment channel is chosen.
        waitFor("income short", () -> "抵扣金额不足,请选择支付方式".equals(ShadowToast.getTextOfLatestToast()));
        View alipayRow = activity.findViewById(R.id.rl_alipay);
        alipayRow.performClick();
        assertTrue(alipayRow.findViewById(R.id.tv_alipay_select_icon).isEnabled()); // its marker, in the tapped row
        activity.findViewById(R.id.pay_diamond_submit_btn).performClick();
        waitFor("unpaid", () -> "支付失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = JSONObject.parseObject(server.lastRequest(API + "recharge/wrap/data").body);
        assertEquals(1, sent.getIntValue("channel"));
        assertEquals(21, sent.getLongValue("priceId"));
        // The Alipay amount is the price less the income, 30 − 10 = 20, and the income 10 is sent
        // alongside it.
        assertEquals(20.0, sent.getDoubleValue("money"), 0.001);
        assertEquals(10.0, sent.getDoubleValue("income"), 0.001);
        assertEquals(1, sent.getIntValue("category"));
        // An unpaid answer leaves the payment page open.
        assertEquals(FragmentTag.DIAMON_PAY, currentTag());

        // The paid flag is set statically on PayTask, so finally resets it even if a wait fails,
        // and later tests start unpaid.
        PayTask.setPaidForTest(true);
        try {
            activity.findViewById(R.id.pay_diamond_submit_btn).performClick();
            waitFor("paid", () -> ShadowToast.showedToast("支付成功"));
            waitFor("back home", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        } finally {
            PayTask.setPaidForTest(false);
        }
    }
}
