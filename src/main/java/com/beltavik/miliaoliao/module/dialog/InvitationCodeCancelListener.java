/*
 * Click handler that closes the invitation-code dialog it was built with and does nothing else
 * when tapped.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.view.View;

class InvitationCodeCancelListener implements View.OnClickListener {
    final InvitationCodeDialog dialog;

    InvitationCodeCancelListener(InvitationCodeDialog receiver) {
        this.dialog = receiver;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
