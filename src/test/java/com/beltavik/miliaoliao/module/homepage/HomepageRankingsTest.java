/*
 * Opens user 42's homepage and visits both rankings. The gift row opens the gift ranking, which
 * shows the giftList reply's total text, and the intimacy row opens the contribution list from the
 * closeList reply. Each request must name user 42, and tapping a contributor opens that
 * contributor's homepage.
 */
package com.beltavik.miliaoliao.module.homepage;

import android.view.View;
import android.widget.ListView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** D5: the homepage's gift row opens the gift ranking and its intimacy row the contribution list, whose rows open homepages. */
public class HomepageRankingsTest extends LoggedInPageTest {

    @Test
    public void rankingsListServerRows() throws Exception {
        reply("user/homePageHead", HomepageTest.header(0));
        reply("user/homePage/closeList", "[{\"closeValue\":\"999\",\"userInfo\":{\"userId\":51,\"nickName\":\"Fan A\"}},"
                + "{\"closeValue\":\"500\",\"userInfo\":{\"userId\":52,\"nickName\":\"Fan B\"}}]");
        reply("user/giftList", "{\"giftTotalCountStr\":\"12 gifts\",\"giftList\":[{\"giftCount\":\"12\","
                + "\"userInfo\":{\"userId\":51,\"nickName\":\"Fan A\"}}]}");
        startHome();
        View home = HomepageTest.openHomepage(this);

        home.findViewById(R.id.relative_layout_gift).performClick();
        View gifts = openedPage(FragmentTag.ANCHOR_GIFT_TOP_FRAGMENT);
        // The total string is shown exactly as the reply gives it.
        waitFor("gift ranking", () -> "12 gifts".equals(text(gifts, R.id.tv_id_info)));
        assertEquals(42, sent("user/giftList").getIntValue("userid"));
        // Returns to the homepage so that its intimacy row can be clicked next.
        activity.pageManager.goBack();

        home.findViewById(R.id.relative_layout_intimacy).performClick();
        View top = openedPage(FragmentTag.USER_CONTRIBUTION_TOP_FRAGMENT);
        ListView list = (ListView) top.findViewById(R.id.plv_id_def_list);
        waitFor("contributors", () -> list.getAdapter().getCount() == 2);
        assertEquals(42, sent("user/homePage/closeList").getIntValue("userid"));
        // Row 1 is the second reply entry, Fan B with userId 52.
        assertEquals("Fan B", text(row(list, 1), R.id.tv_id_name));

        Screen.tap(top, "Fan B");
        // A header request for 52 shows that the tapped row's userId was used, not the homepage
        // user 42.
        waitFor("contributor's homepage", () -> sent("user/homePageHead").getIntValue("userid") == 52);
        assertEquals(FragmentTag.HOMEPAGE_FRAGMENT, currentTag());
    }
}
