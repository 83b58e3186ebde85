/*
 * Loads the settings page with a reply that turns every optional row on and a do-not-disturb
 * request that always fails. It checks what the page builds from that reply and what three actions
 * do. The contact row shows its text and the disturb switch starts on; a tap sends disturb 0 but,
 * once refused, is toasted and back on. Confirming the clear-cache dialog sets the size to 0.0M.
 * The first span of the agreement text opens the web page with the protocol URL.
 */
package com.beltavik.miliaoliao.module.setting;

import android.view.View;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.login.AccountTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J1: the settings page shows the rows the server's settings allow, a refused do-not-disturb change
 * is toasted and put back, clearing the cache is confirmed, and the agreement link opens its page.
 */
public class SettingTest extends AccountTestBase {

    private static final FragmentTag SETTING = FragmentTag.SETTING_MAIN_FRAGMENT;

    @Test
    public void settingsFromServerAndTheirActions() throws Exception {
        // disturb 1 is the value the switch must start at, and the contact text is what the
        // contact row must show.
        reply("setting/param", "{\"showInviteStatus\":1,\"disturb\":1,\"anchor\":1,\"contact\":\"QQ 10001\"}");
        replyError("setting/disturb", 5, "设置失败");
        startLoggedIn();
        route("SettingFragment", SETTING);

        View contact = view(SETTING, R.id.setting_main_fragment_contact);
        TextView contactText = contact.findViewById(R.id.setting_info_itme_tv_content);
        waitFor("contact row", () -> "QQ 10001".equals(contactText.getText().toString()));
        assertEquals(View.VISIBLE, contact.getVisibility());
        assertEquals(View.VISIBLE, view(SETTING, R.id.setting_main_fragment_invite).getVisibility());
        View disturb = view(SETTING, R.id.setting_main_fragment_disturb);
        assertEquals(View.VISIBLE, disturb.getVisibility());
        View disturbSwitch = disturb.findViewById(R.id.setting_info_itme_switch);
        assertTrue(isOn(disturbSwitch));

        disturbSwitch.performClick();
        // Turning the switch off sends 0, the opposite of the server's starting value.
        assertEquals(0, sent("setting/disturb").getIntValue("disturb"));
        waitFor("refusal toast", () -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal must put the switch back to on rather than leave it off.
        assertTrue(isOn(disturbSwitch));

        tap(SETTING, R.id.setting_main_fragment_clear);
        // tv_btn1 confirms the dialog, as in the sign-out test where tv_btn0 dismisses it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn1).performClick();
        View clear = view(SETTING, R.id.setting_main_fragment_clear);
        assertEquals("0.0M", ((TextView) clear.findViewById(R.id.setting_info_itme_tv_content)).getText().toString());

        // Index 0 picks the first clickable span in the agreement text.
        tapSpan((TextView) view(SETTING, R.id.setting_user_agreement), 0);
        waitFor("agreement page", () -> currentTag() == FragmentTag.WEB_SINGLE_SAVE_FRAGMENT);
        assertTrue(activePage(FragmentTag.WEB_SINGLE_SAVE_FRAGMENT).getArguments().getString("key_url")
                .contains("/api/login/protocol"));
    }
}
