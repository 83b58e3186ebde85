package com.beltavik.miliaoliao.main;

import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/** A2, B7: with a saved user, start-up logs in again with the saved token and opens the home page, its tabs named by the start's sync data. */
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
}
