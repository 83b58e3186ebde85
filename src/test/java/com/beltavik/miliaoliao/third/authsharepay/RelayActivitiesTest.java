package com.beltavik.miliaoliao.third.authsharepay;

import android.app.Activity;
import android.content.Intent;

import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.third.authsharepay.tencent.config.WeChatUtil;
import com.beltavik.miliaoliao.third.authsharepay.tencent.qq.QQEntryActivity;
import com.beltavik.miliaoliao.third.authsharepay.tencent.qq.QQLoginShareManager;
import com.beltavik.miliaoliao.third.authsharepay.weibo.WBEntryActivity;
import com.beltavik.miliaoliao.third.authsharepay.weibo.WeiboManager;
import com.beltavik.miliaoliao.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A9, A10, A11: the invisible WeChat, QQ and Weibo relay activities (no WeChat, QQ or Weibo app here). */
public class RelayActivitiesTest extends AppTestBase {

    private final List<String> errors = new ArrayList<>();

    private final AuthCallback callback = new AuthCallback() {
        @Override
        public void onSuccess(String from, Object value) {
            errors.add("success " + from);
        }

        @Override
        public void onError(String reason) {
            errors.add(reason);
        }
    };

    /** A9: without WeChat, sign-in reports the error and opens no relay; a relay opened anyway closes at once. */
    @Test
    public void weChatMissingIsReported() {
        assertNull(WeChatUtil.getInstance(app).authorize(callback));
        assertEquals("您未安装过微信或微信版本过低，无法进行相关操作", errors.get(0));
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity relay = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(app, WXEntryActivity.class).putExtra(WXEntryActivity.PARAM_MODE, 0)).create().get();
        assertTrue(relay.isFinishing());
    }

    /** A10: QQ sign-in opens the relay in mode 0, which hands QQ's answer (cancelled here) back and closes. */
    @Test
    public void qqSignInGoesThroughRelay() {
        QQLoginShareManager.getInstance(app).startLogin(callback);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(QQEntryActivity.class.getName(), intent.getComponent().getClassName());
        Activity relay = Robolectric.buildActivity(QQEntryActivity.class, intent).create().get();
        waitFor("QQ answer", () -> !errors.isEmpty());
        assertEquals("登录出现错误", errors.get(0));
        assertTrue(relay.isFinishing());
    }

    /** A11: the Weibo relay in mode 0 waits for Weibo's sign-in; without a mode it closes at once. */
    @Test
    public void weiboRelayStartsSignIn() {
        Activity signIn = Robolectric.buildActivity(WBEntryActivity.class,
                new Intent(app, WBEntryActivity.class).putExtra("mode", 0)).create().get();
        assertFalse(signIn.isFinishing());
        Activity none = Robolectric.buildActivity(WBEntryActivity.class).create().get();
        assertTrue(none.isFinishing());
    }

    /** A11: Weibo sign-in opens the relay in mode 0, and Weibo's answer (cancelled here) reaches the caller. */
    @Test
    public void weiboSignInAnswerIsReported() {
        WeiboManager.getInstance(app).startLogin(callback);
        Robolectric.buildActivity(WBEntryActivity.class, shadowOf(app).getNextStartedActivity()).create();
        waitFor("Weibo answer", () -> !errors.isEmpty());
        assertEquals("登录出现错误", errors.get(0));
    }
}
