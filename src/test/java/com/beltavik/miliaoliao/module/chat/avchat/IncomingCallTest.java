/*
 * Simulates an incoming video call from user 55 and checks the ringing dialog. The app must fetch
 * the caller's data from the dialing endpoint with sponsor 0. It must show the returned name and
 * an answer button. On answer it swaps the ringing view for the conversation controls and keeps
 * the dialog open.
 */
package com.beltavik.miliaoliao.module.chat.avchat;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** F2: a call rings the logged-in user with the caller's data; answering connects it. */
public class IncomingCallTest extends AppTestBase {

    @Test
    public void ringingVideoCallIsAnswered() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        // Only the dialing reply is set; its otherName is what the ringing view must show.
        reply("vchatYX/dialing", "{\"otherId\":55,\"otherName\":\"Ann\",\"orderId\":901}");

        AVChatManager.getInstance().receiveCall("55", AVChatType.VIDEO);
        // Both conditions are awaited together, so the dialog and the dialing request may appear
        // in either order.
        waitFor("ringing screen", () -> AVChatSingleDialog.instance != null
                && server.lastRequest(API + "vchatYX/dialing") != null);
        JSONObject dialing = JSON.parseObject(server.lastRequest(API + "vchatYX/dialing").body);
        assertEquals("55", dialing.getString("otherId"));
        // Sponsor 0 marks the receiving side; the caller tests expect 1.
        assertEquals(0, dialing.getIntValue("sponsor"));

        View dialog = AVChatSingleDialog.instance.getWindow().getDecorView();
        View callView = dialog.findViewById(R.id.id_til_avchat_single_call_view);
        waitFor("caller's name", () -> "Ann".equals(
                ((TextView) callView.findViewById(R.id.tv_id_other_name)).getText().toString()));
        View answer = callView.findViewById(R.id.cbp_id_call_answer);
        assertEquals(View.VISIBLE, answer.getVisibility());

        answer.performClick();
        waitFor("conversation", () -> dialog.findViewById(R.id.id_til_avchat_single_clr_view).getVisibility() == View.VISIBLE);
        // After answering, the ringing view is set to GONE rather than merely covered by the
        // controls.
        assertEquals(View.GONE, callView.getVisibility());
        assertNotNull(AVChatSingleDialog.instance);
    }
}
