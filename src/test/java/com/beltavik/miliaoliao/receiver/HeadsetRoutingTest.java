/*
 * Checks that ACTION_HEADSET_PLUG broadcasts switch the voice call's hands-free button. An
 * incoming AUDIO call from user 55 opens AVChatSingleDialog with the button enabled. A broadcast
 * with state 1 disables it, and one with state 0 enables it again.
 */
package com.beltavik.miliaoliao.receiver;

import android.content.Intent;
import android.view.View;

import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.chat.avchat.AVChatSingleDialog;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** A12: plugging a wired headset in during a voice call turns hands-free off; unplugging turns it back on. */
public class HeadsetRoutingTest extends AppTestBase {

    @Test
    public void headsetSwitchesHandsFree() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        // The dialing reply is set before receiveCall, so it is in place when the incoming call is
        // handled.
        reply("vchatYX/dialing", "{\"otherId\":55,\"otherName\":\"Ann\",\"orderId\":901}");
        AVChatManager.getInstance().receiveCall("55", AVChatType.AUDIO);
        waitFor("call screen", () -> AVChatSingleDialog.instance != null);
        // The button is fetched once and polled by both waits, so it must stay the same view
        // across both broadcasts.
        View handsFree = AVChatSingleDialog.instance.getWindow().getDecorView().findViewById(R.id.id_hf);
        assertTrue(handsFree.isEnabled());

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        waitFor("hands-free off", () -> !handsFree.isEnabled());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        waitFor("hands-free on", handsFree::isEnabled);
    }
}
