/*
 * Opens the guarded-anchor list with one staged entry, checks its row, then taps the avatar. The
 * entry's nickName and backText1 fill the name and the first info text. The tap must open the
 * homepage page.
 */
package com.beltavik.miliaoliao.module.guard;

import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.module.guard.userGuardAnchor.MyGuardAnchorListFragment;

import org.junit.Test;

import com.beltavik.miliaoliao.widget.PullRefreshListView;

import static org.junit.Assert.assertEquals;

/** D8: the anchors I guard are listed; an avatar opens that anchor's homepage. */
public class MyGuardAnchorListTest extends LoggedInPageTest {

    @Test
    public void guardedAnchorsListedAndOpen() throws Exception {
        reply("defend/user", "[{\"userId\":42,\"nickName\":\"Lily\",\"backText1\":\"3 days left\"}]");
        startHome();

        MyGuardAnchorListFragment.openFragment(activity, activity.pageManager);
        View page = openedPage(FragmentTag.MY_GUARD_ANCHOR_LIST_FRAGMENT);
        PullRefreshListView list = (PullRefreshListView) page.findViewById(R.id.prlv_id_list);
        // The list fills after the defend/user reply, so the count is awaited. row builds the
        // first row's view from the adapter.
        waitFor("anchors", () -> list.getAdapter().getCount() == 1);
        View row = row(list.getAdapter(), 0, list);
        assertEquals("Lily", text(row, R.id.tv_id_name));
        assertEquals("3 days left", text(row, R.id.tv_id_info1));

        row.findViewById(R.id.iv_id_head).performClick();
        openedPage(FragmentTag.HOMEPAGE_FRAGMENT);
    }
}
