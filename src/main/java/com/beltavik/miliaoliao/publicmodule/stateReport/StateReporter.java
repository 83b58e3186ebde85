package com.beltavik.miliaoliao.publicmodule.stateReport;

import android.content.Context;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;

/**
 * Tells the server whether the logged-in user has the app in front (state 1), in the background
 * (2) or closed (0), so callers see whether the user can answer (anchorVStateUrl). Nothing is
 * sent while no user is logged in; the reply is not read.
 */
public class StateReporter {

    public static final int STATE_CLOSED = 0;
    public static final int STATE_FRONT = 1;
    public static final int STATE_BACKGROUND = 2;

    public static void reportResume(Context context) {
        report(context, STATE_FRONT);
    }

    public static void reportPause(Context context) {
        report(context, STATE_BACKGROUND);
    }

    public static void reportDestroy(Context context) {
        report(context, STATE_CLOSED);
    }

    private static void report(Context context, int state) {
        if (context == null || AccountManager.getInstance(context).getUserId() < 1) {
            return;
        }
        String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.anchorVStateUrl);
        VolleyNAction.create(context, "StateReporter").sendRequest(url, 1804,
                JsonUtils.toJsonFromPairs("state", state));
    }
}
