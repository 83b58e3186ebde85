/*
 * Click listener with the same effect as the close listener: any click calls the static
 * SignSuccessDialog.dismissCurrent.
 */
package com.beltavik.miliaoliao.module.dailytask;

import android.view.View;

class SignSuccessDismissListener implements View.OnClickListener {
    final SignSuccessDialog dialog;

    SignSuccessDismissListener(SignSuccessDialog pdlg) {
        this.dialog = pdlg;
    }

    @Override
    public void onClick(View v) {
        SignSuccessDialog.dismissCurrent();
    }
}
