// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Starts the map SDK. There is no map engine here, so it does nothing.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
