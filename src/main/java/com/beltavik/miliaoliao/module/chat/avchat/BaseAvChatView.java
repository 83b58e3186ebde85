package com.beltavik.miliaoliao.module.chat.avchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.miliaoliao.module.chat.giftdisplay.GiftDisplayController;
import com.beltavik.miliaoliao.module.chat.avchat.hintlist.AVHintListItemData;
import com.beltavik.miliaoliao.module.chat.avclr.AVChatController;
import com.beltavik.miliaoliao.module.chat.avclr.AVChatState;
import com.beltavik.miliaoliao.module.chat.avclr.CallSession;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatPublicData;
import com.beltavik.miliaoliao.module.chat.widget.AvUiClrListener;
import com.beltavik.miliaoliao.module.dialog.roulette.CircleRouletteDlg;
import com.beltavik.miliaoliao.module.guard.guardbuy.GuardBuyDialog;
import com.beltavik.miliaoliao.module.payment.paydiamond.PayDiamondDlg;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPage;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPageHelper;
import com.beltavik.miliaoliao.publicmodule.gift.dialog.GiftChoiceDialogManager;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * The screen of one call inside AVChatSingleDialog: it puts the call UI (voice or video, made by
 * the subclass) into the dialog, follows the call's stages, shows the call data and the server's
 * tips, and turns the UI's buttons into controller, presenter and dialog actions. Gifts of the
 * other user's session play over it while it is shown.
 */
public abstract class BaseAvChatView implements AvUiClrListener {

    protected Context context;
    private int avType;
    private boolean sponsor;
    /**
     * Set when the call reaches its conversation stage (or the server reports it answered).
     */
    private boolean started = false;
    private AVChatPresenter presenter;
    protected AVChatController controller;
    protected CallSession session;
    private String otherId;
    /**
     * The call data shown, from the presenter's dialing reply and the IM name and avatar.
     */
    private AvChatPublicData data;
    private GiftDisplayController giftController;

    /**
     * Builds the call UI and sets this as its button listener.
     */
    protected abstract View createUi(Context context);

    protected abstract void bindUi(AvChatPublicData data, boolean outgoing);

    /** Dialing: the call view without the answer button. */
    protected abstract void showCallUi();

    /** Ringing: the call view with the answer button. */
    protected abstract void showIncomingUi();

    /** Connected: the in-call controls, with the timer running from now. */
    protected abstract void showConversationUi();

    protected abstract void setBalanceUi(String balance);

    protected abstract void addHintUi(AVHintListItemData data);

    protected abstract View getGiftLayout();

    protected abstract ImageView getGiftPic();

    protected abstract TextView getGiftText();

    protected abstract SVGAImageView getGiftSvga();

    public void setAvType(int avType) {
        this.avType = avType;
    }

    /**
     * 1 voice, 2 video.
     */
    public int getAvType() {
        return avType;
    }

    public void setSponsor(boolean sponsor) {
        this.sponsor = sponsor;
    }

    /**
     * True when the call was placed from here.
     */
    public boolean isSponsor() {
        return sponsor;
    }

    public boolean isStarted() {
        return started;
    }

    public void setPresenter(AVChatPresenter presenter) {
        this.presenter = presenter;
    }

