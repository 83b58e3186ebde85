/*
 * Checks paging of the free assistant list. The first reply gives two users, stamp s1 and nextPage
 * true. Tapping the footer loads one more user and sends s1 back. The counts subtract one because
 * the adapter also counts the footer.
 */
package com.beltavik.miliaoliao.module.anchorpage.freeanchor;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;

import widget.FooterList.FooterListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** H7: the free assistant list shows the first page of users and the footer loads the next page with the stamp. */
public class FreeAssistantListTest extends AppTestBase {

    @Test
    public void usersArePagedWithTheStamp() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        // A full envelope is used here because nextPage and stamp sit beside data, not inside it.
        server.reply(API + "user/closeList", "{\"code\":0,\"codemsg\":\"\",\"nextPage\":true,\"stamp\":\"s1\","
                + "\"data\":{\"userInfo\":[{\"userId\":42,\"nickName\":\"Amy\"},{\"userId\":43,\"nickName\":\"Bea\"}]}}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        FragmentRouter.navigate(activity, activity.pageManager, "FreeAnAssistantFragment", null);
        View root = activity.getWindow().getDecorView();
        waitFor("first page", () -> currentTag() == FragmentTag.FREE_ANCHOR_ASSISTANT_FRAGMENT
                && Screen.find(root, "Amy") != null);
        // The first request carries the user id 7 and no stamp.
        JSONObject first = JSONObject.parseObject(server.lastRequest(API + "user/closeList").body);
        assertEquals(7, first.getLongValue("userid"));
        assertFalse(first.containsKey("stamp"));

        // The second page is set before the footer is tapped. Its nextPage is false and its stamp
        // is s2.
        server.reply(API + "user/closeList", "{\"code\":0,\"codemsg\":\"\",\"nextPage\":false,\"stamp\":\"s2\","
                + "\"data\":{\"userInfo\":[{\"userId\":44,\"nickName\":\"Cai\"}]}}");
        FooterListView list = Screen.first(root, FooterListView.class);
        // Two rows plus the footer make a count of 3.
        assertEquals(2, list.getAdapter().getCount() - 1);
        // the footer, after the rows
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // Two rows plus one new row gives 3, so the second page is appended rather than replacing
        // the first.
        waitFor("second page", () -> list.getAdapter().getCount() - 1 == 3);
        // The second request sends s1, the stamp from the first reply, not s2.
        assertEquals("s1", JSONObject.parseObject(server.lastRequest(API + "user/closeList").body).getString("stamp"));
    }
}
