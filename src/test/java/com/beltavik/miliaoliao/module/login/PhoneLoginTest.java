/*
 * Runs the phone login page through four server answers in order: an unreadable code reply, a good
 * one, a refused login and an accepted one. Each reply is set before the tap it serves. Between
 * steps the test checks whether the send button, code field and login button are enabled.
 */
package com.beltavik.miliaoliao.module.login;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B3: phone + SMS login: send the code, a refused code is toasted, the right one logs in and opens home. */
public class PhoneLoginTest extends AccountTestBase {

    private static final FragmentTag LOGIN = FragmentTag.LOGIN_FRAGMENT;

    @Test
    public void smsCodeLogsInAndOpensHome() throws Exception {
        // server.reply sends this body as it stands, so the plain text is not JSON and the app
        // toasts a data error.
        server.reply(API + "sendLoginCode", "服务器维护中");
        replyError("mobileLogin", 2, "验证码错误");
        startApp(LOGIN);
        type(LOGIN, R.id.login_user_name, "13812345678");
        // Typing the number alone leaves the code field disabled until a code has been sent.
        assertFalse(view(LOGIN, R.id.login_code).isEnabled());

        // A reply that can't be read is toasted and gives the send button back.
        tap(LOGIN, R.id.login_send_tv);
        waitFor("data error toast", () -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(view(LOGIN, R.id.login_send_tv).isEnabled());
        assertFalse(view(LOGIN, R.id.login_code).isEnabled());

        server.reply(API + "sendLoginCode", "{\"code\":0,\"codemsg\":\"验证码已发送\"}");

        tap(LOGIN, R.id.login_send_tv);
        assertEquals("13812345678", sent("sendLoginCode").getString("mobile"));
        waitFor("code field enabled", () -> view(LOGIN, R.id.login_code).isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // After a good send the send button stays disabled, unlike after the unreadable reply.
        assertFalse(view(LOGIN, R.id.login_send_tv).isEnabled());

        type(LOGIN, R.id.login_code, "1234");
        // Typing a code enables the login button.
        assertTrue(view(LOGIN, R.id.login_btn).isEnabled());
        tap(LOGIN, R.id.login_btn);
        JSONObject body = sent("mobileLogin");
        assertEquals("1234", body.getString("validCode"));
        assertEquals("13812345678", body.getString("mobile"));
        // Error code 2 from replyError is shown by its codemsg as a toast, and the app stays on
        // the login page.
        waitFor("error toast", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LOGIN, currentTag());

        // Replacing the mobileLogin reply with a user record makes the same tap succeed. Its
        // userid 9 and imId im9 are what the account manager must then hold.
        reply("mobileLogin", "{\"userid\":9,\"token\":\"t9\",\"mobile\":\"13812345678\",\"imId\":\"im9\",\"imPass\":\"p9\"}");
        tap(LOGIN, R.id.login_btn);
        waitFor("home page", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        assertEquals(9, AccountManager.getInstance(app).getUserId());
        assertEquals("im9", AccountManager.getImId(app));
    }
}
