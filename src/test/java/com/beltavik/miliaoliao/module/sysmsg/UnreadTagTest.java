/*
 * Follows the system-notice dot on the message tab. It starts invisible, and a pull on the tab's
 * refresh layout asks message/juadgeUpdate, whose hasSysNotice true makes it visible. Opening the
 * notices and listing their one row must then leave the message manager's hasSysNotice false.
 */
package com.beltavik.miliaoliao.module.sysmsg;

import android.view.View;
import android.widget.ListView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.publicmodule.message.MessageManager;

import org.junit.Test;

import widget.pullrefresh.PullRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** E10: pulling the message tab asks the server's unread state, which lights the notice dot; showing the notices clears it. */
public class UnreadTagTest extends LoggedInPageTest {

    @Test
    public void noticeDotFollowsServerAndClearsWhenRead() throws Exception {
        reply("message/juadgeUpdate", "{\"hasSysNotice\":true}");
        reply("sysMessage/list", "[{\"title\":\"Welcome aboard\",\"createDate\":\"06-01\"}]");
        startHome();
        activity.findViewById(R.id.rl_id_tab_msg).performClick();
        View dot = activity.findViewById(R.id.iv_id_sys_item2_msg);
        // Invisible rather than gone before any unread state has been fetched.
        assertEquals(View.INVISIBLE, dot.getVisibility());

        Screen.pull((PullRefreshLayout) activity.findViewById(R.id.prl_id_def_pullrefresh));
        // Only the pull asks for the unread state, so the dot can change only after it.
        waitFor("unread dot", () -> dot.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.rl_id_sys_item2_layout).performClick();
        ListView list = (ListView) openedPage(FragmentTag.SYSMESSAGE_FRAGMENT).findViewById(R.id.plv_id_sys_message_view_list);
        waitFor("notices", () -> rows(list) == 1);
        // Read from the manager's status, not the dot, once the single notice row is listed.
        assertFalse(MessageManager.getInstance(activity).getMessageStatus().hasSysNotice);
    }
}
