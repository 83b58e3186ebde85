/*
 * Checks the system notices page reached from the message tab. One test lists two notices and
 * checks that the first request asks for page 1 of size 20. It also checks that the second row
 * shows its intro and date and opens its openurl. The other test overlaps a next-page request with
 * a pull-to-refresh and records the first row's text on each adapter change, to show that only the
 * refreshed list is ever shown. The two helpers count list requests and stub the list reply with a
 * full envelope whose nextPage is true.
 */
package com.beltavik.miliaoliao.module.sysmsg;

import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import widget.pullrefresh.PullRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** E7: the message tab's system row opens the system notices, first page of 20; a notice opens its page. */
public class SysMessageListTest extends LoggedInPageTest {

    @Test
    public void systemNoticesAreListed() throws Exception {
        String url = server.getBaseUrl() + "/h5/rules.html";
        // Only the second notice carries an openurl, so it is the one tapped.
        reply("sysMessage/list", "[{\"title\":\"Welcome\",\"intro\":\"Welcome aboard\",\"createDate\":\"06-01\"},"
                + "{\"title\":\"Rules\",\"intro\":\"Rules updated\",\"createDate\":\"06-02\",\"openurl\":\"" + url + "\"}]");
        startHome();
        activity.findViewById(R.id.rl_id_tab_msg).performClick();
        activity.findViewById(R.id.rl_id_sys_item2_layout).performClick();

        View page = openedPage(FragmentTag.SYSMESSAGE_FRAGMENT);
        ListView list = (ListView) page.findViewById(R.id.plv_id_sys_message_view_list);
        waitFor("notices", () -> rows(list) == 2);
        assertEquals(1, sent("sysMessage/list").getIntValue("page"));
        assertEquals(20, sent("sysMessage/list").getIntValue("pagesize"));
        View second = row(list, list.getHeaderViewsCount() + 1);
        assertEquals("Rules updated", text(second, R.id.tv_id_sys_message_adapter_item_info));
        assertEquals("06-02", text(second, R.id.tv_id_sys_message_adapter_item_date));
        second.findViewById(R.id.rl_id_sys_message_adapter_item_data_layout).performClick();
        waitFor("notice page", () -> url.equals(Screen.webUrl(activity)));
    }

    @Test
    public void refreshWhileNextPageLoadsShowsOnlyTheRefreshedList() throws Exception {
        list("[{\"intro\":\"a1\"},{\"intro\":\"a2\"}]");
        startHome();
        activity.findViewById(R.id.rl_id_tab_msg).performClick();
        activity.findViewById(R.id.rl_id_sys_item2_layout).performClick();
        View page = openedPage(FragmentTag.SYSMESSAGE_FRAGMENT);
        ListView list = (ListView) page.findViewById(R.id.plv_id_sys_message_view_list);
        PullRefreshLayout refresh = (PullRefreshLayout) page.findViewById(R.id.prl_id_sys_message_view_refresh);
        // pulled first, as the page may show the list kept from an earlier visit
        Screen.pull(refresh);
        waitFor("first page", () -> rows(list) == 2
                && "a1".equals(text(row(list, list.getHeaderViewsCount()), R.id.tv_id_sys_message_adapter_item_info)));
        // Filled by the observer with the first row's intro on every adapter change, so any
        // further change shows up as an extra entry.
        List<String> shown = new ArrayList<>();
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                shown.add(text(row(list, list.getHeaderViewsCount()), R.id.tv_id_sys_message_adapter_item_info));
            }
        });

        list("[{\"intro\":\"b1\"}]");
        // the footer, after the rows: the next page is asked for, and reaches the stand-in before the pull
        long asked = requests();
        row(list, list.getAdapter().getCount() - 1).performClick();
        // Polls for up to 10 seconds until the request count rises, so the next-page request has
        // arrived before the stub changes. Without this wait, that request could receive the
        // refresh rows.
        long end = System.currentTimeMillis() + 10000;
        while (requests() == asked && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Swapped only once the next-page request is counted, so the two requests get different
        // answers: one b1 row for the next page, and c1 and c2 for the refresh.
        list("[{\"intro\":\"c1\"},{\"intro\":\"c2\"}]");
        Screen.pull(refresh);

        // c1 in shown means the refreshed rows reached the adapter, and the refresh flag off means
        // the pull has ended.
        waitFor("refreshed list", () -> shown.contains("c1") && !refresh.isRefreshing());
        // time for the next page's answer, sent before the pull, to come in as well
        Thread.sleep(1000);
        // Runs any main-looper work the late next-page answer posted, so an appended b1 row would
        // already be in the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        // A second c1 entry would mean a further adapter change, and a count of 2 rather than 3
        // means b1 was not appended.
        assertEquals(Arrays.asList("c1"), shown);
        assertEquals(2, rows(list));
    }

    /**
     * Counts every sysMessage/list request so far, which tells when the next-page request has
     * reached the server.
     */
    private long requests() {
        return server.getRequests().stream().filter(r -> r.path.equals(API + "sysMessage/list")).count();
    }

    private void list(String rows) throws Exception {
        // nextPage true so the list offers a further page for the footer to load.
        server.reply(API + "sysMessage/list", "{\"code\":0,\"codemsg\":\"\",\"nextPage\":true,\"stamp\":\"s\",\"data\":" + rows + "}");
    }
}
