/*
 * Puts the video call screen into the call dialog. createUi builds one AvUiClrView, registers this
 * view with it and keeps it. Every later step, such as binding the call data, showing a stage, the
 * balance, a hint, the camera switch or a gift, is handed to that view. Until createUi has run,
 * each of these calls does nothing and the gift getters return null.
 */
package com.beltavik.miliaoliao.module.chat.avchat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.miliaoliao.module.chat.avchat.hintlist.AVHintListItemData;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatPublicData;
import com.beltavik.miliaoliao.module.chat.widget.AvUiClrView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * The video call screen of the call dialog, on AvUiClrView.
 */
public class VideoChatView extends BaseAvChatView {

    /**
     * Stays null until createUi runs. Every method below checks it for that reason.
     */
    private AvUiClrView ui;

    @Override
    protected View createUi(Context context) {
        // A second createUi would replace the kept view, and later calls would then go only to the
        // new one.
        ui = new AvUiClrView(context);
        ui.setIAvUiClrView(this);
        return ui;
    }

    @Override
    protected void bindUi(AvChatPublicData data, boolean outgoing) {
        if (ui != null) {
            // outgoing is passed through unchanged, so AvUiClrView decides how a placed call
            // differs from an answered one.
            ui.bindPublicData(data, outgoing);
        }
    }

    @Override
    protected void showCallUi() {
        if (ui != null) {
            ui.showCallWaiting();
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
            ui.showConnected();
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
            ui.showHintItem(data);
        }
    }

    /**
     * The close-camera switch follows the server; switching it turns the local video off or on.
     */
    @Override
    public void onAudioChanged(boolean cameraClosed) {
        if (ui != null) {
            // The flag is passed on as given: true asks the view to show the camera as closed.
            ui.setCloseCamera(cameraClosed);
        }
    }

    @Override
    protected View getGiftLayout() {
        // A null here means there is no gift layout yet, for example when a gift arrives before
        // the screen is built.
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
