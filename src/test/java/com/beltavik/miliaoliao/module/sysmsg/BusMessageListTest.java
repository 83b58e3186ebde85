/*
 * Lists two operator messages from one stubbed reply and taps each. The first has opentype 0 and
 * an openurl on the test server, so its tap must open a web page at that URL. The second has
 * opentype 1 and an androidAppPage, so its tap must open the settings page. After going back, the
 * message page and its list are looked up again, and the second tap runs against that list.
 */
package com.beltavik.miliaoliao.module.sysmsg;

import android.view.View;
import android.widget.ListView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** E8: operator messages are listed; a tap opens their web page (opentype 0) or app page (1). */
public class BusMessageListTest extends LoggedInPageTest {

    @Test
    public void operatorMessagesOpenTheirPages() throws Exception {
        // Built from the test server's base URL, so the address the web page receives can be
        // compared exactly.
        String url = server.getBaseUrl() + "/h5/sale.html";
        reply("bussinessMessage/list", "[{\"title\":\"Sale\",\"intro\":\"Half price today\",\"hitType\":1,"
                + "\"opentype\":0,\"openurl\":\"" + url + "\"},"
                + "{\"title\":\"Settings\",\"intro\":\"Check your settings\",\"hitType\":1,\"opentype\":1,"
                + "\"androidAppPage\":\"SettingFragment\"}]");
        startHome();
        FragmentRouter.navigate(activity, activity.pageManager, "BusMsgFragment", null);
        View page = openedPage(FragmentTag.BUSMESSAGE_FRAGMENT);
        ListView list = (ListView) page.findViewById(R.id.plv_id_sys_message_view_list);
        waitFor("messages", () -> rows(list) == 2);
        // Rows follow the header views, so the first message sits at position
        // getHeaderViewsCount().
        assertEquals("Half price today", text(row(list, list.getHeaderViewsCount()), R.id.tv_id_sys_message_adapter_item_info));

        row(list, list.getHeaderViewsCount()).findViewById(R.id.rl_id_sys_message_adapter_item_data_layout).performClick();
        waitFor("web page", () -> url.equals(Screen.webUrl(activity)));
        activity.pageManager.goBack();
        // Found again rather than reusing the earlier list, since the views shown after going back
        // need not be the ones found before.
        View page2 = openedPage(FragmentTag.BUSMESSAGE_FRAGMENT);
        ListView list2 = (ListView) page2.findViewById(R.id.plv_id_sys_message_view_list);
        waitFor("messages again", () -> rows(list2) == 2);
        // One past the first message, so this is the opentype 1 row.
        row(list2, list2.getHeaderViewsCount() + 1).findViewById(R.id.rl_id_sys_message_adapter_item_data_layout).performClick();
        openedPage(FragmentTag.SETTING_MAIN_FRAGMENT);
    }
}
