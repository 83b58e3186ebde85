/*
 * Opens the intimacy list through the router and checks it against user/closeList replies. One
 * test reads a row and opens the chat from its message button. The other pulls to refresh for an
 * empty first page, then taps the empty view to reload with one user.
 */
package com.beltavik.miliaoliao.module.intimate;

import android.view.View;
import android.widget.ListView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;

import widget.pullrefresh.PullRefreshLayout;

import static org.junit.Assert.assertEquals;

/** D10: the router opens the intimacy list; a row's message button opens the chat with that user. */
public class IntimateListTest extends LoggedInPageTest {

    @Test
    public void intimacyListOpensChat() throws Exception {
        reply("user/closeList", "[{\"closeValue\":\"88\",\"stateStr\":\"online\",\"userInfo\":{\"userId\":42,\"nickName\":\"Lily\"}}]");
        startHome();

        FragmentRouter.navigate(activity, activity.pageManager, "IntimateListFragment", null);
        View page = openedPage(FragmentTag.INTIMATE_LIST_FRAGMENT);
        ListView list = (ListView) page.findViewById(R.id.plv_id_intimate_view_list);
        waitFor("intimate users", () -> rows(list) == 1);
        // The request names user 7, not the listed user 42.
        assertEquals(7, sent("user/closeList").getIntValue("userid"));
        // The row is built from the adapter rather than read from the screen.
        View row = row(list.getAdapter(), 0, list);
        assertEquals("Lily", text(row, R.id.tv_id_name));
        assertEquals("online", text(row, R.id.tv_id_online));

        row.findViewById(R.id.iv_item_msgchat).performClick();
        openedPage(FragmentTag.CHAT_SINGLE_FRAGMENT);
    }

    @Test
    public void emptyListReloadsOnTap() throws Exception {
        reply("user/closeList", "[]");
        startHome();

        FragmentRouter.navigate(activity, activity.pageManager, "IntimateListFragment", null);
        View page = openedPage(FragmentTag.INTIMATE_LIST_FRAGMENT);
        View empty = page.findViewById(R.id.rl_id_intimate_view_error);
        // Pulled, so the empty first page replaces what an earlier test left in the shared list.
        Screen.pull((PullRefreshLayout) page.findViewById(R.id.prl_id_intimate_view_refresh));
        // The empty view shows only after the refreshed page comes back empty.
        waitFor("empty view", () -> empty.getVisibility() == View.VISIBLE);

        // The one-user reply is set before the tap, so the reload triggered by tapping the empty
        // view returns it.
        reply("user/closeList", "[{\"closeValue\":\"88\",\"userInfo\":{\"userId\":42,\"nickName\":\"Lily\"}}]");
        empty.performClick();
        ListView list = (ListView) page.findViewById(R.id.plv_id_intimate_view_list);
        waitFor("intimate users", () -> rows(list) == 1);
        // The empty view hides once rows are back.
        assertEquals(View.GONE, empty.getVisibility());
    }
}
