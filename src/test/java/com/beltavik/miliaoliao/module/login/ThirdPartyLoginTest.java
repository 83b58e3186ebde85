package com.beltavik.miliaoliao.module.login;

import android.app.Activity;
import android.content.Intent;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.third.authsharepay.tencent.qq.QQEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B4, B5: WeChat and QQ login. Neither app is installed here: WeChat login starts nothing, QQ
 * login opens its relay, which QQ answers cancelled; no server login is sent and the login page stays.
 */
public class ThirdPartyLoginTest extends AccountTestBase {

    @Test
    public void withoutTheAppsNothingLogsIn() throws Exception {
        startApp(FragmentTag.LOGIN_FRAGMENT);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // start-up's own requests (permissions)
        }
        tap(FragmentTag.LOGIN_FRAGMENT, R.id.login_wechat);
        assertNull(shadowOf(app).getNextStartedActivity());

        tap(FragmentTag.LOGIN_FRAGMENT, R.id.login_qq);
        Intent relay = shadowOf(app).getNextStartedActivity();
        assertEquals(QQEntryActivity.class.getName(), relay.getComponent().getClassName());
        assertEquals(0, relay.getIntExtra("mode", -1));
        Activity qq = Robolectric.buildActivity(QQEntryActivity.class, relay).setup().get();
        waitFor("relay closed", qq::isFinishing);

        assertNull(server.lastRequest(API + "thirdLogin"));
        assertEquals(FragmentTag.LOGIN_FRAGMENT, currentTag());
        assertTrue(view(FragmentTag.LOGIN_FRAGMENT, R.id.login_wechat).isShown());
    }
}
