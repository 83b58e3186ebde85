/*
 * Starts the app as a saved anchor, opens a chat with user 42, and chooses the block entry from
 * the 拉黑 menu. Pressing OK with no reason checked only shows a toast and sends nothing. Checking
 * 广告欺诈 and pressing OK sends the partner's id with that single reason.
 */
package com.beltavik.miliaoliao.module.chat;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** D12: an anchor blocks the chat partner from the chat page, with at least one reason checked. */
public class PullBlackTest extends LoggedInPageTest {

    @Test
    public void anchorBlocksChatPartner() throws Exception {
        // userType 1 is the account type under which the chat page offers blocking.
        String anchor = "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\",\"userType\":1}";
        saveLoggedInUser(7);
        // The anchor profile is also written to the accountinfo preferences under userInfo before
        // start-up, so the app has it from launch.
        app.getSharedPreferences("accountinfo", Context.MODE_PRIVATE).edit().putString("userInfo", anchor).commit();
        reply("autoLogin", anchor);
        reply("user/anchorBlacklist", "{}");
        activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);

        // strValue1 carries the partner's id 42 and strValue2 carries the name.
        FragmentRouter.navigate(activity, activity.pageManager, "ChatSingleFragment",
                "{\"strValue1\":\"42\",\"strValue2\":\"Lily\"}");
        View chat = openedPage(FragmentTag.CHAT_SINGLE_FRAGMENT);
        Screen.tap(chat, "拉黑");
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choice_listview);
        // The first menu row opens the reason dialog.
        row(menu, 0).performClick();

        Dialog block = ShadowDialog.getLatestDialog();
        block.findViewById(R.id.btn_ok).performClick();
        // No request may be sent while no reason is checked.
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest(API + "user/anchorBlacklist"));

        Screen.find(block.getWindow().getDecorView(), "广告欺诈").performClick();
        block.findViewById(R.id.btn_ok).performClick();
        waitFor("block sent", () -> server.lastRequest(API + "user/anchorBlacklist") != null);
        JSONObject body = sent("user/anchorBlacklist");
        assertEquals(42, body.getIntValue("otherId"));
        assertEquals("广告欺诈", body.getJSONArray("info").getString(0));
        // The info array must hold only the checked reason, and exactly one entry.
        assertEquals(1, body.getJSONArray("info").size());
    }
}
