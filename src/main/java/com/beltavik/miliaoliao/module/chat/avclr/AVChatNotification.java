package com.beltavik.miliaoliao.module.chat.avclr;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.MainActivity;

import components.im.immanage.ImManager;
import components.im.msg.MessageSnapshot;

/**
 * The status-bar notice of a call that rings here ("来电话啦", "邀请您进行视频聊天"). Its title is the
 * caller's name; tapping it brings the app (and with it the call screen) to the front.
 */
public class AVChatNotification {

    private static final int NOTIFY_ID = 0x5A7C;
    private static final String CHANNEL_ID = "avchat_call";

    private final Context context;
    private String title = "";

    public AVChatNotification(Context context) {
        this.context = context;
    }

    /**
     * The title becomes the IM name of the account when it is known, else the account itself.
     */
    public void setAccount(String account) {
        String name = null;
        try {
            MessageSnapshot snapshot = ImManager.getInstance().getSessionManager().getSnapshot(account);
            // The snapshot keeps the account's name in senderId.
            if (snapshot != null) {
                name = snapshot.senderId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setNickname(TextUtils.isEmpty(name) ? account : name);
    }

    public void setNickname(String nickname) {
        this.title = nickname == null ? "" : nickname;
    }

    /**
     * show true posts (or replaces) the notice with the given text; false removes it.
     */
    public void update(boolean show, String text) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (!show) {
            manager.cancel(NOTIFY_ID);
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通话", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pending = PendingIntent.getActivity(context, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setContentIntent(pending)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis());
        manager.notify(NOTIFY_ID, builder.build());
    }
}
