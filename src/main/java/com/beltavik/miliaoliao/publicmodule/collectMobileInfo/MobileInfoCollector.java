package com.beltavik.miliaoliao.publicmodule.collectMobileInfo;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gathers the phone's model data (brand, model, maker, Android version, screen size) that
 * ModelDataUploader and AnchorInfoCollector send to the server.
 */
public class MobileInfoCollector {

    private static Map<String, Object> info;

    /**
     * Gathers the data once; refresh gathers it again.
     */
    public static synchronized void collect(Context context, boolean refresh) {
        if (context == null || (info != null && !refresh)) {
            return;
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("mobile_brand", Build.BRAND);
        data.put("mobile_model", Build.MODEL);
        data.put("manufacturer", Build.MANUFACTURER);
        data.put("os_version", Build.VERSION.RELEASE);
        data.put("sdk_int", Build.VERSION.SDK_INT);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        data.put("screen_width", metrics.widthPixels);
        data.put("screen_height", metrics.heightPixels);
        data.put("density", metrics.density);
        info = data;
    }

    /** A copy of the gathered data; empty before collect. */
    public static synchronized Map<String, Object> getInfo() {
        return info == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<String, Object>(info);
    }
}
