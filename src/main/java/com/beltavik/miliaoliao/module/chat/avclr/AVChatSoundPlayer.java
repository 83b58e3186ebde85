package com.beltavik.miliaoliao.module.chat.avclr;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Plays the call sounds: the ringtone of an incoming call, the ringback while a call is placed
 * (both loop until stop) and a short sound for a gift. One sound plays at a time; the device's
 * default ringtone and notification sounds are used.
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        RING,
        CONNECTING,
        GIFT
    }

    private static AVChatSoundPlayer soundPlayer;

    private Context context;
    private MediaPlayer player;

    /**
     * A null context (a released caller) keeps the one given before; stop needs none.
     */
    public static synchronized AVChatSoundPlayer getInstance(Context context) {
        if (soundPlayer == null) {
            soundPlayer = new AVChatSoundPlayer();
        }
        if (context != null) {
            soundPlayer.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return soundPlayer;
    }

    public static AVChatSoundPlayer instance(Context context) {
        return getInstance(context);
    }

    /**
     * Stops what plays and starts the given sound. Without a context or a playable sound nothing
     * plays.
     */
    public synchronized void play(RingerTypeEnum type) {
        stop();
        if (context == null || type == null) {
            return;
        }
        boolean loop = type != RingerTypeEnum.GIFT;
        Uri uri = RingtoneManager.getDefaultUri(type == RingerTypeEnum.RING
                ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION);
        if (uri == null) {
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(type == RingerTypeEnum.RING ? AudioManager.STREAM_RING : AudioManager.STREAM_VOICE_CALL);
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setLooping(loop);
            mediaPlayer.prepare();
            mediaPlayer.start();
            player = mediaPlayer;
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player = null;
        }
    }
}
