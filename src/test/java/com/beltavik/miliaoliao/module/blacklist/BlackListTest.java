/*
 * Opens the blacklist page through the page host and reads its rows through the adapter, not
 * counting header and footer views. The first test removes Lily: no request is sent until the
 * confirm dialog is accepted, then one row remains and her id is sent. The second test starts with
 * no blackList reply, waits for the error view, sets a reply, and taps the error view to load
 * again.
 */
package com.beltavik.miliaoliao.module.blacklist;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** D11: the blacklist shows blocked users (a tap on the error view loads again); removing one after confirming tells the server and drops the row. */
public class BlackListTest extends LoggedInPageTest {

    @Test
    public void removeBlockedUserAfterConfirm() throws Exception {
        reply("blackList", "[{\"userid\":42,\"nickname\":\"Lily\",\"signature\":\"hi\"},{\"userid\":43,\"nickname\":\"Ann\"}]");
        reply("user/doBlacklist", "{}");
        startHome();

        activity.pageManager.showFragment(FragmentTag.BLACKLIST_FRAGMENT, false, null, true);
        View page = openedPage(FragmentTag.BLACKLIST_FRAGMENT);
        ListView list = (ListView) page.findViewById(R.id.plv_id_blacklist_view_list);
        waitFor("blocked users", () -> rows(list) == 2);
        // The row is built by the adapter with the list as parent, so its delete button has its
        // listener bound.
        View row = row(list.getAdapter(), 0, list);
        assertEquals("Lily", text(row, R.id.tv_id_black_nickname));

        row.findViewById(R.id.black_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Opening the confirm dialog alone must not send the removal.
        assertEquals(0, server.getRequests().stream().filter(r -> r.path.endsWith("user/doBlacklist")).count());
        confirm.findViewById(R.id.ll_dl_del_sure).performClick();
        // The list drops from 2 rows to 1 after confirming.
        waitFor("row removed", () -> rows(list) == 1);
        assertEquals(42, sent("user/doBlacklist").getIntValue("userid"));
    }

    @Test
    public void tappingTheErrorViewLoadsAgain() throws Exception {
        // No blackList reply is set before start, and the page is expected to end on its error
        // view.
        startHome();
        activity.pageManager.showFragment(FragmentTag.BLACKLIST_FRAGMENT, false, null, true);
        View page = openedPage(FragmentTag.BLACKLIST_FRAGMENT);
        View error = page.findViewById(R.id.rl_id_blacklist_view_error);
        waitFor("error view", () -> error.getVisibility() == View.VISIBLE);

        // The reply is set before the tap so that the reload finds one user.
        reply("blackList", "[{\"userid\":42,\"nickname\":\"Lily\"}]");
        error.performClick();
        ListView list = (ListView) page.findViewById(R.id.plv_id_blacklist_view_list);
        waitFor("blocked user", () -> rows(list) == 1);
        // Once rows are loaded, the error view is hidden.
        assertEquals(View.GONE, error.getVisibility());
    }
}
