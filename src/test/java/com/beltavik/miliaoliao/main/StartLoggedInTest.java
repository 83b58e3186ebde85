package com.beltavik.miliaoliao.main;

import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;

/** A2, B7: with a saved user, start-up logs in again with the saved token and opens the home page, its tabs named by the start's sync data; turning the screen keeps it. */
// savedUserSeesHomePage needs the fresh start (the app keeps its state in singletons), so it runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartLoggedInTest extends AppTestBase {

    @Test
    public void savedUserSeesHomePage() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        assertNotNull(server.lastRequest(API + "autoLogin").header);
        assertNotNull(Screen.find(activity.getWindow().getDecorView(), "精选"));
        screenshot(activity, "home");
    }

    @Test
    public void turningTheScreenKeepsTheApp() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("home page", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        RuntimeEnvironment.setQualifiers("+land");
        main.configurationChange();
        waitFor("home page again", () -> AppState.activity == main.get() && currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
    }
}
