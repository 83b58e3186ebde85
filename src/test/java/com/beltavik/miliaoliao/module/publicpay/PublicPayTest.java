/*
 * Walks one order through the generic payment page: routing with the order id, description and
 * amount in strValue1 to strValue3 fills the page. Three payment attempts are then made against a
 * changing server reply. WeChat is chosen first and fails with no WeChat app present, after a wrap
 * request carrying deliverData and channel 2. A code 3 reply is then toasted with its codemsg
 * while the page stays. Finally Alipay, with PayTask's test flag set to paid, toasts success and
 * returns home.
 */
package com.beltavik.miliaoliao.module.publicpay;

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

/** G4: the generic payment page pays the server's order; no WeChat app fails, a refused order toasts, paid Alipay goes back. */
public class PublicPayTest extends AppTestBase {

    @Test
    public void orderIsPaidOnlyWhenThePaymentSucceeds() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        FragmentRouter.navigate(activity, activity.pageManager, "PublicPayFragment",
                "{\"strValue1\":\"order-77\",\"strValue2\":\"Month card\",\"strValue3\":\"30\"}");
        waitFor("pay page", () -> currentTag() == FragmentTag.PUBLICPAY_FRAGMENT);
        waitFor("order shown", () -> "Month card".equals(
                ((TextView) activity.findViewById(R.id.tv_describe)).getText().toString()));
        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());

        // The reply's signData is itself a JSON string, which is why its quotes are escaped twice.
        reply("payment/wrap/data", "{\"channel\":2,\"signData\":\"{\\\"appid\\\":\\\"wx1\\\"}\"}");
        activity.findViewById(R.id.rl_channel_wechat).performClick();
        activity.findViewById(R.id.btn_pay).performClick();
        // The failure toast is waited for before the request is read, so the wrap request has
        // surely been sent by then.
        waitFor("no wechat", () -> "支付失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = JSONObject.parseObject(server.lastRequest(API + "payment/wrap/data").body);
        assertEquals("order-77", sent.getString("deliverData"));
        assertEquals(2, sent.getIntValue("channel"));

        // The whole reply, with its non-zero code and codemsg, is set directly on the full server
        // path here.
        server.reply(API + "payment/wrap/data", "{\"code\":3,\"codemsg\":\"订单已过期\"}");
        activity.findViewById(R.id.btn_pay).performClick();
        waitFor("refused", () -> "订单已过期".equals(ShadowToast.getTextOfLatestToast()));
        // A refused order must leave the user on the payment page.
        assertEquals(FragmentTag.PUBLICPAY_FRAGMENT, currentTag());

        reply("payment/wrap/data", "{\"channel\":1,\"signData\":\"order=77\"}");
        activity.findViewById(R.id.rl_channel_ali).performClick();
        // Makes the Alipay payment report paid; the finally block resets this static flag so later
        // tests see an unpaid PayTask even if a wait fails.
        PayTask.setPaidForTest(true);
        try {
            activity.findViewById(R.id.btn_pay).performClick();
            waitFor("paid", () -> ShadowToast.showedToast("支付成功"));
            waitFor("back home", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        } finally {
            PayTask.setPaidForTest(false);
        }
    }
}
