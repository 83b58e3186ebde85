package com.beltavik.miliaoliao.module.chat.avclr;

import android.telephony.TelephonyManager;

import com.netease.nimlib.sdk.Observer;

/**
 * A phone call was taken on this device during the call: the call is hung up the way the hang-up
 * button does it.
 */
class PhoneCallObserver implements Observer<Integer> {
    final CallSession session;

    PhoneCallObserver(CallSession session) {
        this.session = session;
    }

    @Override
    public void onEvent(Integer state) {
        if (state != null && state == TelephonyManager.CALL_STATE_OFFHOOK && this.session.controller != null) {
            this.session.controller.endCall();
        }
    }
}
