/*
 * Signs out from settings through the confirmation dialog twice. The first dialog is dismissed
 * with tv_btn0, which must leave the page and user 7 in place. The second is accepted with
 * tv_btn1, after which the login page shows and a loginout request has been sent. The account
 * manager must then hold user id 0 and no IM id, and must need a login.
 */
package com.beltavik.miliaoliao.module.setting;

import android.content.Context;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.login.AccountTestBase;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** B11: signing out from settings, once confirmed, tells the server, forgets the user and shows login. */
public class SignOutTest extends AccountTestBase {

    @Test
    public void confirmedSignOutShowsLogin() throws Exception {
        startLoggedIn();
        route("SettingFragment", FragmentTag.SETTING_MAIN_FRAGMENT);

        tap(FragmentTag.SETTING_MAIN_FRAGMENT, R.id.setting_user_info_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn0).performClick();
        // Dismissing must neither change the page nor clear the account.
        assertEquals(FragmentTag.SETTING_MAIN_FRAGMENT, currentTag());
        assertEquals(7, AccountManager.getInstance(app).getUserId());

        tap(FragmentTag.SETTING_MAIN_FRAGMENT, R.id.setting_user_info_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn1).performClick();
        waitFor("login page", () -> currentTag() == FragmentTag.LOGIN_FRAGMENT);
        assertNotNull(sent("loginout"));
        assertEquals(0, AccountManager.getInstance(app).getUserId());
        // Either null or empty counts as cleared, as both mean no IM id is kept.
        assertTrue(AccountManager.getImId(app) == null || AccountManager.getImId(app).isEmpty());
        assertTrue(AccountManager.getInstance(app).needsLogin());
    }
}
