/*
 * Click handler for the share dialog's cancel view; a click only dismisses the dialog it was built
 * with.
 */
package com.beltavik.miliaoliao.third.authsharepay;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ShareBottomDialog dialog;

    CancelClickListener(ShareBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
