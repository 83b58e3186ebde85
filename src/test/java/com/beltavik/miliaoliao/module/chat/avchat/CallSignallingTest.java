/*
 * Drives one outgoing type 1 call from dialing to a push-driven hang-up, using the AVChatManager
 * singleton and the call dialog's static instance. The checker places the call. The peer's accept
 * then triggers a billing request that must carry the order id from the dialing reply. After that,
 * two custom notifications act on the open dialog. The subType 4 push only updates the balance
 * text and leaves the call running. The subType 9 push ends the call: it closes the dialog, toasts
 * the hit info and reports the exit. Each step waits on a visible effect, so pushes must follow
 * the accept.
 */
package com.beltavik.miliaoliao.module.chat.avchat;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** F4: a connected call is billed, and the server's pushes update it (tip) and end it (check hit). */
public class CallSignallingTest extends AppTestBase {

    @Test
    public void connectedCallIsBilledAndEndedByServerPush() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        // The pre-dial check answers with a null body, so dialing goes ahead; the dialing reply
        // supplies order 900, which billing must echo.
        reply("vchatYX/dialingNewCheck", "null");
        reply("vchatYX/dialing", "{\"otherId\":42,\"otherName\":\"Lily\",\"orderId\":900}");
        reply("vchatYX/payOrderNew", "null");

        new AvChatChecker(activity, "42", 1).start();
        waitFor("call placed", () -> AVChatManager.getInstance().getCurrentChatId() > 0);
        View dialog = AVChatSingleDialog.instance.getWindow().getDecorView();
        // Billing is only expected after the callee accepts, so the payOrderNew wait below depends
        // on this call.
        AVChatManager.getInstance().peerAccept();
        waitFor("billing", () -> server.lastRequest(API + "vchatYX/payOrderNew") != null);
        assertEquals(900, JSON.parseObject(server.lastRequest(API + "vchatYX/payOrderNew").body).getLongValue("orderId"));

        // A type 1, subType 4 push carries a plain string that the dialog shows as its balance
        // text.
        MsgServiceImpl.getInstance().receiveCustomNotification("{\"type\":1,\"subType\":4,\"data\":\"余额 88\"}");
        TextView balance = dialog.findViewById(R.id.id_til_audio_chat_single_clr_view).findViewById(R.id.id_balance_text);
        waitFor("tip shown", () -> "余额 88".equals(balance.getText().toString()));
        assertNotNull(AVChatSingleDialog.instance);

        // The data field is itself a JSON string, hence the double escaping; its hitInfo becomes
        // the toast text.
        MsgServiceImpl.getInstance().receiveCustomNotification(
                "{\"type\":1,\"subType\":9,\"data\":\"{\\\"hitInfo\\\":\\\"画面违规\\\",\\\"action\\\":1}\"}");
        waitFor("call ended", () -> AVChatSingleDialog.instance == null);
        assertEquals("画面违规", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        // Ending by push still reports the exit to the server.
        assertNotNull(server.lastRequest(API + "vchatYX/userExit"));
    }
}
