/*
 * Checks gifting from a one-to-one chat. The gift catalogue comes from sync/data and the balance
 * from comm/diamondBalance, and the chat page is opened with the other user's id. The sheet is
 * opened twice. A gift cheaper than the balance is sent with the chat partner and box type 0. A
 * dearer one brings up a prompt whose recharge button opens the web page.
 */
package com.beltavik.miliaoliao.publicmodule.gift.dialog;

import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** G1: from a chat, the gift sheet shows the balance, sends a catalogue gift, and sends a short balance to the wallet. */
public class SendGiftTest extends AppTestBase {

    @Test
    public void giftFromChatIsSentAndShortBalanceLeadsToWallet() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        // Three gift lists; the first holds Rose at 10 and Car at 500, against a balance of 120.
        reply("sync/data", "{\"version\":2,\"giftAllList\":[[{\"id\":1,\"name\":\"Rose\",\"price\":10},"
                + "{\"id\":2,\"name\":\"Car\",\"price\":500}],[],[]]}");
        reply("comm/diamondBalance", "120");
        reply("comm/giftBox/list", "{\"gifts\":[]}");
        // The send reply is 110, which is 120 less Rose's 10.
        reply("comm/chat/gift", "110");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        FragmentRouter.navigate(activity, activity.pageManager, "ChatSingleFragment",
                "{\"strValue1\":\"42\",\"strValue2\":\"Anna\"}");
        waitFor("chat page", () -> currentTag() == FragmentTag.CHAT_SINGLE_FRAGMENT);

        activity.findViewById(R.id.iv_btn_send_gift).performClick();
        // The sheet is taken right after the click, so it must be showing by then; its balance
        // arrives later and is waited for.
        Dialog sheet = ShadowDialog.getLatestDialog();
        waitFor("balance", () -> Screen.find(sheet.getWindow().getDecorView(), "120钻") != null);
        Screen.tap(sheet.getWindow().getDecorView(), "Rose");
        waitFor("gift sent", () -> server.lastRequest(API + "comm/chat/gift") != null);
        JSONObject sent = JSONObject.parseObject(server.lastRequest(API + "comm/chat/gift").body);
        assertEquals(1, sent.getIntValue("giftId"));
        assertEquals(42, sent.getLongValue("otherId"));
        assertEquals(0, sent.getIntValue("boxType"));

        activity.findViewById(R.id.iv_btn_send_gift).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The reopened sheet shows 120 again, since comm/diamondBalance still answers 120.
        waitFor("balance", () -> Screen.find(again.getWindow().getDecorView(), "120钻") != null);
        Screen.tap(again.getWindow().getDecorView(), "Car");
        // Waits for a dialog newer than the sheet that holds the recharge button, since Car's 500
        // is more than 120.
        waitFor("alert", () -> ShadowDialog.getLatestDialog() != again && ShadowDialog.getLatestDialog() != null
                && Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值") != null);
        Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值");
        waitFor("wallet page", () -> currentTag() == FragmentTag.WEB_SINGLE_SAVE_FRAGMENT);
        assertNotNull(server.lastRequest(API + "comm/diamondBalance"));
    }
}
