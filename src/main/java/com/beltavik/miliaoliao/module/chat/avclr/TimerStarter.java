package com.beltavik.miliaoliao.module.chat.avclr;

/**
 * Posted to the UI thread by postCallFailure when placing a call failed: it arms the controller's
 * timeout, so the ringback plays on for a few seconds and the call then ends as peer-busy (6).
 * The timer is built here because a CountDownTimer needs a Looper thread.
 */
class TimerStarter implements Runnable {
    /**
     * How long the failed call keeps ringing before it ends.
     */
    static final long FAILURE_DELAY_MS = 5000;

    final AVChatController controller;

    TimerStarter(AVChatController controller) {
        this.controller = controller;
    }

    public void run() {
        this.controller.cancelTimeout();
        this.controller.timeoutTimer = this.controller.new CallTimeoutTimer(FAILURE_DELAY_MS, FAILURE_DELAY_MS);
        this.controller.timeoutTimer.start();
    }
}
