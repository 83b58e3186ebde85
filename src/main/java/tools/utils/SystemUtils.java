package tools.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * System services the app clears on sign-out: its status-bar notifications.
 */
public class SystemUtils {

    public static void cancelAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
