/*
 * Opens user 42's homepage, clicks its all-guardians link, and checks the guardian list built from
 * the defend/anchor reply and that the request names user 42.
 */
package com.beltavik.miliaoliao.module.homepage;

import android.view.View;
import android.widget.ListView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** D7: "all guardians" on a homepage lists who guards that user. */
public class GuardListTest extends LoggedInPageTest {

    @Test
    public void guardiansOfUserListed() throws Exception {
        reply("user/homePageHead", HomepageTest.header(0));
        reply("defend/anchor", "[{\"nickName\":\"Guard A\",\"closeValue\":\"300\"},{\"nickName\":\"Guard B\",\"closeValue\":\"100\"}]");
        startHome();
        View home = HomepageTest.openHomepage(this);

        home.findViewById(R.id.tv_guardian_all).performClick();
        View page = openedPage(FragmentTag.USER_GUARDIAN_LIST_FRAGMENT);
        ListView list = (ListView) page.findViewById(R.id.plv_id_def_list);
        // A count of 2 matches the two reply entries, and the wait covers the asynchronous load.
        waitFor("guardians", () -> list.getAdapter().getCount() == 2);
        // Row 0 holds Guard A with 300, the first reply entry, so rows follow the reply's order.
        assertEquals("Guard A", text(row(list, 0), R.id.tv_id_name));
        assertEquals("300", text(row(list, 0), R.id.tv_id_info));
        assertEquals(42, sent("defend/anchor").getIntValue("userid"));
    }
}
