/*
 * Checks which sign-in controls the login page shows after the server's loginWay answer. The
 * tourist button is waited on because it changes only when that answer arrives; the other controls
 * are read once it has.
 */
package com.beltavik.miliaoliao.module.login;

import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** B2: the login page shows the sign-in buttons the server's login-way answer allows, and no openid test login in a release build. */
public class LoginScreenTest extends AccountTestBase {

    @Test
    public void serverChoosesLoginButtons() throws Exception {
        // touristShow 0 hides the tourist button as INVISIBLE, which keeps its space in the
        // layout, while thirdShow 1 leaves the WeChat and QQ buttons visible.
        reply("loginWay", "{\"touristShow\":0,\"thirdShow\":1}");
        startApp(FragmentTag.LOGIN_FRAGMENT);
        waitFor("tourist button hidden",
                () -> view(FragmentTag.LOGIN_FRAGMENT, R.id.tv_tourist_login).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, view(FragmentTag.LOGIN_FRAGMENT, R.id.login_wechat).getVisibility());
        assertEquals(View.VISIBLE, view(FragmentTag.LOGIN_FRAGMENT, R.id.login_qq).getVisibility());
        assertEquals(View.VISIBLE, view(FragmentTag.LOGIN_FRAGMENT, R.id.login_btn).getVisibility());
        // isShown is used rather than visibility, so a hidden parent also counts as not shown.
        assertFalse(view(FragmentTag.LOGIN_FRAGMENT, R.id.login_open).isShown());
        assertFalse(view(FragmentTag.LOGIN_FRAGMENT, R.id.get_tree_btn).isShown());
    }
}
