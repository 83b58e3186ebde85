/*
 * Links the manager's countdown to its polling: each countdown that finishes makes the manager
 * send one more call request.
 */
package com.beltavik.miliaoliao.publicmodule.videoCallDialog;

import com.beltavik.miliaoliao.tools.countdown.CountDownListener;

class TimeoutCallback implements CountDownListener {

    final VideoCallManager manager;

    TimeoutCallback(VideoCallManager videoCallManager) {
        manager = videoCallManager;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        manager.requestCall();
    }
}
