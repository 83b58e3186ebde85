/*
 * Checks the start-up configuration sync. The first sync/data request carries version 0. The
 * reply's homeTabList names show as tabs on the home page, and its chatHitInfo is kept by
 * UpdateDataManager. A later requestUpdate then sends version 4, the version now held.
 */
package com.beltavik.miliaoliao.publicmodule.updateData;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A4: the configuration the server syncs at start gives the home page its tabs. */
public class ConfigSyncTest extends AppTestBase {

    @Test
    public void syncedTabsShowOnHomePage() throws Exception {
        // The reply is set before the app starts because the first sync request is already
        // recorded when startApp returns.
        reply("sync/data", "{\"version\":4,\"chatHitInfo\":\"文明聊天\",\"homeTabList\":["
                + "{\"type\":1,\"name\":\"热门主播\",\"showBanner\":true},{\"type\":2,\"name\":\"新人驾到\"}]}");
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);

        assertEquals(0, JSON.parseObject(server.lastRequest(API + "sync/data").body).getIntValue("version"));
        View screen = activity.getWindow().getDecorView();
        waitFor("tabs", () -> Screen.find(screen, "新人驾到") != null);
        assertNotNull(Screen.find(screen, "热门主播"));
        assertEquals("文明聊天", UpdateDataManager.getChatHitInfo());

        // The next sync asks for what is newer than the version now held.
        UpdateDataManager.getInstance(app).requestUpdate();
        // The wait looks for "4" in the body because the version-0 request stays the last one
        // until the second sync is sent.
        waitFor("second sync", () -> server.lastRequest(API + "sync/data").body.contains("4"));
        assertEquals(4, JSON.parseObject(server.lastRequest(API + "sync/data").body).getIntValue("version"));
    }
}
