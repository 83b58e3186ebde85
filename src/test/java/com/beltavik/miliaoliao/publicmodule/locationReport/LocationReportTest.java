/*
 * Checks location reporting: a fixed place is set on the location manager before start, then
 * user/geo must send its coordinates, city name and code, and the autoLogin request header must
 * carry the city name.
 */
package com.beltavik.miliaoliao.publicmodule.locationReport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;

import components.baidu.location.BaiduLocationManager;
import components.baidu.location.LocationData;

import static org.junit.Assert.assertEquals;

/** K2: the device's place is reported for the saved user at start, and travels in the request header. */
public class LocationReportTest extends LoggedInPageTest {

    @Test
    public void placeIsReported() throws Exception {
        LocationData place = new LocationData();
        place.latitude = 31.23;
        place.longitude = 121.47;
        place.city = "上海";
        place.cityCode = "289";
        // Set before start, so the first report already has this place.
        BaiduLocationManager.getInstance(app).setLocation(place);
        startHome();

        waitFor("geo report", () -> server.lastRequest(API + "user/geo") != null);
        JSONObject body = sent("user/geo");
        // A tight tolerance, as the numbers must pass through unchanged.
        assertEquals(31.23, body.getDoubleValue("lat"), 1e-9);
        assertEquals(121.47, body.getDoubleValue("lng"), 1e-9);
        assertEquals("上海", body.getString("cityname"));
        assertEquals("289", body.getString("cityCode"));
        // The header is recorded as JSON text and parsed here.
        JSONObject header = JSON.parseObject(server.lastRequest(API + "autoLogin").header);
        assertEquals("上海", header.getString("cityName"));
    }
}
