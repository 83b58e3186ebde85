/*
 * Checks that the main screen reports its state to anchor/v/state: after a logged-in start reaches
 * home, pausing the activity must send state 2 and resuming it must send state 1.
 */
package com.beltavik.miliaoliao.publicmodule.stateReport;

import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** K3: the logged-in user's app going to the background and back to the front is reported. */
public class StateReportTest extends LoggedInPageTest {

    @Test
    public void backgroundAndFrontAreReported() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("home", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);

        // pause() stands in for going to the background; the wait ends once a state request is
        // recorded, so the state can then be read from it.
        main.pause();
        waitFor("background report", () -> server.lastRequest(API + "anchor/v/state") != null);
        assertEquals(2, sent("anchor/v/state").getIntValue("state"));
        main.resume();
        // The condition checks for state 1, not for any request, because the earlier state-2
        // request is already recorded.
        waitFor("front report", () -> sent("anchor/v/state").getIntValue("state") == 1);
    }
}
