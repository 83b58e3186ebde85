/*
 * Drives the non-release openid login through to binding a phone number. The replies for
 * thirdLogin, the code send and the code check are set before the app starts; the test then types
 * and taps on the login page and the bind page, checks each request body with sent, and waits on
 * the page tag between steps. The thirdLogin reply carries no mobile, and the last check reads the
 * bound number back from the account manager.
 */
package com.beltavik.miliaoliao.module.login;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * B6, B8: in a non-release build a typed openid logs in as a third-party user; without a mobile the
 * bind page follows, whose SMS code binds the number and opens home.
 */
public class BindMobileTest extends AccountTestBase {

    private static final FragmentTag BIND = FragmentTag.BIND_MOBILE_FRAGMENT;

    @Test
    public void openIdLoginThenBindMobile() throws Exception {
        // The openid field and its button are only for non-release builds, so the flag is cleared
        // before the app starts.
        AppState.isRelease = false;
        reply("thirdLogin", "{\"userid\":11,\"token\":\"t11\",\"imId\":\"im11\",\"imPass\":\"p11\"}");
        server.reply(API + "v/anchor/sendAuthCode", "{\"code\":0,\"codemsg\":\"已发送\"}");
        // With null data in this reply, the mobile asserted at the end can only come from the
        // number typed on the bind page.
        reply("v/anchor/authCodeAdd", "null");
        startApp(FragmentTag.LOGIN_FRAGMENT);

        type(FragmentTag.LOGIN_FRAGMENT, R.id.login_open, "oid-11");
        tap(FragmentTag.LOGIN_FRAGMENT, R.id.get_tree_btn);
        JSONObject login = sent("thirdLogin");
        assertEquals("oid-11", login.getString("openid"));
        // Both this openid login and the tourist login send thirdLogin; fr is 1 here and 4 there.
        assertEquals(1, login.getIntValue("fr"));
        waitFor("bind page", () -> currentTag() == BIND);

        type(BIND, R.id.contact_auth_edit_mobile_num, "13900001111");
        tap(BIND, R.id.contact_auth_get_num);
        assertEquals("13900001111", sent("v/anchor/sendAuthCode").getString("mobile"));
        waitFor("code sent toast", () -> "已发送".equals(ShadowToast.getTextOfLatestToast()));

        type(BIND, R.id.contact_auth_edit_num, "5678");
        tap(BIND, R.id.button_sure);
        assertEquals("5678", sent("v/anchor/authCodeAdd").getString("validCode"));
        waitFor("home page", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        assertEquals("13900001111", AccountManager.getInstance(app).getUserInfo().getMobile());
    }
}
