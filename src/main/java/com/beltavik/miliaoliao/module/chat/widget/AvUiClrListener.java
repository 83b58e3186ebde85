package com.beltavik.miliaoliao.module.chat.widget;

/**
 * The buttons of the call screens (AvUiClrView for video, AudioUiClrView for voice), handled by
 * the call view behind them (BaseAvChatView). The two screens name some of the same actions
 * differently, so both names are here.
 */
public interface AvUiClrListener {

    /** Beauty filter switch (video). */
    void onSwitchFilter();

    /** Front/back camera (video). */
    void onSwitchCamera();

    /** Turns the own camera off or on (video). */
    void onCloseCamera();

    /** Recharge (video). */
    void onRecharge();

    /** Recharge (voice). */
    void onRechargeClick();

    /** Gift sheet (video). */
    void onSwitchGift();

    /** Gift sheet (voice). */
    void onGiftClick();

    /** Hang-up: in a call (video), on the ringing/dialing screen (voice). */
    void onHangUp();

    /** Hang-up on the ringing/dialing screen (video). */
    void onCallHangUp();

    /** Hang-up in a call (voice). */
    void onOtherHangUp();

    /** Answers a ringing call. */
    void onCallAnswer();

    /** Roulette game (video). */
    void onGame();

    /** The anchor's lucky wheel (video, anchors only). */
    void onAnchorLucky();

    /** Guard icon. */
    void onGuardClick();

    /** Follow button (video, and the voice screen's AudioClickListener). */
    void onFollow();

    /** Follow button (voice). */
    void onFollowClick();

    /** Hands-free switch (voice). */
    void onHandsFreeClick();
}
