/*
 * Drives the home screen's beautiful tab against a stubbed anchor list. The reply is registered
 * before the tab is clicked, and the test waits for a row to render. It then checks the list
 * request's tag, and that tapping a row requests that anchor's homepage header.
 */
package com.beltavik.miliaoliao.module.home.beautiful;

import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** C4: the "beautiful" tab lists the server's anchors (list tag 3); a row opens the anchor's homepage. */
public class BeautifulTabTest extends LoggedInPageTest {

    @Test
    public void beautifulTabListsAnchors() throws Exception {
        startHome();
        reply("shortVideo/anchorNewSlideList", "{\"type\":0,\"anchorList\":["
                + "{\"userInfo\":{\"userId\":42,\"nickName\":\"Lily\",\"anchorPrice\":\"30/min\"}},"
                + "{\"userInfo\":{\"userId\":43,\"nickName\":\"Rose\",\"anchorPrice\":\"20/min\"}}]}");
        View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.rl_id_tab_beautiful).performClick();
        waitFor("anchors", () -> Screen.find(decor, "Rose") != null);
        assertNotNull(Screen.first(decor, MainHomeBeautifulView.class));
        // The list endpoint is shared with the video tab, which sends tag 1, so tag 3 shows that
        // this request came from the beautiful tab.
        assertEquals(3, sent("shortVideo/anchorNewSlideList").getIntValue("tag"));

        Screen.tap(decor, "Lily");
        waitFor("homepage", () -> currentTag() == FragmentTag.HOMEPAGE_FRAGMENT);
        assertEquals(42, sent("user/homePageHead").getIntValue("userid"));
    }
}
