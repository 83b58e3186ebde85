/*
 * Taps the tourist button with a thirdLogin reply set, checks the fr value of the request, then
 * waits for home and reads the user id back from the account manager, which must match the reply's
 * userid 12.
 */
package com.beltavik.miliaoliao.module.login;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** B6: one-tap tourist login sends a guest third-party login (fr 4) and opens home. */
public class TouristLoginTest extends AccountTestBase {

    @Test
    public void touristLogsInAndOpensHome() throws Exception {
        reply("thirdLogin", "{\"userid\":12,\"token\":\"t12\",\"mobile\":\"13800000012\",\"imId\":\"im12\",\"imPass\":\"p12\"}");
        startApp(FragmentTag.LOGIN_FRAGMENT);
        tap(FragmentTag.LOGIN_FRAGMENT, R.id.tv_tourist_login);
        // The tourist login uses the same thirdLogin request as the openid login and is told apart
        // by fr 4 instead of 1.
        assertEquals(4, sent("thirdLogin").getIntValue("fr"));
        waitFor("home page", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        assertEquals(12, AccountManager.getInstance(app).getUserId());
    }
}
