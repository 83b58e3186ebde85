/*
 * Checks the site-wide broadcast banner: with the notice marked agreed in preferences, the home
 * start must request the event list with time 0 and show a popup filled from the first event.
 */
package com.beltavik.miliaoliao.publicmodule.globalbroadcast;

import android.content.Context;
import android.widget.PopupWindow;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** K1: once the usage notice was agreed to, home fetches the site-wide events and rolls them in a top banner. */
public class GlobalBroadcastTest extends LoggedInPageTest {

    @Test
    public void eventsRollInBanner() throws Exception {
        // Stores the agreed mark in the notice's preferences before start, with commit so the
        // write is done before launch.
        app.getSharedPreferences("permission_notice_dlg", Context.MODE_PRIVATE).edit().putString("data", "1").commit();
        reply("user/globalBroadcastList", "[{\"type\":1,\"nickName\":\"Rich Li\",\"content\":\"送出了超级跑车\"},"
                + "{\"type\":2,\"nickName\":\"Amy\",\"content\":\"充值了 1000 钻石\"}]");
        startHome();
        waitFor("broadcast request", () -> server.lastRequest(API + "user/globalBroadcastList") != null);
        assertEquals(0, sent("user/globalBroadcastList").getIntValue("time"));

        waitFor("banner", () -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow banner = shadowOf(app).getLatestPopupWindow();
        // The banner starts with the first event of the reply.
        assertEquals("Rich Li", text(banner.getContentView(), R.id.tv_nickname));
        assertEquals("送出了超级跑车", text(banner.getContentView(), R.id.tv_todo));
    }
}
