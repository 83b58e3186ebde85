/*
 * Starts logged in on home, routes to the anchor intro page by name, and follows its two buttons:
 * the web button opens the promise page, going back returns to the intro, and the other button
 * opens the application form. Each step waits on the current page tag.
 */
package com.beltavik.miliaoliao.module.publicpage;

import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** H1: the anchor programme page opens the promise page and the application form. */
public class BecomeAnchorTest extends AppTestBase {

    @Test
    public void introLinksToPromiseAndForm() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);

        // The router's answer for this page name must be true before the page is waited for.
        assertTrue(FragmentRouter.navigate(activity, activity.pageManager, "AuthenticationFragment", null));
        waitFor("intro page", () -> currentTag() == FragmentTag.AUTHENTICATION_FRAGMENT);

        activity.findViewById(R.id.id_web).performClick();
        waitFor("promise page", () -> currentTag() == FragmentTag.WEB_SINGLE_SAVE_FRAGMENT);
        // The test must be back on the intro page before the second button is tapped, because
        // buttons are looked up through the whole activity.
        activity.pageManager.goBack();
        waitFor("back on intro", () -> currentTag() == FragmentTag.AUTHENTICATION_FRAGMENT);

        activity.findViewById(R.id.id_btn).performClick();
        waitFor("application form", () -> currentTag() == FragmentTag.ANCHOR_AUTH_FRAGMENT);
    }
}
