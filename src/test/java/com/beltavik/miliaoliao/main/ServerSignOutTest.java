/*
 * Makes the version check answer code 1022 while autoLogin succeeds, so the freeze arrives during
 * start-up. The test first waits for the home page, then for the activity's kick dialog with the
 * freeze text, and checks that the saved user id has been cleared to 0.
 */
package com.beltavik.miliaoliao.main;

import android.view.View;

import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A6: a server's "account frozen" code (1022) waits for start-up to end, then signs the user out. */
public class ServerSignOutTest extends AppTestBase {

    @Test
    public void frozenAccountIsSignedOut() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        // This reply is set straight on the server rather than through reply(), which always sends
        // code 0.
        server.reply(API + "checkversion", "{\"code\":1022,\"codemsg\":\"frozen\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);

        waitFor("freeze dialog", () -> activity.kickDialog != null && activity.kickDialog.isShowing());
        View root = activity.kickDialog.getWindow().getDecorView();
        assertNotNull(Screen.find(root, activity.getString(R.string.close_app_freeze)));
        assertEquals(0, AccountManager.getInstance(app).getUserId());
    }
}
