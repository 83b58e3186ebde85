/*
 * Drives a start-up that finds the backend gone, and then a reconnect. The server is stopped
 * before MainActivity is built, then restarted on the same port and data directory, and a
 * connectivity broadcast sets off the retry. The restarted server's recorded autoLogin request is
 * then read to check the header the app sent.
 */
package com.beltavik.miliaoliao.main;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** A13, A3: without a network the start shows "no network"; on reconnect it logs in again (the user named in the header) and opens home. */
public class ConnectivityTest extends AppTestBase {

    @Test
    public void reconnectRetriesLogin() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        // The address written into the app's settings at set-up names this port, so restarting on
        // any other port would leave the app unable to reach the server.
        int port = server.getPort();
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("no network bar", () -> activity.netErrorView.getVisibility() == View.VISIBLE);
        assertNotEquals(FragmentTag.HOME_MAIN_FRAGMENT, currentTag());

        server = StandInServer.start(port, server.getDataDir());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("home page", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        assertEquals(View.GONE, activity.netErrorView.getVisibility());
        // Reads the header of the request that reached the restarted server, which must carry the
        // saved user's id and token.
        JSONObject header = JSON.parseObject(server.lastRequest(API + "autoLogin").header);
        assertEquals(7, header.getIntValue("userid"));
        assertEquals("t7", header.getString("token"));
        assertEquals(1, header.getIntValue("os_type"));

        // The reconnect also schedules the device information upload, 10 s later.
        waitFor("device info upload", () -> server.lastRequest("/vmi-video-service/web/data/moblieDeviceInfo") != null);
    }
}
