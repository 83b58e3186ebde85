package com.beltavik.miliaoliao.publicmodule.videoCallDialog;

import com.beltavik.miliaoliao.tools.countdown.CountDownListener;

/**
 * Each expiry sends one poll. Re-arming happens in the poll's callback.
 */
class TimeoutCallback implements CountDownListener {

    final VideoCallManager manager;

    TimeoutCallback(VideoCallManager manager1) {
        manager = manager1;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        manager.requestCall();
    }
}
