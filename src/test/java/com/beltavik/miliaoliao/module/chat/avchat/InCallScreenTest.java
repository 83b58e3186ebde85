/*
 * Places a type 2 call through the checker, lets the peer accept, and then works the call dialog's
 * control bar. Closing the camera must post status 0 to cameraStatus. Hanging up must post
 * userExit with three values: the order id from the dialing reply, the same call type as avType,
 * and sponsor 1. It must also close the dialog and toast the finish string. Each check waits for
 * its request to reach the server before reading the body.
 */
package com.beltavik.miliaoliao.module.chat.avchat;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** F3: the in-call controls of a connected video call: close the camera, then hang up. */
public class InCallScreenTest extends AppTestBase {

    @Test
    public void connectedCallClosesCameraAndHangsUp() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        reply("vchatYX/dialingNewCheck", "null");
        reply("vchatYX/dialing", "{\"otherId\":42,\"otherName\":\"Lily\",\"orderId\":900}");
        reply("vchatYX/payOrderNew", "null");

        // The type given here, 2, is what the exit report must carry back as avType.
        new AvChatChecker(activity, "42", 2).start();
        waitFor("call placed", () -> AVChatManager.getInstance().getCurrentChatId() > 0);
        View dialog = AVChatSingleDialog.instance.getWindow().getDecorView();
        AVChatManager.getInstance().peerAccept();
        // The controls are looked up once, and clicks are only issued after the accepted call
        // makes them visible.
        View controls = dialog.findViewById(R.id.id_til_avchat_single_clr_view);
        waitFor("in-call controls", () -> controls.getVisibility() == View.VISIBLE);

        controls.findViewById(R.id.id_close_camera).performClick();
        waitFor("camera report", () -> server.lastRequest(API + "vchatYX/cameraStatus") != null);
        assertEquals(0, JSON.parseObject(server.lastRequest(API + "vchatYX/cameraStatus").body).getIntValue("status"));

        controls.findViewById(R.id.cbp_id_other_hang_up).performClick();
        waitFor("end report", () -> server.lastRequest(API + "vchatYX/userExit") != null);
        JSONObject exit = JSON.parseObject(server.lastRequest(API + "vchatYX/userExit").body);
        assertEquals(900, exit.getLongValue("orderId"));
        assertEquals(2, exit.getIntValue("avType"));
        // Sponsor 1 marks the side that dialled; the answering side sends 0 in IncomingCallTest.
        assertEquals(1, exit.getIntValue("sponsor"));
        assertNull(AVChatSingleDialog.instance);
        // The finish toast is read from the app's string resources, so the check follows any
        // change of wording.
        assertEquals(activity.getString(R.string.chat_call_finish), ShadowToast.getTextOfLatestToast());
    }
}
