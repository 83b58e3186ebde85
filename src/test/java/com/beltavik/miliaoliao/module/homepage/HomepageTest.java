/*
 * Holds the homepage helpers that the other homepage tests share, plus two tests of the page
 * itself. header builds user 42's header reply with the follow flag varied, openHomepage opens
 * that user's page through the router and waits for the nickname, and assertOnScreen checks that a
 * view is wholly visible. The tests check layout, stars, counts and the follow request, and how a
 * half star and a description without evaluations are shown.
 */
package com.beltavik.miliaoliao.module.homepage;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D1, D2: a user's homepage opened by the router shows the server's header, the anchor's stars among it, within the window; following is sent. */
public class HomepageTest extends LoggedInPageTest {

    /** The header of user 42 as the server gives it (followed: isAttension). */
    static String header(int isAttension) {
        // Tests depend on these fixed values: userId 42, the nickname Lily that openHomepage waits
        // for, 25 fans, a price of 30/min and 3 stars; callers replace parts of the string to vary
        // them.
        return "{\"isAttension\":" + isAttension + ",\"reportShow\":1,\"friendPhotoList\":[\"p.png\"],"
                + "\"giftIconList\":[\"g.png\"],\"userInfo\":{\"userId\":42,\"nickName\":\"Lily\","
                + "\"anchorFans\":25,\"anchorPrice\":\"30/min\",\"anchorStar\":3,\"anchorTypeVideo\":1}}";
    }

    /** Opens the homepage of user 42 through the router, as server data does. */
    static View openHomepage(LoggedInPageTest test) {
        // strValue1 carries the user id as text, and the header request that follows names userid
        // 42.
        FragmentRouter.navigate(test.activity, test.activity.pageManager, "HomepageFragment", "{\"strValue1\":\"42\"}");
        View page = test.openedPage(FragmentTag.HOMEPAGE_FRAGMENT);
        // The wait on the nickname needs a user/homePageHead reply naming Lily to be set
        // beforehand, as every caller here does.
        waitFor("header", () -> "Lily".equals(text(page, R.id.tv_nickname)));
        return page;
    }

    /** Fails unless the view is shown with a size, wholly inside the window (not clipped by its parents). */
    static void assertOnScreen(View page, int id) {
        View view = page.findViewById(id);
        Rect seen = new Rect();
        // getGlobalVisibleRect gives the part of the view not clipped by its parents; that part
        // equals the view's own size only when nothing is cut off, and the height check rejects
        // empty views.
        assertTrue("on screen: " + view, view.isShown() && view.getGlobalVisibleRect(seen)
                && seen.width() == view.getWidth() && seen.height() == view.getHeight() && seen.height() > 0);
    }

    @Test
    public void homepageShowsUserAndFollows() throws Exception {
        reply("user/homePageHead", header(0));
        reply("user/homePagedesc", "{\"evaluateCount\":5,\"noEvaluateCount\":1,\"userEvaluationList\":[]}");
        reply("friends/attention", "{\"status\":1,\"fansCount\":26}");
        startHome();

        View page = openHomepage(this);
        for (int id : new int[]{R.id.homepage_banner, R.id.tv_nickname, R.id.tv_focus, R.id.tv_report, R.id.tv_gochat, R.id.ratingbar}) {
            assertOnScreen(page, id);
        }
        ViewGroup stars = (ViewGroup) page.findViewById(R.id.ratingbar);
        // anchorStar 3 gives three star children, and each must have a size, so a star laid out at
        // zero size fails.
        assertEquals(3, stars.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertTrue("star " + i, stars.getChildAt(i).getWidth() > 0 && stars.getChildAt(i).getHeight() > 0);
        }
        assertTrue(page.findViewById(R.id.homepage_viewpager).getHeight() > 0);
        assertEquals("25 粉丝", text(page, R.id.tv_focus_count));
        assertEquals("30/min", text(page, R.id.tv_view_price));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_report).getVisibility());
        assertEquals(42, sent("user/homePageHead").getIntValue("userid"));

        TextView focus = (TextView) page.findViewById(R.id.tv_focus);
        assertEquals("+关注", focus.getText().toString());
        focus.performClick();
        waitFor("follow state", () -> "已关注".contentEquals(focus.getText()));
        JSONObject body = sent("friends/attention");
        assertEquals(42, body.getIntValue("userid"));
        // A state of 1 is the follow sent for a header with isAttension 0.
        assertEquals(1, body.getIntValue("state"));
        // After the click, the attention reply's fansCount of 26 replaces the header's 25.
        assertEquals("26 粉丝", text(page, R.id.tv_focus_count));
        screenshot(activity, "homepage");
    }

    @Test
    public void halfStarAndPersonalInfoWithoutEvaluations() throws Exception {
        reply("user/homePageHead", header(0).replace("\"anchorStar\":3", "\"anchorStar\":3.5"));
        reply("user/homePagedesc", "{\"evaluateCount\":5,\"userInfo\":{\"anchorSignature\":\"Hi, I sing\"}}");
        startHome();

        View page = openHomepage(this);
        // A rating of 3.5 gives four children, one more than a rating of 3, for the half star.
        assertEquals(4, ((ViewGroup) page.findViewById(R.id.ratingbar)).getChildCount());
        waitFor("signature", () -> "Hi, I sing".equals(text(page, R.id.tv_signature)));
        // The count shows evaluateCount 5 even though this reply has no userEvaluationList.
        assertEquals("5", text(page, R.id.homepage_has_evaluation));
    }
}
