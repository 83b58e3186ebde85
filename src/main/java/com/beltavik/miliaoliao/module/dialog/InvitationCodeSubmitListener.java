/*
 * Checks the invitation code typed into the dialog's input field. If the code passes, it disables
 * the submit button and hands the trimmed code to the dialog's request method.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.text.TextUtils;
import android.view.View;

import tools.utils.ToastUtils;

class InvitationCodeSubmitListener implements View.OnClickListener {
    final InvitationCodeDialog dialog;

    InvitationCodeSubmitListener(InvitationCodeDialog receiver) {
        this.dialog = receiver;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty("" + dialog.inputView.getText())) {
            ToastUtils.showToast(dialog.context, "请输入邀请码");
        } else {
            String invitationCode = "" + dialog.inputView.getText();

            if (TextUtils.isEmpty(invitationCode) || TextUtils.isEmpty(invitationCode.trim())) {
                ToastUtils.showToast(dialog.context, "请输入邀请码");
                return;
            }

            // Length is measured after trimming, so 6 to 8 characters pass: " abc123 " trims to 6
            // characters and is accepted.
            if (invitationCode.trim().length() < 6 || invitationCode.trim().length() > 8) {
                ToastUtils.showToast(dialog.context, "邀请码格式有误");
                return;
            }

            // The button is disabled before the request, so further taps are ignored.
            dialog.submitView.setEnabled(false);
            dialog.requestInvite(invitationCode.trim());
        }
    }
}
