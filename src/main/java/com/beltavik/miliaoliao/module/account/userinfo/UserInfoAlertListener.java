/*
 * Handles the fragment's alert dialog. Dismissal and button tag 0 only dismiss the dialog. Tag 1
 * dismisses it and then navigates through the fragment's pageNavigator, and any other tag is
 * ignored.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import com.beltavik.miliaoliao.module.dialog.AlertDlg;

class UserInfoAlertListener implements AlertDlg.AlertDlgCallback {

    final UserInfoFragment fragment;

    UserInfoAlertListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed() {
        AlertDlg.dismissSafely(fragment.alertDialog);
    }

    @Override
    public void onButtonClick(int tag) {
        if (tag == 0) {

            AlertDlg.dismissSafely(fragment.alertDialog);
        } else if (tag == 1) {

            AlertDlg.dismissSafely(fragment.alertDialog);
            fragment.pageNavigator.navigate();
        }
    }

}
