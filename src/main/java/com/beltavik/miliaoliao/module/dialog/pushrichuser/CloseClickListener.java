/*
 * Closes the current rich-user push dialog on click through the static dismissCurrent; the stored
 * dialog reference is not used.
 */
package com.beltavik.miliaoliao.module.dialog.pushrichuser;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PushRichUserDlg dialog;

    CloseClickListener(PushRichUserDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PushRichUserDlg.dismissCurrent();
    }
}
