/*
 * Opens the friend list through the router with a tab argument and follows one row to a homepage.
 * The friendList reply fills the following tab's list, and tapping a row's button must request
 * that user's homepage head.
 */
package com.beltavik.miliaoliao.module.myfriend;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.module.myfriend.view.AttentionView;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** D9: the router opens my friends on the "following" tab; tapping a user opens their homepage. */
public class MyFriendTest extends LoggedInPageTest {

    @Test
    public void followingTabListsAndOpensHomepage() throws Exception {
        reply("friends/friendList", "[{\"userId\":42,\"nickName\":\"Lily\",\"status\":2},{\"userId\":43,\"nickName\":\"Ann\",\"status\":2}]");
        startHome();

        // strValue1 "1" selects the pager's tab at index 1, which the next wait checks.
        FragmentRouter.navigate(activity, activity.pageManager, "MyFriendFragment", "{\"strValue1\":\"1\"}");
        View page = openedPage(FragmentTag.MY_FRIEND_FRAGMENT);
        ViewPager pager = (ViewPager) page.findViewById(R.id.my_friend_viewpager);
        waitFor("following tab", () -> pager.getCurrentItem() == 1);
        AttentionView following = null;
        // The pager's children are searched by type, not taken by index; if several are
        // AttentionView, the last one is used.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof AttentionView) {
                following = (AttentionView) pager.getChildAt(i);
            }
        }
        ListView list = (ListView) following.findViewById(R.id.general_listvew);
        waitFor("followed users", () -> rows(list) == 2);
        // The following tab asks friendList with type 2.
        assertEquals(2, sent("friends/friendList").getIntValue("type"));
        View row = row(list.getAdapter(), 0, list);
        assertEquals("Lily", text(row, R.id.my_friend_item_name));

        // The row's my_friend_item_out button, not the row itself, opens the homepage; user 42 is
        // the first entry of the reply.
        row.findViewById(R.id.my_friend_item_out).performClick();
        openedPage(FragmentTag.HOMEPAGE_FRAGMENT);
        assertEquals(42, sent("user/homePageHead").getIntValue("userid"));
    }
}
