/*
 * Places a video call to user 42 through AvChatChecker, with replies staged for the call and wheel
 * endpoints. The peer accepts, and the test opens the wheel from the in-call game button. The
 * homeInfo request and the rule text are checked before spinning. turntableInfo is answered twice:
 * first with no orderId, which only toasts its hint and sends no turntablePay, then with orderId
 * o9, which sends a turntablePay for that order and toasts the new hint.
 */
package com.beltavik.miliaoliao.module.dialog.roulette;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.module.chat.avchat.AVChatSingleDialog;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** F7: the game button of a video call opens the wheel; a refused spin shows the server's page, a paid one is ordered. */
public class RouletteTest extends AppTestBase {

    @Test
    public void gameButtonSpinsThePaidWheel() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        // These replies are staged before the call so that each request made along the way finds
        // its answer.
        reply("vchatYX/dialingNewCheck", "null");
        reply("vchatYX/dialing", "{\"otherId\":42,\"otherName\":\"Lily\",\"orderId\":900}");
        reply("vchatYX/turntable/homeInfo", "{\"total\":6,\"turntablePic\":\"" + server.getBaseUrl()
                + "/p/wheel.png\",\"ruleText\":\"每次 20 钻\"}");
        reply("vchatYX/turntable/turntableInfo", "{\"index\":0,\"dlgAndGoPage\":{\"hintInfo\":\"钻石不足\"}}");
        reply("vchatYX/turntable/turntablePay", "null");
        reply("vchatYX/payOrderNew", "null");
        new AvChatChecker(activity, "42", 2).start();
        // A current chat id above zero marks the call as placed.
        waitFor("call placed", () -> AVChatManager.getInstance().getCurrentChatId() > 0);
        View call = AVChatSingleDialog.instance.getWindow().getDecorView();
        AVChatManager.getInstance().peerAccept();
        View controls = call.findViewById(R.id.id_til_avchat_single_clr_view);
        // The test waits for the in-call controls after the accept, because the game button sits
        // inside them.
        waitFor("in-call controls", () -> controls.getVisibility() == View.VISIBLE);

        controls.findViewById(R.id.id_game).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        waitFor("wheel", () -> wheel.findViewById(R.id.rl_id_circle_roulette_layout).getVisibility() == View.VISIBLE);
        // The wheel asks homeInfo about the other party of the call, 42.
        assertEquals(42, JSON.parseObject(server.lastRequest(API + "vchatYX/turntable/homeInfo").body).getLongValue("otherId"));
        assertEquals("每次 20 钻", ((TextView) wheel.findViewById(R.id.et_id_rule_text)).getText().toString());

        wheel.findViewById(R.id.id_start_btn).performClick();
        waitFor("refusal", () -> "钻石不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.lastRequest(API + "vchatYX/turntable/turntablePay"));

        // Replacing the reply before the second spin makes the next turntableInfo carry orderId
        // o9.
        reply("vchatYX/turntable/turntableInfo", "{\"index\":3,\"orderId\":\"o9\",\"dlgAndGoPage\":{\"hintInfo\":\"恭喜获得玫瑰\"}}");
        wheel.findViewById(R.id.id_start_btn).performClick();
        waitFor("order", () -> server.lastRequest(API + "vchatYX/turntable/turntablePay") != null);
        assertEquals("o9", JSON.parseObject(server.lastRequest(API + "vchatYX/turntable/turntablePay").body).getString("orderId"));
        assertEquals("恭喜获得玫瑰", ShadowToast.getTextOfLatestToast());
    }
}
