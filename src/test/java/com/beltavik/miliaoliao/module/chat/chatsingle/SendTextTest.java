/*
 * Sends typed text through the server's payChat endpoint and checks both outcomes. A state 1 reply
 * must leave the request carrying the text and partner id, and the input cleared. A state 0 reply
 * toasts the gotoData hint and keeps the typed text.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.widget.EditText;

import com.beltavik.miliaoliao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** E2: typed text goes to the server to be relayed and charged; a refused send shows the server's hint. */
public class SendTextTest extends ChatPageTest {

    @Test
    public void textIsRelayedByServer() throws Exception {
        openChat("{\"state\":1,\"userInfo\":{\"userId\":42,\"nickName\":\"Lily\"}}");
        // The reply is set before the click so this send sees state 1.
        reply("textChatYX/payChat", "{\"state\":1}");
        EditText input = (EditText) chat.findViewById(R.id.et_id_chat_input_menu_edit);
        input.setText("hello there");
        chat.findViewById(R.id.tv_id_chat_input_menu_send).performClick();

        waitFor("text sent", () -> server.lastRequest(API + "textChatYX/payChat") != null);
        assertEquals("hello there", sent("textChatYX/payChat").getString("chatText"));
        assertEquals(42, sent("textChatYX/payChat").getIntValue("otherId"));
        // The cleared input is awaited rather than asserted at once, since it follows the request.
        waitFor("input cleared", () -> input.getText().length() == 0);

        // Replacing the reply turns the next send into a refusal.
        reply("textChatYX/payChat", "{\"state\":0,\"gotoData\":{\"hintInfo\":\"钻石不足，请充值\"}}");
        input.setText("again");
        chat.findViewById(R.id.tv_id_chat_input_menu_send).performClick();
        waitFor("refusal hint", () -> "钻石不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the typed text stays in the input so it can be sent again.
        assertEquals("again", input.getText().toString());
    }
}
