/*
 * Follows an invite code from the settings row to the server. The settings reply turns the invite
 * row on, and tapping that row opens the invite page, where four saves are made. A blank code and
 * a four-character code are stopped on the page with no request. A padded six-character code is
 * sent trimmed and its refusal toasted without leaving. After the server is switched to code 0,
 * the same code goes through and settings come back with a success toast.
 */
package com.beltavik.miliaoliao.module.setting;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.login.AccountTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J4: the invite row of settings opens the invite page; a blank code is asked for, a 6–8 character code is sent trimmed, a refusal toasted. */
public class InviteCodeTest extends AccountTestBase {

    private static final FragmentTag INVITE = FragmentTag.SETTING_INVITE_FRAGMENT;
    /**
     * The invite request is stubbed and looked up by this full path, not through the API prefix
     * used by reply and sent.
     */
    private static final String INVITE_PATH = "/vmi-video-service/web/shareInviteCode";

    @Test
    public void inviteCodeIsSubmitted() throws Exception {
        reply("setting/param", "{\"showInviteStatus\":1,\"disturb\":0,\"anchor\":0,\"contact\":\"\"}");
        // Answered with a refusal first; the final save switches this path to success.
        server.reply(INVITE_PATH, "{\"code\":7,\"codemsg\":\"邀请码不存在\"}");
        startLoggedIn();
        route("SettingFragment", FragmentTag.SETTING_MAIN_FRAGMENT);
        waitFor("invite row", () -> view(FragmentTag.SETTING_MAIN_FRAGMENT, R.id.setting_main_fragment_invite).isShown());
        tap(FragmentTag.SETTING_MAIN_FRAGMENT, R.id.setting_main_fragment_invite);
        waitFor("invite page", () -> currentTag() == INVITE);

        // Only spaces, so the code counts as blank once trimmed.
        type(INVITE, R.id.invitation_input, "   ");
        tap(INVITE, R.id.invitation_save);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());

        type(INVITE, R.id.invitation_input, "ab12");
        tap(INVITE, R.id.invitation_save);
        assertEquals("邀请码格式有误", ShadowToast.getTextOfLatestToast());
        // Neither the blank nor the four-character code may reach the server.
        assertNull(server.lastRequest(INVITE_PATH));

        type(INVITE, R.id.invitation_input, " ab12cd ");
        tap(INVITE, R.id.invitation_save);
        assertEquals("ab12cd", sent(INVITE_PATH).getString("inviteCode"));
        waitFor("refusal toast", () -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(INVITE, currentTag());

        server.reply(INVITE_PATH, "{\"code\":0,\"codemsg\":\"\"}");
        // No retyping: the field still holds the padded code from the previous save.
        tap(INVITE, R.id.invitation_save);
        waitFor("back to settings", () -> currentTag() == FragmentTag.SETTING_MAIN_FRAGMENT);
        assertEquals("邀请码填写成功", ShadowToast.getTextOfLatestToast());
    }
}
