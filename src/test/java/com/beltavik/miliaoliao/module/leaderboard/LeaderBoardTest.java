/*
 * Opens the leaderboard through the router and checks both rankings from one app/ranking reply of
 * four users; type 1 requests the charm ranking and type 2 the richer ranking. The first three
 * users fill the top slots and later users fill rows. Photos and rows open the homepage of the
 * matching user, which is checked through the header request's userid.
 */
package com.beltavik.miliaoliao.module.leaderboard;

import android.view.View;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.module.leaderboard.view.CharmView;
import com.beltavik.miliaoliao.module.leaderboard.view.RicherView;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;



import static org.junit.Assert.assertEquals;

/** C10: the leaderboard shows the charm ranking, and the richer ranking on its tab; a top user or a row opens the homepage. */
public class LeaderBoardTest extends LoggedInPageTest {

    @Test
    public void leaderboardShowsRankings() throws Exception {
        reply("app/ranking", "[{\"userId\":42,\"nickName\":\"Lily\"},{\"userId\":43,\"nickName\":\"Rose\"},"
                + "{\"userId\":44,\"nickName\":\"Iris\"},{\"userId\":45,\"nickName\":\"Fern\"}]");
        startHome();
        FragmentRouter.navigate(activity, activity.pageManager, "LeaderBoardFragment", "");
        View page = openedPage(FragmentTag.LEADERBOARD_FRAGMENT);
        // The CharmView may not exist yet, so the wait checks for it before reading its first
        // name.
        waitFor("charm top", () -> {
            CharmView charm = Screen.first(page, CharmView.class);
            return charm != null && "Lily".contentEquals(((TextView) charm.findViewById(R.id.tv_first_name)).getText());
        });
        CharmView charm = Screen.first(page, CharmView.class);
        assertEquals("Iris", ((TextView) charm.findViewById(R.id.tv_three_name)).getText().toString());
        assertEquals(1, sent("app/ranking").getIntValue("type"));

        Screen.tap(page, "金主榜");
        // Both tabs get the same reply, so the request type is what tells the richer load apart.
        waitFor("richer request", () -> sent("app/ranking").getIntValue("type") == 2);
        waitFor("richer top", () -> {
            RicherView richer = Screen.first(page, RicherView.class);
            return richer != null && "Rose".contentEquals(((TextView) richer.findViewById(R.id.tv_second_name)).getText());
        });
        RicherView richer = Screen.first(page, RicherView.class);
        // The second photo holds Rose, userId 43.
        richer.findViewById(R.id.iv_second_photo).performClick();
        waitFor("richer's homepage", () -> sent("user/homePageHead").getIntValue("userid") == 43);
        activity.pageManager.goBack();
        waitFor("back", () -> currentTag() == FragmentTag.LEADERBOARD_FRAGMENT);
        // Fern, the fourth user, is outside the top three, so this clicks a row's avatar and
        // expects userid 45.
        Screen.beside(richer, "Fern", R.id.iv_id_head).performClick();
        waitFor("row's homepage", () -> sent("user/homePageHead").getIntValue("userid") == 45);
        activity.pageManager.goBack();
        waitFor("back", () -> currentTag() == FragmentTag.LEADERBOARD_FRAGMENT);

        Screen.tap(page, "魅力榜");
        waitFor("charm shown", () -> Screen.first(page, CharmView.class) != null);

        // The charm view found earlier is clicked after returning to 魅力榜; its first photo is Lily,
        // userId 42.
        charm.findViewById(R.id.iv_first_photo).performClick();
        waitFor("homepage", () -> currentTag() == FragmentTag.HOMEPAGE_FRAGMENT);
        waitFor("top user's homepage", () -> sent("user/homePageHead").getIntValue("userid") == 42);
    }
}
