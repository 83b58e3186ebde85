/*
 * Handles the button callbacks of an alert dialog owned by AnchorAuthFragment. Button 0 and
 * dismissal only close the fragment's backDialog, while button 1 also navigates back.
 */
package com.beltavik.miliaoliao.module.account.anchorauth;

import com.beltavik.miliaoliao.module.dialog.AlertDlg;

class AnchorAuthDialogListener implements AlertDlg.AlertDlgCallback {

    final AnchorAuthFragment fragment;

    AnchorAuthDialogListener(AnchorAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed() {
        AlertDlg.dismissSafely(fragment.backDialog);
    }

    @Override
    public void onButtonClick(int which) {
        // Any index other than 0 or 1 is ignored.
        if (which == 0) {
            AlertDlg.dismissSafely(fragment.backDialog);
        } else if (which == 1) {
            AlertDlg.dismissSafely(fragment.backDialog);
            fragment.pageNavigator.goBack();
        }
    }
}
