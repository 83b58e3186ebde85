/*
 * Drives FragmentRouter.navigate with page names given as strings. Each known name must return
 * true, and the page manager's current tag then becomes the matching fragment. An unknown name
 * must return false and leave home showing. Each navigation is followed by a wait, since the
 * switch is seen only once currentTag changes.
 */
package com.beltavik.miliaoliao.publicmodule.stringChangeFragment;

import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A8: page names from server data open their pages; an unknown name opens nothing. */
public class FragmentRouterTest extends AppTestBase {

    @Test
    public void pageNamesOpenTheirPages() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);

        assertTrue(FragmentRouter.navigate(activity, activity.pageManager, "SettingFragment", null));
        waitFor("settings", () -> currentTag() == FragmentTag.SETTING_MAIN_FRAGMENT);
        assertTrue(FragmentRouter.navigate(activity, activity.pageManager, "DailyTaskFragment", null));
        waitFor("daily tasks", () -> currentTag() == FragmentTag.DAILY_TASK_FRAGMENT);
        // The wallet call passes an empty string as extra data where the others pass null, and
        // both must return true.
        assertTrue(FragmentRouter.navigate(activity, activity.pageManager, "WalletFragment", ""));
        waitFor("wallet", () -> currentTag() == FragmentTag.WALLET_FRAGMENT);
        assertTrue(FragmentRouter.navigate(activity, activity.pageManager, "MainHomeFragment", null));
        waitFor("home", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);

        // Home is reached just before this call, so the final assertion passes only if the unknown
        // name moved nothing away from home.
        assertFalse(FragmentRouter.navigate(activity, activity.pageManager, "NoSuchPage", null));
        waitFor("nothing", () -> true);
        assertEquals(FragmentTag.HOME_MAIN_FRAGMENT, currentTag());
    }
}
