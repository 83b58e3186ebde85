/*
 * Checks server failover. The saved address is set to a local port with nothing listening, and the
 * domain service's dnsList names the live server twice. After a connectivity broadcast, tapping
 * the login page's send button must make the app probe the backup and reach sync/data on it. The
 * backup must then be stored both in preferences and in ServerAddress.
 */
package com.beltavik.miliaoliao.publicmodule.serverAddressManager;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.login.LoginFragment;

import org.junit.Test;

import java.net.ServerSocket;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;

/** A3: when the saved server does not answer, the app asks the domain service for backups, probes them and moves to one that answers. */
public class ServerFailoverTest extends AppTestBase {

    @Test
    public void deadServerFailsOverToBackup() throws Exception {
        String dead;
        // Port 0 picks a free port, and the socket closes at once, leaving an address that refuses
        // connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + socket.getLocalPort();
        }
        app.getSharedPreferences("ServerAddressSetting", Context.MODE_MULTI_PROCESS).edit()
                .putString("ServerAddress", dead).commit();
        server.reply("/shark-miai-domain-service/api/domain/dnsList", "{\"code\":0,\"codemsg\":\"\",\"data\":[\""
                + server.getBaseUrl() + "\",\"" + server.getBaseUrl() + "\"]}");
        startApp(FragmentTag.LOGIN_FRAGMENT);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        LoginFragment login = (LoginFragment) AppState.activity.getSupportFragmentManager()
                .findFragmentByTag(FragmentTag.LOGIN_FRAGMENT.name());
        ((TextView) login.getView().findViewById(R.id.login_user_name)).setText("13812345678");
        waitFor("typing", () -> true);
        login.getView().findViewById(R.id.login_send_tv).performClick();
        // Waits both for a probe on the monitor path and for a sync/data request, each on the live
        // server.
        waitFor("backup probed", () -> server.lastRequest(StandInServer.MONITOR_PATH) != null
                && server.lastRequest(API + "sync/data") != null);
        assertEquals(server.getBaseUrl(), app.getSharedPreferences("ServerAddressSetting",
                Context.MODE_MULTI_PROCESS).getString("ServerAddress", ""));
        // Besides the stored value, ServerAddress must report the live server too, polled until it
        // does.
        waitFor("moved to backup", () -> ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, "")
                .equals(server.getBaseUrl()));
    }
}
