/*
 * Click listener that closes the sign-in success dialog by calling the static
 * SignSuccessDialog.dismissCurrent.
 */
package com.beltavik.miliaoliao.module.dailytask;

import android.view.View;

class SignSuccessCloseListener implements View.OnClickListener {
    final SignSuccessDialog dialog;

    SignSuccessCloseListener(SignSuccessDialog pV) {
        this.dialog = pV;
    }

    @Override
    public void onClick(View v) {
        SignSuccessDialog.dismissCurrent();
    }
}
