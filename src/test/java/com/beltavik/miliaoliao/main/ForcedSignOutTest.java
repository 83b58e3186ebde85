/*
 * Starts the app as a saved user, then sets the IM SDK's online status to KICKOUT and follows the
 * sign-out. The activity's kick dialog must show the relogin text while the account manager
 * already reports user id 0, and tapping OK must lead to the login page.
 */
package com.beltavik.miliaoliao.main;

import android.app.Dialog;
import android.view.View;

import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** A1, A6: the app process is set up; a kick by the IM server signs the user out with a dialog leading to login. */
public class ForcedSignOutTest extends AppTestBase {

    @Test
    public void imKickSignsOutToLoginPage() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        assertSame(app, AppState.application);

        AuthServiceImpl.getInstance().setOnlineStatus(StatusCode.KICKOUT);
        waitFor("kick dialog", () -> activity.kickDialog != null && activity.kickDialog.isShowing());
        // The dialog is taken from Robolectric's latest shown dialog rather than from kickDialog,
        // so the text checks cover what was last put on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(Screen.find(root, activity.getString(R.string.close_app_relogin)));
        // The user id is already 0 before OK is tapped, so the sign-out does not wait for the user
        // to answer the dialog.
        assertEquals(0, AccountManager.getInstance(app).getUserId());

        Screen.tap(root, activity.getString(R.string.string_ok));
        waitFor("login page", () -> currentTag() == FragmentTag.LOGIN_FRAGMENT);
    }
}
