/*
 * Checks the invite code typed into InviteCodeFillFragment when its save button is clicked, then
 * submits it. It reads the fragment's package-visible fields directly, so inviteCodeInput and
 * saveButton must be bound before a click arrives.
 */
package com.beltavik.miliaoliao.module.setting.invite;

import android.text.TextUtils;
import android.view.View;

import tools.utils.ToastUtils;

/**
 * 确定 按钮点击事件
 */
class InviteSaveClickListener implements View.OnClickListener {
    final InviteCodeFillFragment fragment;
    InviteSaveClickListener(InviteCodeFillFragment ref) {
        this.fragment = ref;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty("" + fragment.inviteCodeInput.getText())) {
            ToastUtils.showToast(fragment.activity, "请输入邀请码");
        }
        else {
            String inputCode = "" + fragment.inviteCodeInput.getText();
            // Whitespace-only input shows this toast and skips the length check below.
            if (TextUtils.isEmpty(inputCode) || TextUtils.isEmpty(inputCode.trim())) {
                ToastUtils.showToast(fragment.activity, "请输入邀请码");
                return;
            }
            // Length is counted after trimming: " abc123 " trims to 6 characters and is accepted,
            // while 5 or 9 characters show the format toast.
            if(inputCode.trim().length() >= 6 && inputCode.trim().length() <= 8) {
                fragment.saveButton.setEnabled(false);
                fragment.submitInviteCode(inputCode.trim());
            }
            else
            {
                ToastUtils.showToast(fragment.activity, "邀请码格式有误");
            }
        }
    }
}
