package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.view.View;
import android.widget.ListView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

/** Helpers of the chat page tests: user 7 opens the chat with user 42 through a page link. */
public abstract class ChatPageTest extends LoggedInPageTest {

    protected View chat;
    protected ListView list;

    /** Starts at home, opens the chat with 42 and waits for the chat check the page sends. */
    protected View openChat(String checkChatData) throws Exception {
        reply("textChatYX/checkChat", checkChatData);
        startHome();
        FragmentRouter.navigate(activity, activity.pageManager, "ChatSingleFragment",
                "{\"strValue1\":\"42\",\"strValue2\":\"Lily\"}");
        chat = openedPage(FragmentTag.CHAT_SINGLE_FRAGMENT);
        list = (ListView) chat.findViewById(R.id.plv_id_def_list);
        waitFor("chat check", () -> server.lastRequest(API + "textChatYX/checkChat") != null);
        return chat;
    }

    /** The message row i (0 = the first row after the list's header views). */
    protected View message(int i) {
        return row(list, list.getHeaderViewsCount() + i);
    }
}
