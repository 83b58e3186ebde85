/*
 * Set the audio button's frame animation to match playback when run, some time after the button
 * was bound. It always stops the animation and shows its first frame. It restarts only when this
 * cell's path equals the adapter's playingPath read at run time, not at posting time. Any
 * exception is logged.
 */
package com.beltavik.miliaoliao.module.home.main.data;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;

/**
 * 功能描述: 动画方法
 */
class AudioAnimationRunnable implements Runnable {
    final HomeMainAdapter adapter;
    final AnimationDrawable drawable;
    final String path;
    AudioAnimationRunnable(HomeMainAdapter mainAdapter, AnimationDrawable animationDrawable, String path) {
        adapter = mainAdapter;
        drawable = animationDrawable;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            if (drawable != null) {
                drawable.stop();
                // A cell that is not playing rests on frame 0 rather than on whatever frame the
                // stop left.
                drawable.selectDrawable(0);

                // Both paths must be non-empty, so an empty playing path never matches a cell
                // without audio.
                if (!TextUtils.isEmpty(adapter.playingPath) &&
                        !TextUtils.isEmpty(path) &&
                        adapter.playingPath.equals(path)) {
                    drawable.start();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
