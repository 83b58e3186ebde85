/*
 * Opens call records from the message tab and checks the second record's name and status. Tapping
 * that record sends a dial check with the same user and call type.
 */
package com.beltavik.miliaoliao.module.callrecords;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** E9: past calls are listed from the message tab; tapping one calls that user again with the same type. */
public class CallRecordsTest extends LoggedInPageTest {

    @Test
    public void tappingARecordRedials() throws Exception {
        // Mia's record has avType 1 and status 2, with the text 未接通. These are the values the tap
        // must reuse.
        reply("vchatYX/myPhone", "[{\"userInfo\":{\"userId\":42,\"nickName\":\"Lily\",\"userType\":1},\"avType\":2,"
                + "\"status\":1,\"describe\":\"通话 3分钟\",\"date\":\"06-01\",\"time\":\"20:15\"},"
                + "{\"userInfo\":{\"userId\":43,\"nickName\":\"Mia\",\"userType\":1},\"avType\":1,"
                + "\"status\":2,\"describe\":\"未接通\",\"date\":\"06-02\",\"time\":\"21:00\"}]");
        startHome();
        // The message tab comes first; its first system item opens the records page.
        activity.findViewById(R.id.rl_id_tab_msg).performClick();
        activity.findViewById(R.id.rl_id_sys_item1_layout).performClick();

        View page = openedPage(FragmentTag.CALL_RECORDS_FRAGMENT);
        ListView list = (ListView) page.findViewById(R.id.plv_id_callrecords_view_list);
        waitFor("records", () -> rows(list) == 2);
        // The adapter position adds the header count, and the added 1 selects the second data row.
        View second = row(list, list.getHeaderViewsCount() + 1);
        assertEquals("Mia", text(second, R.id.tv_call_records_nickname));
        assertEquals("未接通", text(second, R.id.tv_call_records_status));

        second.findViewById(R.id.call_records_rl_content).performClick();
        waitFor("call check", () -> server.lastRequest(API + "vchatYX/dialingNewCheck") != null);
        JSONObject body = sent("vchatYX/dialingNewCheck");
        // otherId 43 and avType 1 both come from Mia's record.
        assertEquals(43, body.getIntValue("otherId"));
        assertEquals(1, body.getIntValue("avType"));
    }
}
