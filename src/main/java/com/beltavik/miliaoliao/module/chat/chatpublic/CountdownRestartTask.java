/*
 * Replaces the manager's order timer with a new one that ticks every 60 000 ms over 24 hours (86
 * 400 000 ms), cancelling any running timer first.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

class CountdownRestartTask implements Runnable {
    final AvChatManager manager;

    CountdownRestartTask(AvChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.cancelOrderTimer();
        this.manager.orderTimer = this.manager.new OrderCountdownTimer(
                24 * 60 * 60 * 1000, 60 * 1000);
        this.manager.orderTimer.start();
    }
}
