package com.beltavik.miliaoliao.module.sysmsg;

import android.view.View;
import android.widget.ListView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** E7: the message tab's system row opens the system notices, first page of 20; a notice opens its page. */
public class SysMessageListTest extends LoggedInPageTest {

    @Test
    public void systemNoticesAreListed() throws Exception {
        String url = server.getBaseUrl() + "/h5/rules.html";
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
}
