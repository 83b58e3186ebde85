/*
 * Handles the clear-cache confirmation dialog: either callback closes the owner's shared dialog,
 * and button 1 clears the cache through the owner's fragment when one is set.
 */
package com.beltavik.miliaoliao.module.setting;

import com.beltavik.miliaoliao.module.dialog.AlertDlg;

class ClearCacheConfirmListener implements AlertDlg.AlertDlgCallback {
    final SettingUIClr owner;

    ClearCacheConfirmListener(SettingUIClr owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed() {
        AlertDlg.dismissSafely(owner.exitDialog);
    }

    @Override
    public void onButtonClick(int button) {
        AlertDlg.dismissSafely(owner.exitDialog);
        if (button == 1 && owner.fragment != null) {
            owner.fragment.onClose();
        }
    }
}
