/*
 * Opens search from the home button and follows one flow: the default list comes from the first
 * search reply, a typed word is answered by a second reply, and a tap on a result row requests
 * that anchor's homepage header.
 */
package com.beltavik.miliaoliao.module.home.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** C9: the home search button opens search; a typed word is sent and its anchors listed; a row opens the homepage. */
public class SearchTest extends LoggedInPageTest {

    @Test
    public void searchListsAnchorsAndOpensHomepage() throws Exception {
        // Registered before startHome so that the request made when search opens finds it and the
        // default list shows two rows.
        reply("v/anchor/search", "{\"anchors\":[{\"userId\":42,\"nickName\":\"Lily\"},{\"userId\":43,\"nickName\":\"Rose\"}]}");
        startHome();
        activity.getWindow().getDecorView().findViewById(R.id.search).performClick();
        View page = openedPage(FragmentTag.SEARCH_FRAGMENT);
        ListView list = (ListView) page.findViewById(R.id.plv_id_def_list);
        waitFor("default list", () -> list.getAdapter().getCount() == 2);

        // The reply is swapped before the text is set, so the request triggered by typing gets the
        // one-row answer; the wait on a count of 1 shows it arrived.
        reply("v/anchor/search", "{\"word\":\"Li\",\"anchors\":[{\"userId\":42,\"nickName\":\"Lily\"}]}");
        ((EditText) page.findViewById(R.id.et_id_edit)).setText("Li");
        waitFor("result", () -> list.getAdapter().getCount() == 1);
        assertEquals("Li", sent("v/anchor/search").getString("word"));
        assertEquals(View.GONE, page.findViewById(R.id.id_text).getVisibility());

        Screen.tap(page, "Lily");
        waitFor("homepage", () -> currentTag() == FragmentTag.HOMEPAGE_FRAGMENT);
        assertEquals(42, sent("user/homePageHead").getIntValue("userid"));
    }
}
