package com.beltavik.miliaoliao.module.chat.chatpublic;

import com.beltavik.miliaoliao.module.chat.avchat.hintlist.AVHintListItemData;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPage;

/**
 * Receives the server's call commands (TCP type 1, one method per subtype), already on the UI
 * thread, from AvChatTcpListener.
 */
public interface AvChatPublicView {

    /** Subtype 1: data of a call to show. */
    void showAvChatData(AvChatPublicData data);

    /** Subtype 2: the call started, so the answer countdown stops. */
    void onCallStarted();

    /** Subtype 3: a message, after which the call ends. */
    void showMessage(String text);

    /** Subtype 4: a tip for the call screen. */
    void showTip(String text);

    /** Subtype 7: a dialog or page to open. */
    void showDialogAndGo(DlgAndGoPage dlgAndGoPage);

    /** Subtype 8: a line for the call screen's hint list. */
    void showHintList(AVHintListItemData data);

    /** Subtype 5: the busy flag. */
    void setBusy(boolean busy);

    /** Subtype 6: the call screen is to be refreshed. */
    void onCallEnded();

    /** Subtype 9 with action 1: a content-check hit shown in the call. */
    void showError(String message);
}
