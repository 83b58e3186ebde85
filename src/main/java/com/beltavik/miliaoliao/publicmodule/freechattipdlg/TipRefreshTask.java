package com.beltavik.miliaoliao.publicmodule.freechattipdlg;

/**
 * Runnable posted to the UI thread that restarts the owner's countdown, so the tip shows when the
 * countdown finishes.
 */
class TipRefreshTask implements Runnable{
    final FreeChatTipManager owner;

    TipRefreshTask(FreeChatTipManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(owner.timer != null) {
            owner.timer.start();
        }
    }
}
