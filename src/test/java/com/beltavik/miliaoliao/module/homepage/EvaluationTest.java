/*
 * Opens user 42's homepage, which shows one impression from homePagedesc, and clicks that label.
 * The evaluation page must then show both impressions from the user/userImpression reply, and the
 * request must name user 42.
 */
package com.beltavik.miliaoliao.module.homepage;

import android.view.View;
import android.view.ViewGroup;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** D6: an impression label on the homepage opens all evaluations of the user. */
public class EvaluationTest extends LoggedInPageTest {

    @Test
    public void impressionOpensEvaluations() throws Exception {
        reply("user/homePageHead", HomepageTest.header(0));
        reply("user/homePagedesc", "{\"userEvaluationList\":[],\"userImpression\":[{\"desc\":\"Kind\",\"color\":\"#ff0000\"}]}");
        reply("user/userImpression", "[{\"desc\":\"Kind\",\"color\":\"#ff0000\"},{\"desc\":\"Funny\",\"color\":\"#00ff00\"}]");
        startHome();
        View home = HomepageTest.openHomepage(this);

        ViewGroup labels = (ViewGroup) home.findViewById(R.id.homepage_user_impression);
        // One label, matching the single impression in the homepage description reply.
        waitFor("impressions", () -> labels.getChildCount() == 1);
        labels.getChildAt(0).performClick();
        View page = openedPage(FragmentTag.USER_EVALUATION_FRAGMENT);
        ViewGroup all = (ViewGroup) page.findViewById(R.id.id_cwwv_labels);
        // Two labels, one for each entry of the userImpression reply, which holds one more than
        // the homepage showed.
        waitFor("evaluations", () -> all.getChildCount() == 2);
        assertEquals(42, sent("user/userImpression").getIntValue("userid"));
    }
}
