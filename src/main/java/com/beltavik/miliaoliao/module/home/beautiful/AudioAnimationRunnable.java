/*
 * Posted with a delay by BeautifulAdapter.getView to reset a row's audio animation, and to restart
 * it if that row's audio path matches the one the adapter marks as playing.
 */
package com.beltavik.miliaoliao.module.home.beautiful;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;

class AudioAnimationRunnable implements Runnable {
    final BeautifulAdapter adapter;
    final AnimationDrawable drawable;
    final String audioPath;

    AudioAnimationRunnable(BeautifulAdapter adapter, AnimationDrawable drawable, String audioPath) {
        this.adapter = adapter;
        this.drawable = drawable;
        this.audioPath = audioPath;
    }

    @Override
    public void run() {
        try {
            if (drawable != null) {
                // The animation is first stopped and set back to frame 0 for every row, so a
                // recycled row never keeps a stale playing state.
                drawable.stop();
                drawable.selectDrawable(0);
                // Both paths must be non-empty and equal; an empty playingAudioPath, as set on
                // pause, leaves every row stopped.
                if (!TextUtils.isEmpty(adapter.playingAudioPath) && !TextUtils.isEmpty(audioPath)
                        && adapter.playingAudioPath.equals(audioPath)) {
                    drawable.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
