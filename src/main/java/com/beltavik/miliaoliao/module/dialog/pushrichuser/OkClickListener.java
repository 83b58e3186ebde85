/*
 * Confirm-button handler of the rich-user push dialog. It closes the current dialog, then starts
 * an AvChatChecker for the pushed user's id, with AppState.activity as the context.
 */
package com.beltavik.miliaoliao.module.dialog.pushrichuser;

import android.view.View;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;

class OkClickListener implements View.OnClickListener {
    final PushRichUserDlg dialog;

    OkClickListener(PushRichUserDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PushRichUserDlg.dismissCurrent();
        // Any failure is swallowed, such as missing user data, so a bad payload only closes the
        // dialog.
        try {
            AvChatChecker avChatChecker =new AvChatChecker(AppState.activity,
                    String.valueOf(dialog.data.getOtherUserData().getUserId()), 2);
            avChatChecker.start();
        } catch (Exception e) {
            // ignored
        }
    }
}
