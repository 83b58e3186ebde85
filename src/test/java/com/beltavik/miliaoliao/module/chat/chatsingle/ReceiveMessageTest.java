/*
 * With the chat already open, delivers a text and then a link attachment from user 42. Each must
 * appear as a new row. Tapping the link card's content must open the web page whose address the
 * attachment carries.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

import components.im.netease.customMessage.LinkAttachment;

import static org.junit.Assert.assertEquals;

/** E5: messages arriving in the open chat are shown; a link card shows its title and opens its page. */
public class ReceiveMessageTest extends ChatPageTest {

    @Test
    public void incomingTextAndLinkAreShown() throws Exception {
        openChat("{\"state\":1,\"userInfo\":{\"userId\":42,\"nickName\":\"Lily\"}}");
        MsgServiceImpl.getInstance().receiveMessage(MessageBuilder.createTextMessage("42", SessionTypeEnum.P2P, "are you there"));
        waitFor("text row", () -> rows(list) == 2);
        // message(0) is the time row, so the incoming text is message 1 and the link card message
        // 2.
        assertEquals("are you there", text(message(1), R.id.text));

        String page = server.getBaseUrl() + "/h5/event.html";
        // setData takes title, description, page address and picture address; only the title and
        // the page address are checked.
        MsgServiceImpl.getInstance().receiveMessage(MessageBuilder.createCustomMessage("42", SessionTypeEnum.P2P,
                new LinkAttachment().setData("Summer party", "Join us tonight", page, server.getBaseUrl() + "/p.png")));
        waitFor("link row", () -> rows(list) == 3);
        View link = message(2);
        assertEquals("Summer party", text(link, R.id.tv_id_title));
        link.findViewById(R.id.content).performClick();
        // Done once the activity shows the page address from the attachment.
        waitFor("link page", () -> page.equals(Screen.webUrl(activity)));
    }
}
