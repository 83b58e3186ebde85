/*
 * Handles the logout confirmation dialog: both callbacks close the owner's shared dialog field,
 * and button 1 signs the account out and then asks the given host to show the login page.
 */
package com.beltavik.miliaoliao.module.setting;

import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.module.login.LoginController;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;

import frame.activityFrame.FragmentHost;

class ExitConfirmListener implements AlertDlg.AlertDlgCallback {
    final SettingUIClr owner;
    final FragmentHost fragment;

    ExitConfirmListener(SettingUIClr owner, FragmentHost fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void onDismissed() {
        AlertDlg.dismissSafely(owner.exitDialog);
    }

    @Override
    public void onButtonClick(int button) {
        AlertDlg.dismissSafely(owner.exitDialog);
        // Other button values only close the dialog; login is shown on the host passed at
        // construction, not on the owner's fragment.
        if (button == 1) {
            AccountManager.getInstance(owner.context).signOutAccount();
            LoginController.showLoginFragment(owner.context, fragment);
        }
    }
}
