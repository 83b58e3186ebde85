/*
 * Stores two received texts before the page opens, then checks what the chat page builds from them
 * and from the check reply. The title and balance come from userInfo. The list holds a time row
 * followed by the two messages, and the unread count drops to zero.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.view.View;

import com.beltavik.miliaoliao.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** E1: the chat page opened from a page link shows the partner's name, balance, stored history and the daily hint. */
public class OpenChatTest extends ChatPageTest {

    @Test
    public void chatShowsPartnerAndHistory() throws Exception {
        // These arrive before the page exists, so the page can only show them from stored history.
        MsgServiceImpl.getInstance().receiveMessage(MessageBuilder.createTextMessage("42", SessionTypeEnum.P2P, "hi"));
        MsgServiceImpl.getInstance().receiveMessage(MessageBuilder.createTextMessage("42", SessionTypeEnum.P2P, "there"));
        openChat("{\"state\":1,\"userInfo\":{\"userId\":42,\"nickName\":\"Lily Chen\",\"balance\":\"余额 30\"}}");

        waitFor("partner name", () -> "Lily Chen".equals(text(chat, R.id.titlebar_title)));
        assertEquals(42, sent("textChatYX/checkChat").getIntValue("otherId"));
        assertEquals("余额 30", text(chat, R.id.tv_id_balance));
        waitFor("time row and history", () -> rows(list) == 3);
        // message(0) is the time row, so message(2) is the second stored text.
        assertEquals("there", text(message(2), R.id.text));
        // Opening the chat must mark the stored messages as read.
        assertEquals(0, MsgServiceImpl.getInstance().getTotalUnreadCount());

        View hint = chat.findViewById(R.id.rl_id_hint_text);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Tapping the daily hint hides it.
        hint.performClick();
        assertEquals(View.GONE, hint.getVisibility());
    }
}
