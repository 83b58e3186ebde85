/*
 * Checks device data upload: after a logged-in home start the device/amass request must carry the
 * model, and a connectivity broadcast must then lead to a request on the device info path carrying
 * the brand and a userAgent key.
 */
package com.beltavik.miliaoliao.publicmodule.collectMobileInfo;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** K4: the logged-in device's model data goes to the server after login, and again 10 s after each reconnect. */
public class DeviceInfoUploadTest extends LoggedInPageTest {

    /**
     * A full path, not under the API prefix the other requests use.
     */
    private static final String DEVICE_INFO = "/vmi-video-service/web/data/moblieDeviceInfo";

    @Test
    public void modelDataIsUploaded() throws Exception {
        startHome();
        waitFor("device data after login", () -> server.lastRequest(API + "device/amass") != null);
        assertEquals(Build.MODEL, sent("device/amass").getString("mobile_model"));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("model data upload", () -> server.lastRequest(DEVICE_INFO) != null);
        JSONObject body = JSON.parseObject(server.lastRequest(DEVICE_INFO).body);
        assertEquals(Build.BRAND, body.getString("mobile_brand"));
        // Only the key's presence is checked, not its value.
        assertTrue(body.containsKey("userAgent"));
    }
}
