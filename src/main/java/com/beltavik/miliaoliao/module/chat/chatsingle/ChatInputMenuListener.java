/*
 * Routes chat input menu actions back into ChatSingleFragment: sending text, the extra-menu items,
 * voice recording and the voice toggle. It reads and writes the fragment's package fields
 * (presenter, messageManager, inputMenu, picChoiceDialog). The fragment nulls these in onClose, so
 * each handler checks them first. Album picks continue in PicChoiceResultListener, and recordings
 * in the fragment's RecordStateListener.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import com.beltavik.miliaoliao.module.dialog.PicChoiceDialog;
import com.beltavik.miliaoliao.publicmodule.audio.AudioRecordManager;
import com.beltavik.miliaoliao.publicmodule.gift.dialog.GiftChoiceDialogManager;
import com.umeng.analytics.MobclickAgent;

import components.im.widget.inputmenu.ChatInputMenu;
import components.im.widget.inputmenu.ChatMenuMoreType;

/**
 * 聊天输入菜单监听器
 *
 */
class ChatInputMenuListener implements ChatInputMenu.OnChatInputMenuListener {

    final ChatSingleFragment fragment;

    ChatInputMenuListener(ChatSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSendText(String text) {

        // Text is sent only when a presenter exists and it reports that chatting is allowed;
        // otherwise the input is dropped without feedback.
        boolean allowed = (null != fragment.presenter) &&
                fragment.presenter.checkChatState();

        if (allowed) {
            // 发送文本消息
            fragment.presenter.sendTextMessage(text);

            if (null != fragment.inputMenu) {
                // The send button is disabled right after sending, and nothing in this class
                // enables it again.
                fragment.inputMenu.setBtnSendClickable(false);
            }

            MobclickAgent.onEvent(fragment.activity, "M_send");
        }
    }

    @Override
    public void onMoreTypeSelected(ChatMenuMoreType type) {

        if (null == fragment.presenter) {
            return;
        }

        if (type == ChatMenuMoreType.TYPE_ALBUM) {

            MobclickAgent.onEvent(fragment.activity, "Message_Image");

            // The picker is built once with a 9-picture limit and stored on the fragment, so later
            // album taps call show() on the same instance until onClose dismisses and nulls it.
            if (null == fragment.picChoiceDialog) {

                fragment.picChoiceDialog = PicChoiceDialog.show(
                        fragment.activity,
                        9,
                        new PicChoiceResultListener(this));
            } else {
                fragment.picChoiceDialog.show();
            }

        } else if (type == ChatMenuMoreType.TYPE_PHOTOGRAPH) {

            MobclickAgent.onEvent(fragment.activity, "Message_Image");

            fragment.takePhoto();

        } else if (type == ChatMenuMoreType.TYPE_VOICE) {

            MobclickAgent.onEvent(fragment.activity, "Message_Call");

            if (fragment.messageManager != null && !fragment.messageManager.openImageChooser()) {
            }

        } else if (type == ChatMenuMoreType.TYPE_VIDEO) {

            MobclickAgent.onEvent(fragment.activity, "M_video");

            if (fragment.messageManager != null && !fragment.messageManager.openFileChooser()) {
            }
        } else if (type == ChatMenuMoreType.TYPE_GIFT) {

            if(null != fragment.presenter) {
                GiftChoiceDialogManager.showDialog(fragment.activity, fragment.presenter.getUserId2());
            }
        }
    }

    @Override
    public void onRecordStart() {
        // A fresh RecordStateListener is created for each recording; it drives the tip dialog, the
        // 30-second cap and the upload from the recorder's callbacks.
        AudioRecordManager.startRecord(fragment.audioRecordDir, fragment.new RecordStateListener());
    }

    @Override
    public void onRecordEnd() {
        AudioRecordManager.stopRecord();
    }

    @Override
    public void onVoiceToggle() {
        // Asks the presenter for the partner's status and shows the waiting dialog; showWaiting
        // does nothing if onIdle has not yet created loadingDialog.
        if (null != fragment.presenter) {
            fragment.presenter.requestUserStatus();
            fragment.showWaiting("请等待...");
        }
    }
}
