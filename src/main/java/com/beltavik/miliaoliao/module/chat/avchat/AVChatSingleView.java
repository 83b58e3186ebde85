/*
 * Backs BaseAvChatView's abstract UI hooks with one AudioUiClrView: createUi builds it and makes
 * this object its button listener, and every other override forwards to it. Each forwarder first
 * checks that the view exists, so a call before createUi does nothing. In that case the gift
 * getters return null, which BaseAvChatView.setOtherId hands on to the gift display.
 */
package com.beltavik.miliaoliao.module.chat.avchat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.miliaoliao.module.chat.avchat.hintlist.AVHintListItemData;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatPublicData;
import com.beltavik.miliaoliao.module.chat.widget.AudioUiClrView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * The voice call screen of the call dialog, on AudioUiClrView.
 */
public class AVChatSingleView extends BaseAvChatView {

    /**
     * Null until BaseAvChatView.initView calls createUi.
     */
    private AudioUiClrView ui;

    @Override
    protected View createUi(Context context) {
        ui = new AudioUiClrView(context);
        // Without this the UI's buttons would reach no AvUiClrListener, so hang-up, answer, gift
        // and the other buttons would do nothing.
        ui.setIAvUiClrView(this);
        return ui;
    }

    @Override
    protected void bindUi(AvChatPublicData data, boolean outgoing) {
        if (ui != null) {
            // outgoing is the base class's sponsor flag, true on the side that placed the call.
            ui.bindData(data, outgoing);
        }
    }

    @Override
    protected void showCallUi() {
        if (ui != null) {
            ui.showCallView();
        }
    }

    @Override
    protected void showIncomingUi() {
        if (ui != null) {
            ui.showIncomingCall();
        }
    }

    @Override
    protected void showConversationUi() {
        if (ui != null) {
            ui.showClrView();
        }
    }

    @Override
    protected void setBalanceUi(String balance) {
        if (ui != null) {
            ui.setOtherBalance(balance);
        }
    }

    @Override
    protected void addHintUi(AVHintListItemData data) {
        if (ui != null) {
            ui.addHintItem(data);
        }
    }

    @Override
    public void disableSwitchHF() {
        if (ui != null) {
            ui.setSwitchHFEnabled(false);
        }
    }

    /**
     * Package-private as in the base class, whose version does nothing.
     */
    @Override
    void enableSwitchHF() {
        if (ui != null) {
            ui.setSwitchHFEnabled(true);
        }
    }

    @Override
    protected View getGiftLayout() {
        return ui == null ? null : ui.getGiftAnimatorLayout();
    }

    @Override
    protected ImageView getGiftPic() {
        return ui == null ? null : ui.getGiftAnimatorPic();
    }

    @Override
    protected TextView getGiftText() {
        return ui == null ? null : ui.getGiftAnimatorText();
    }

    @Override
    protected SVGAImageView getGiftSvga() {
        return ui == null ? null : ui.getGiftAnimatorSVGA();
    }
}
