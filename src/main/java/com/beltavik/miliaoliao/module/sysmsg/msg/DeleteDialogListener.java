/*
 * Handles the delete-confirmation dialog. Any button dismisses it, and button index 1 deletes the
 * pending contact's recent entry and then requests a fresh recent list into the fragment's list
 * listener.
 */
package com.beltavik.miliaoliao.module.sysmsg.msg;

import com.beltavik.miliaoliao.module.dialog.AlertDlg;

class DeleteDialogListener implements AlertDlg.AlertDlgCallback {

    final MsgMainFragment fragment;

    DeleteDialogListener(MsgMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onButtonClick(int index) {
        AlertDlg.dismissSafely(fragment.deleteDialog);
        if (index == 1) {
            MsgMainController.clearUnread(fragment.pendingDeleteContact);
            MsgMainController.removeRecentListener(fragment.recentListListener);
        }
    }
}
