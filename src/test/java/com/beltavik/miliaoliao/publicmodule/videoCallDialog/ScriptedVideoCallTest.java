/*
 * Follows the scripted incoming video call through to payment. The test answers v/start with null
 * and v/tempt/start with control 1 and a caller profile. The usage notice dialog is accepted
 * first. The VideoCallDialog fragment then shows the caller's nickname. Answering raises an
 * AlertDlg with the low-balance message, and that dialog's first button opens the web page
 * fragment used for the wallet.
 */
package com.beltavik.miliaoliao.publicmodule.videoCallDialog;

import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.module.dialog.PermissionNoticeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** F8: once the usage notice is agreed, the server's timed "video call" rings; answering asks for a recharge and opens the wallet. */
public class ScriptedVideoCallTest extends AppTestBase {

    @Test
    public void answeringLeadsToTheWallet() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        reply("v/start", "null");
        reply("v/tempt/start", "{\"control\":1,\"talant\":{\"nickName\":\"小美\",\"cityName\":\"杭州\",\"age\":22}}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        // The test waits for the PermissionNoticeDialog and clicks its yes button before it looks
        // for the ringing dialog.
        waitFor("usage notice", () -> ShadowDialog.getLatestDialog() instanceof PermissionNoticeDialog);

        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_notice_yes).performClick();
        waitFor("ringing", () -> activity.getFragmentManager().findFragmentByTag("VideoCallDialog") != null);
        // Dialog fragments are looked up by tag, and getView gives their content so that child
        // views can be found by id.
        View ringing = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("VideoCallDialog")).getView();
        assertEquals("小美", ((TextView) ringing.findViewById(R.id.tv_id_answer_name)).getText().toString());

        ringing.findViewById(R.id.cbp_id_answer_call).performClick();
        waitFor("balance alert", () -> activity.getFragmentManager().findFragmentByTag("AlertDlg") != null);
        View alert = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("AlertDlg")).getView();
        assertEquals("您的余额不足哦~", ((TextView) alert.findViewById(R.id.tv_msg0)).getText().toString());

        alert.findViewById(R.id.tv_btn0).performClick();
        waitFor("wallet page", () -> currentTag() == FragmentTag.WEB_SINGLE_SAVE_FRAGMENT);
    }
}
