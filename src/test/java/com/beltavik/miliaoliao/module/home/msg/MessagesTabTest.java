package com.beltavik.miliaoliao.module.home.msg;

import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

/** C7: the messages tab lists the IM conversations, also after coming back to it; a row opens the chat, a header row the system messages. */
public class MessagesTabTest extends LoggedInPageTest {

    @Test
    public void messagesTabListsConversations() throws Exception {
        startHome();
        MsgServiceImpl.getInstance().receiveMessage(MessageBuilder.createTextMessage("42", SessionTypeEnum.P2P, "你好呀"));
        View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.rl_id_tab_msg).performClick();
        waitFor("conversation", () -> Screen.find(decor, "你好呀") != null);

        decor.findViewById(R.id.rl_id_sys_item2_layout).performClick();
        waitFor("system messages", () -> currentTag() == FragmentTag.SYSMESSAGE_FRAGMENT);
        activity.pageManager.goBack();
        waitFor("home", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        MsgServiceImpl.getInstance().receiveMessage(MessageBuilder.createTextMessage("43", SessionTypeEnum.P2P, "晚上好"));
        waitFor("list kept up to date after coming back", () -> Screen.find(decor, "晚上好") != null);

        Screen.tap(decor, "晚上好");
        waitFor("chat", () -> currentTag() == FragmentTag.CHAT_SINGLE_FRAGMENT);
    }
}
