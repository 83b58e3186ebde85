/*
 * Opens the chat with a check reply of state 0 and tries to send text. The send must toast the
 * gotoData hint and post nothing to payChat.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import com.beltavik.miliaoliao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** E2 gate: while the chat check answers state 0, sending shows its hint and sends nothing. */
public class LockedChatTest extends ChatPageTest {

    @Test
    public void lockedChatSendsNothing() throws Exception {
        openChat("{\"state\":0,\"userInfo\":{\"userId\":42,\"nickName\":\"Lily\"},"
                + "\"gotoData\":{\"hintInfo\":\"开通会员后可聊天\"}}");
        // Waiting for the title makes the send below run after the check reply has been applied to
        // the page.
        waitFor("partner name", () -> "Lily".equals(text(chat, R.id.titlebar_title)));
        ((android.widget.EditText) chat.findViewById(R.id.et_id_chat_input_menu_edit)).setText("hi");
        chat.findViewById(R.id.tv_id_chat_input_menu_send).performClick();

        assertEquals("开通会员后可聊天", ShadowToast.getTextOfLatestToast());
        // Gives any queued send a chance to reach the server before the absence of payChat is
        // checked.
        waitFor("idle", () -> true);
        assertNull(server.lastRequest(API + "textChatYX/payChat"));
    }
}
