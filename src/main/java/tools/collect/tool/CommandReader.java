package tools.collect.tool;

import android.webkit.WebView;

/**
 * Reads facts about the device the app collects for its reports, such as the browser's user agent.
 */
public class CommandReader {

    /** The user agent the given WebView sends. */
    public static String getUserAgent(WebView webView) {
        return webView.getSettings().getUserAgentString();
    }
}
