/*
 * Checks the free-chat tip on home. The usage notice comes first, and agreeing to it brings up the
 * tip with the server's text and two anchors. Tapping the second anchor's call button must send a
 * dialing check naming that anchor.
 */
package com.beltavik.miliaoliao.publicmodule.freechattipdlg;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.dialog.PermissionNoticeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** F9: once the usage notice is agreed, the free-chat tip lists anchors; tapping one starts a video-call check. */
public class FreeChatTipTest extends AppTestBase {

    @Test
    public void tappedAnchorIsCheckedForAVideoCall() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        // Two anchors, users 31 and 32, in that order; the second is tapped below.
        reply("homePop/showNewPage", "{\"show\":1,\"text\":\"免费聊 3 分钟\",\"data\":[{\"userId\":31},{\"userId\":32}]}");
        startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        waitFor("usage notice", () -> ShadowDialog.getLatestDialog() instanceof PermissionNoticeDialog);

        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_notice_yes).performClick();
        waitFor("tip", () -> ShadowDialog.getLatestDialog() instanceof FreeChatTipDlg);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("免费聊 3 分钟", ((TextView) tip.findViewById(R.id.tv_free_chat_tip)).getText().toString());
        GridView grid = tip.findViewById(R.id.gv_id_grid_view);
        // The grid fills after the tip shows, so the wait is for its two children.
        waitFor("anchors", () -> grid.getChildCount() == 2);

        grid.getChildAt(1).findViewById(R.id.tv_call).performClick();
        waitFor("call check", () -> server.lastRequest(API + "vchatYX/dialingNewCheck") != null);
        // Child 1 is the second anchor, so otherId must be 32.
        assertEquals(32, JSON.parseObject(server.lastRequest(API + "vchatYX/dialingNewCheck").body).getLongValue("otherId"));
        assertEquals(2, JSON.parseObject(server.lastRequest(API + "vchatYX/dialingNewCheck").body).getIntValue("avType"));
    }
}
