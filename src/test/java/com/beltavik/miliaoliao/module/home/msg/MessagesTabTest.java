/*
 * Exercises the messages tab by feeding text messages into the IM service's receiveMessage and
 * reading the conversation list from the rendered views. The first test leaves for the
 * system-message page and returns before a second message arrives, so the list must still react
 * after its page came back. The second test deletes one conversation and clears unread marks, each
 * through a confirm dialog that confirm finds by its fragment tag and answers with OK.
 */
package com.beltavik.miliaoliao.module.home.msg;

import android.app.Fragment;
import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/**
 * C7: the messages tab lists the IM conversations, also after coming back to it; a row opens the chat, a header row the
 * system messages; a long-pressed conversation is deleted, and 清空 marks every conversation read.
 */
public class MessagesTabTest extends LoggedInPageTest {

    @Test
    public void messagesTabListsConversations() throws Exception {
        startHome();
        // The message arrives after startHome but before the tab is opened, so the conversation
        // must already be listed when the tab first shows.
        MsgServiceImpl.getInstance().receiveMessage(MessageBuilder.createTextMessage("42", SessionTypeEnum.P2P, "你好呀"));
        View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.rl_id_tab_msg).performClick();
        waitFor("conversation", () -> Screen.find(decor, "你好呀") != null);

        Screen.tap(decor, "系统消息");
        waitFor("system messages", () -> currentTag() == FragmentTag.SYSMESSAGE_FRAGMENT);
        activity.pageManager.goBack();
        waitFor("home", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        MsgServiceImpl.getInstance().receiveMessage(MessageBuilder.createTextMessage("43", SessionTypeEnum.P2P, "晚上好"));
        waitFor("list kept up to date after coming back", () -> Screen.find(decor, "晚上好") != null);

        Screen.tap(decor, "晚上好");
        waitFor("chat", () -> currentTag() == FragmentTag.CHAT_SINGLE_FRAGMENT);
    }

    @Test
    public void deleteConversationAndClearUnread() throws Exception {
        startHome();
        MsgServiceImpl.getInstance().receiveMessage(MessageBuilder.createTextMessage("44", SessionTypeEnum.P2P, "明天见"));
        MsgServiceImpl.getInstance().receiveMessage(MessageBuilder.createTextMessage("45", SessionTypeEnum.P2P, "在吗"));
        View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.rl_id_tab_msg).performClick();
        waitFor("conversations", () -> Screen.find(decor, "明天见") != null && Screen.find(decor, "在吗") != null);

        // The long click goes to the item layout of the row holding that text, so only that
        // conversation is targeted.
        Screen.beside(decor, "明天见", R.id.rl_id_item_layout).performLongClick();
        confirm(R.string.home_msg_text_10);
        waitFor("conversation deleted", () -> Screen.find(decor, "明天见") == null);
        assertNotNull(Screen.find(decor, "在吗"));

        // The unread dot must be seen first, or the later check that it is hidden would pass even
        // if clearing did nothing.
        waitFor("unread dot", () -> Screen.beside(decor, "在吗", R.id.iv_id_item_msg).isShown());
        Screen.tap(decor, "清空");
        confirm(R.string.home_msg_text_9);
        waitFor("marked read", () -> !Screen.beside(decor, "在吗", R.id.iv_id_item_msg).isShown());
    }

    /** Waits for the confirm dialog that asks the question and taps its OK. */
    private void confirm(int question) {
        // The question is resolved to its text so the wait can tell this dialog from any other
        // alert shown under the same tag.
        String text = activity.getString(question);
        waitFor("dialog " + text, () -> alert() != null && Screen.find(alert(), text) != null);
        Screen.tap(alert(), activity.getString(R.string.string_ok));
    }

    private View alert() {
        // Returns null while no fragment holds the tag, so the wait in confirm can poll before the
        // dialog exists.
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("AlertDlg");
        return dialog == null ? null : dialog.getView();
    }
}
