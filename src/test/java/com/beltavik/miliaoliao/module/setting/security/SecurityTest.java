/*
 * Opens the security page directly and turns privacy on through its password dialog, against a
 * server that first refuses the password. The privacySet reply fills the tip and, with
 * privacyStatus 0, keeps the extra block hidden. A switch tap shows the dialog; the first password
 * is sent and its refusal toasted while the dialog stays open. After the verify reply is swapped
 * for success, a second password is sent, the block shows and the dialog closes.
 */
package com.beltavik.miliaoliao.module.setting.security;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.login.AccountTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J3: privacy and security (a page nothing opens): turning privacy on asks for a new password; a
 * refused one is toasted and asked again, an accepted one turns privacy on.
 */
public class SecurityTest extends AccountTestBase {

    private static final FragmentTag SECURITY = FragmentTag.SETTING_SECURITY_FRAGMENT;

    @Test
    public void passwordTurnsPrivacyOn() throws Exception {
        reply("conf/privacySet", "{\"privacyStatus\":0,\"passwordStatus\":0,\"explain\":\"开启后资料只对好友可见\"}");
        replyError("conf/verifyPassword", 3, "密码格式不对");
        startLoggedIn();
        // The page is shown by its tag, as nothing in the app links to it.
        open(SECURITY);
        waitFor("privacy status", () -> "开启后资料只对好友可见".equals(
                ((TextView) view(SECURITY, R.id.tv_security_tip)).getText().toString()));
        // With privacyStatus 0 the extra block must be hidden.
        assertEquals(View.GONE, view(SECURITY, R.id.ll_need_show).getVisibility());

        view(SECURITY, R.id.setting_main_fragment_security_switch).findViewById(R.id.setting_info_itme_switch).performClick();
        waitFor("password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // This one dialog is kept for both attempts, so the second password is typed into it and
        // not into a new dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.sec_psw_dialog)).setText("ab1");
        dialog.findViewById(R.id.tv_btn1).performClick();
        assertEquals("ab1", sent("conf/verifyPassword").getString("password"));
        waitFor("refusal toast", () -> "密码格式不对".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password must keep the dialog up so the user can try again.
        assertTrue(dialog.isShowing());

        // Replacing the stub partway through makes the next verify succeed with privacyStatus 1.
        reply("conf/verifyPassword", "{\"privacyStatus\":1,\"passwordStatus\":1,\"explain\":\"已开启\"}");
        ((TextView) dialog.findViewById(R.id.sec_psw_dialog)).setText("abc123");
        dialog.findViewById(R.id.tv_btn1).performClick();
        waitFor("privacy on", () -> view(SECURITY, R.id.ll_need_show).getVisibility() == View.VISIBLE);
        assertEquals("abc123", sent("conf/verifyPassword").getString("password"));
        assertFalse(dialog.isShowing());
    }
}
