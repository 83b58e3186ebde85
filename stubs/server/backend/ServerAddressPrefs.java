// Part of the stand-in for the app's backend server: points the app at it, through the app's own
// address settings.
package backend;

import android.content.Context;

/**
 * Writes the address settings the app reads at start (ServerAddressSetting, and the update
 * address of ServerAddressListSetting that the DNS-list fallback asks), so every request goes to
 * baseUrl. Call it before MainActivity starts; a test that skips MainActivity also calls
 * ServerAddress.init(context).
 */
public class ServerAddressPrefs {

    /** Points the app at baseUrl, e.g. StandInServer.getBaseUrl(). */
    public static void write(Context context, String baseUrl) {
        context.getSharedPreferences("ServerAddressSetting", Context.MODE_MULTI_PROCESS).edit()
                .putString("ServerAddress", baseUrl)
                .putString("WebServerAddress", baseUrl)
                .putString("StaticServerAddress", baseUrl)
                .commit();
        context.getSharedPreferences("ServerAddressListSetting", Context.MODE_MULTI_PROCESS).edit()
                .putString("UpdateServerAddress", baseUrl)
                .commit();
    }
}
