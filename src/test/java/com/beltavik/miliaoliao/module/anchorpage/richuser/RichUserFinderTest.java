/*
 * Opens the rich-user list for tab 0 through the router. It checks that the reply's two users, the
 * info line and a balance are shown, and that the request named the tab. A tap on a row's chat
 * button then opens the single chat page.
 */
package com.beltavik.miliaoliao.module.anchorpage.richuser;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;

import widget.FooterList.FooterListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** H6: the rich-user finder lists the online rich users of the tab, and a row's chat button opens the chat. */
public class RichUserFinderTest extends AppTestBase {

    @Test
    public void richUsersAreListedAndChatOpens() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        // Only Boss has a balance, and info is a line shown above the rows.
        reply("anchorHelper/richUserOnlineList", "{\"tabType\":0,\"info\":\"在线大V 2人\",\"dataList\":["
                + "{\"userId\":42,\"nickName\":\"Boss\",\"balance\":\"9000\"},{\"userId\":43,\"nickName\":\"Rich\"}]}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        // strValue1 carries the tab; its 0 comes back as tabType in the request.
        FragmentRouter.navigate(activity, activity.pageManager, "RichUserListFragment", "{\"strValue1\":\"0\"}");
        View root = activity.getWindow().getDecorView();
        waitFor("rich users", () -> currentTag() == FragmentTag.RICH_USER_LIST_FRAGMENT
                && Screen.find(root, "Boss") != null);
        // The adapter also counts the footer, so 3 minus 1 gives the two users.
        assertEquals(2, Screen.first(root, FooterListView.class).getAdapter().getCount() - 1);
        assertEquals(0, JSONObject.parseObject(server.lastRequest(API + "anchorHelper/richUserOnlineList").body)
                .getIntValue("tabType"));
        assertNotNull(Screen.find(root, "在线大V 2人"));
        assertNotNull(Screen.find(root, "9000"));

        // The chat button is the one in Boss's row.
        Screen.beside(root, "Boss", R.id.id_btn_chat).performClick();
        waitFor("chat", () -> currentTag() == FragmentTag.CHAT_SINGLE_FRAGMENT);
    }
}
