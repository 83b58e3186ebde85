/*
 * Starts the logged-in home shell and checks its anchor tab and its bottom tabs. The sync/data
 * reply, given as a whole envelope with code 0, supplies two home tabs, and the anchor list reply
 * answers for type 2. The shell must show both tab names and the anchors' names and prices, and
 * must open the homepage of user 42 when Lily is tapped. The second test taps the message tab and
 * expects the message view to replace the anchor view.
 */
package com.beltavik.miliaoliao.module.home;

import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.module.home.main.sec.MainHomeMainSecView;
import com.beltavik.miliaoliao.module.home.msg.MsgMainView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** C1, C3: the home shell opens on the anchor tab (server tabs, anchors of the tab it opens on, with no tap); bottom tabs switch views. */
public class HomeMainTabTest extends LoggedInPageTest {

    @Test
    public void homeShowsServerTabsAndAnchors() throws Exception {
        server.reply("/vmi-video-service/api/sync/data", "{\"code\":0,\"codemsg\":\"\",\"data\":{\"version\":2,"
                + "\"homeTabList\":[{\"type\":4,\"name\":\"热门\",\"showBanner\":false},"
                + "{\"type\":2,\"name\":\"新人\",\"showBanner\":false}]}}");
        reply("shortVideo/anchorNewSlideList", "{\"type\":2,\"anchorList\":["
                + "{\"userInfo\":{\"userId\":42,\"nickName\":\"Lily\",\"anchorPrice\":\"30/min\"}},"
                + "{\"userInfo\":{\"userId\":43,\"nickName\":\"Rose\",\"anchorPrice\":\"20/min\"}}]}");
        startHome();
        View decor = activity.getWindow().getDecorView();

        // Home opens on 新人 (type 2): its anchors show with no tap, its list asked after the other tab's.
        waitFor("anchors", () -> Screen.find(decor, "Rose") != null);
        // The last anchor list request asked for type 2, the tab home opens on.
        assertEquals(2, sent("shortVideo/anchorNewSlideList").getIntValue("type"));
        assertNotNull(Screen.find(decor, "热门"));
        assertNotNull(Screen.find(decor, "新人"));
        assertNotNull(Screen.find(decor, "30/min"));
        assertTrue(Screen.first(decor, MainHomeMainSecView.class) != null);
        screenshot(activity, "home-main");

        Screen.tap(decor, "Lily");
        waitFor("homepage", () -> currentTag() == FragmentTag.HOMEPAGE_FRAGMENT);
        // Tapping an anchor opens its homepage, whose head request carries userid 42.
        assertEquals(42, sent("user/homePageHead").getIntValue("userid"));
    }

    @Test
    public void bottomTabsSwitchViews() throws Exception {
        startHome();
        View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.rl_id_tab_msg).performClick();
        waitFor("message tab", () -> Screen.first(decor, MsgMainView.class) != null);
        // The null check confirms that the anchor view has left the screen.
        assertEquals(null, Screen.first(decor, MainHomeMainSecView.class));
        assertTrue(decor.findViewById(R.id.rl_id_tab_msg).isSelected());
    }
}
