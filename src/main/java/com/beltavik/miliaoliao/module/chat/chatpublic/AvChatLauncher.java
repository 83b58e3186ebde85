package com.beltavik.miliaoliao.module.chat.chatpublic;

import android.app.Activity;
import android.content.Intent;

/**
 * Brings the app's screen to the front for a call the server pushed (AvChatManager.startCall), so
 * the call shows even when the app was in the background.
 */
class AvChatLauncher {

    static void launch(Activity activity) {
        try {
            Intent intent = new Intent(activity, activity.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
