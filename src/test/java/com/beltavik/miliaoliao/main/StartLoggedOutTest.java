package com.beltavik.miliaoliao.main;

import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** A2: a new user's start runs through the splash and start-up to the login page. */
public class StartLoggedOutTest extends AppTestBase {

    @Test
    public void newUserSeesLoginPage() throws Exception {
        MainActivity activity = startApp(FragmentTag.LOGIN_FRAGMENT);
        assertTrue(server.lastRequest(API + "sync/data") != null);
        assertTrue(screenshot(activity, "start").length() > 0);
    }
}
