/*
 * Pauses the fragment's player when its window loses focus and resumes it when focus returns; the
 * fragment registers this on the player view and removes it before releasing the player.
 */
package com.beltavik.miliaoliao.module.videodetail;

import android.view.ViewTreeObserver;

class VideoDetailFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener{
    final VideoDetailFragment fragment;

    VideoDetailFocusListener(VideoDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (fragment.player != null){
            if (hasFocus){
                fragment.player.setPlayWhenReady(true);
            } else {
                fragment.player.setPlayWhenReady(false);
            }
        }
    }
}
