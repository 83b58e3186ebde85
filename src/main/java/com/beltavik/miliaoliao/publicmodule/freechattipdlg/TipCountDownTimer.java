package com.beltavik.miliaoliao.publicmodule.freechattipdlg;

import android.os.CountDownTimer;

/**
 * Countdown whose ticks do nothing; when it finishes it asks its owner to show the tip, about two
 * seconds after the manager starts it.
 */
class TipCountDownTimer extends CountDownTimer {
    final FreeChatTipManager owner;

    TipCountDownTimer(FreeChatTipManager owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        owner.showTip();

    }
}
