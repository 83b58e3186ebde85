/*
 * Checks the router action that starts a call. The action first posts the target and call type to
 * dialingNewCheck, and it dials only if that check passes. A refusal with a non-zero code shows
 * its codemsg as a toast and leaves no call dialog. Once the check answers null, the dialing
 * request goes out with sponsor 1. The call view then shows the name and the income text from the
 * dialing reply.
 */
package com.beltavik.miliaoliao.module.chat.avchat;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** F1: the server's "actionAvCall" checks with the server, then dials the user and shows the call screen. */
public class StartCallTest extends AppTestBase {

    @Test
    public void videoCallIsCheckedThenDialled() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        // strValue1 is the target user and strValue2 the call type; both must come back as otherId
        // 42 and avType 2 in the check body.
        String param = "{\"strValue1\":\"42\",\"strValue2\":\"2\"}";

        // A refusal of the check is toasted and nothing is dialled.
        server.reply(API + "vchatYX/dialingNewCheck", "{\"code\":3,\"codemsg\":\"对方忙\",\"data\":null}");
        // The refusal reply carries a full code and codemsg envelope; navigating must only toast
        // that codemsg.
        FragmentRouter.navigate(activity, activity.pageManager, "actionAvCall", param);
        waitFor("refusal toast", () -> "对方忙".equals(ShadowToast.getTextOfLatestToast()));
        // No call dialog instance may exist after a refused check.
        assertNull(AVChatSingleDialog.instance);

        // The replies are replaced and the action is routed again, so the last recorded requests
        // read below come from this second attempt.
        reply("vchatYX/dialingNewCheck", "null");
        reply("vchatYX/dialing", "{\"otherId\":42,\"otherName\":\"Lily\",\"orderId\":900,\"incomePayInfo\":\"10钻/分钟\"}");
        FragmentRouter.navigate(activity, activity.pageManager, "actionAvCall", param);
        waitFor("call placed", () -> AVChatManager.getInstance().getCurrentChatId() > 0);

        JSONObject check = JSON.parseObject(server.lastRequest(API + "vchatYX/dialingNewCheck").body);
        assertEquals(42, check.getIntValue("otherId"));
        assertEquals(2, check.getIntValue("avType"));
        assertEquals(1, JSON.parseObject(server.lastRequest(API + "vchatYX/dialing").body).getIntValue("sponsor"));
        View callView = AVChatSingleDialog.instance.findViewById(R.id.id_til_avchat_single_call_view);
        assertEquals("Lily", ((TextView) callView.findViewById(R.id.tv_id_other_name)).getText().toString());
        // The dialing reply's incomePayInfo is shown unchanged in the pay-info text.
        assertEquals("10钻/分钟", ((TextView) callView.findViewById(R.id.tv_id_pay_info)).getText().toString());
    }
}
