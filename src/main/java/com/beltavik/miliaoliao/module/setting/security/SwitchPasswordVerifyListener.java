/*
 * Callback for the enter-password prompt: shows the fragment's loading dialog and, when a
 * controller exists, sends the password to SecurityUIClr.verifyPassword, whose successful reply
 * dismisses the dialog.
 */
package com.beltavik.miliaoliao.module.setting.security;

/**
 * 验证密码监听器
 */
class SwitchPasswordVerifyListener implements SecurityPswDlg.PasswordCallback {
    final SecurityFragment.SwitchChangeListener switchListener;
    SwitchPasswordVerifyListener(SecurityFragment.SwitchChangeListener ref) {
        this.switchListener = ref;
    }

    @Override
    public void onPasswordEntered(String password) {
        switchListener.fragment.loadingDialog.show();

        if (switchListener.fragment.uiModel != null) {
            ((SecurityUIClr) switchListener.fragment.uiModel).verifyPassword(password);
        }
    }
}