    public void initView(Context context, ViewGroup contentView, AVChatController controller, CallSession session) {
        this.context = context;
        this.controller = controller;
        this.session = session;
        View ui = createUi(context);
        if (contentView != null && ui != null) {
            contentView.addView(ui, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * A plugged headset takes the sound, so the hands-free switch is off (voice only).
     */
    public void disableSwitchHF() {
    }

    /**
     * The headset was unplugged: the hands-free switch works again (voice only).
     */
    void enableSwitchHF() {
    }

    public void onStateChanged(AVChatState state) {
        switch (state) {
            case STATE_AUDIO_CALL:
            case STATE_VIDEO_CALL:
                showCallUi();
                break;
            case STATE_AUDIO_ANSWER:
            case STATE_VIDEO_ANSWER:
                showIncomingUi();
                break;
            case STATE_AUDIO_CONVERSATION:
            case STATE_VIDEO_CONVERSATION:
                enterConversation();
                break;
            default:
                break;
        }
    }

    /**
     * Runs once per call: the call counts as active (so hanging up says "call finished"), the
     * in-call controls show and a placed call starts being billed.
     */
    private void enterConversation() {
        if (started) {
            return;
        }
        started = true;
        if (controller != null) {
            controller.callActive.set(true);
        }
        showConversationUi();
        if (sponsor && presenter != null) {
            presenter.startBilling(context);
        }
    }

    /**
     * The id the server gives the other user; gifts, follow, guard and game go to it.
     */
    public void setPeerId(String peerId) {
        if (!TextUtils.isEmpty(peerId)) {
            this.otherId = peerId;
        }
    }

    /**
     * The other user's account; the gifts of its session start playing over the call.
     */
    public void setOtherId(String otherId) {
        this.otherId = otherId;
        if (giftController == null && !TextUtils.isEmpty(otherId)) {
            try {
                giftController = GiftDisplayController.create(context, otherId);
                if (giftController != null) {
                    giftController.bindViews(getGiftLayout(), getGiftPic(), getGiftText(), getGiftSvga()).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty values leave what is shown.
     */
    public void setUserInfo(String nickname, String avatar) {
        if (data == null) {
            data = new AvChatPublicData();
        }
        if (!TextUtils.isEmpty(nickname)) {
            data.setOtherName(nickname);
        }
        if (!TextUtils.isEmpty(avatar)) {
            data.setOtherHeadUrl(avatar);
        }
        bindUi(data, sponsor);
    }

    /**
     * The server's call data replaces what is shown; a name or avatar it lacks is kept.
     */
    public void showUserData(AVUserData userData) {
        if (userData == null) {
            return;
        }
        if (data != null) {
            if (TextUtils.isEmpty(userData.getOtherName())) {
                userData.setOtherName(data.getOtherName());
            }
            if (TextUtils.isEmpty(userData.getOtherHeadUrl())) {
                userData.setOtherHeadUrl(data.getOtherHeadUrl());
            }
        }
        data = userData;
        bindUi(data, sponsor);
    }

    public void setBalance(String balance) {
        setBalanceUi(balance);
    }

    public void showHint(AVHintListItemData data) {
        addHintUi(data);
    }

    public void showDialog(DlgAndGoPage page) {
        DlgAndGoPageHelper.showDlgAndGoPage(context, page);
    }

    /**
     * The server reports the call answered: the in-call controls show.
     */
    public void onAnswered() {
        enterConversation();
    }

    /**
     * The server switched this side's camera off (true) or on (video only).
     */
    public void onAudioChanged(boolean cameraClosed) {
    }

    public void release() {
        if (giftController != null) {
            giftController.stop();
            giftController = null;
        }
        controller = null;
        session = null;
    }

    /**
     * The hang-up buttons and the back key: a call ringing here is rejected, any other ended.
     */
    void hangUp() {
        if (controller == null) {
            return;
        }
        if (!sponsor && !started) {
            controller.rejectCall();
        } else {
            controller.endCall();
        }
    }

    private long otherIdValue() {
        try {
            return Long.parseLong(otherId);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onSwitchFilter() {
        if (session != null) {
            session.toggleMode();
        }
    }

    @Override
    public void onSwitchCamera() {
        if (controller != null) {
            controller.switchCamera();
        }
    }

    @Override
    public void onCloseCamera() {
        if (controller != null) {
            controller.toggleLocalVideo();
            if (presenter != null) {
                presenter.reportCameraStatus(context, AVChatManager.getInstance().isLocalVideoMuted());
            }
        }
    }

    @Override
    public void onRecharge() {
        PayDiamondDlg.show(context, "快速充值", 0);
    }

    @Override
    public void onRechargeClick() {
        onRecharge();
    }

    /**
     * Gift type 1 sends a recharge from the gift sheet to the quick-recharge dialog, which opens
     * over the call.
     */
    @Override
    public void onSwitchGift() {
        GiftChoiceDialogManager.showDialog(context, otherIdValue(), 1);
    }

    @Override
    public void onGiftClick() {
        onSwitchGift();
    }

    @Override
    public void onHangUp() {
        hangUp();
    }

    @Override
    public void onCallHangUp() {
        hangUp();
    }

    @Override
    public void onOtherHangUp() {
        hangUp();
    }

    @Override
    public void onCallAnswer() {
        if (controller != null) {
            controller.acceptCall();
        }
    }

    @Override
    public void onGame() {
        CircleRouletteDlg.showRoulette(context, otherIdValue());
    }

    @Override
    public void onAnchorLucky() {
        onGame();
    }

    @Override
    public void onGuardClick() {
        GuardBuyDialog.showForAnchor(context, otherIdValue());
    }

    @Override
    public void onFollow() {
        if (presenter != null && !TextUtils.isEmpty(otherId)) {
            presenter.follow(context, otherId);
        }
    }

    @Override
    public void onFollowClick() {
        onFollow();
    }

    @Override
    public void onHandsFreeClick() {
        if (controller != null) {
            controller.toggleSpeaker();
        }
    }
}
