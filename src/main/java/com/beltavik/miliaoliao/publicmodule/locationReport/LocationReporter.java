/*
 * A singleton whose constructor does the sending, so a report goes out at most on the first
 * getInstance call. Later calls return the same instance and send nothing. The user id comes from
 * AccountManager and the place from BaiduLocationManager. The JSON body is posted through
 * VolleyNAction with request code 1803.
 */
package com.beltavik.miliaoliao.publicmodule.locationReport;

import android.content.Context;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import components.baidu.location.BaiduLocationManager;
import components.baidu.location.LocationData;

import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;

/**
 * Reports the device's place (coordinates and city) of the logged-in user to the server
 * (userGeoUrl) when the app starts. Nothing is sent while no place or no user is known.
 */
public class LocationReporter {

    private static LocationReporter instance;

    /**
     * Synchronized so two first calls cannot both construct the instance and report twice.
     */
    public static synchronized LocationReporter getInstance(Context context) {
        if (instance == null) {
            instance = new LocationReporter(context);
        }
        return instance;
    }

    private LocationReporter(Context context) {
        report(context);
    }

    private void report(Context context) {
        // A user id below 1 counts as no logged-in user.
        if (context == null || AccountManager.getInstance(context).getUserId() < 1) {
            return;
        }
        LocationData location = BaiduLocationManager.getInstance(context).getLocation();
        // With no fix yet nothing is sent. The instance already exists, so later getInstance calls
        // do not retry.
        if (location == null) {
            return;
        }
        // A null city or city code becomes an empty string, so the body always carries all four
        // keys.
        String body = JsonUtils.toJsonFromPairs("lat", location.latitude, "lng", location.longitude,
                "cityname", location.city == null ? "" : location.city,
                "cityCode", location.cityCode == null ? "" : location.cityCode);
        String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.userGeoUrl);
        // The reply is not read here.
        VolleyNAction.create(context, "LocationReporter").sendRequest(url, 1803, body);
    }
}
