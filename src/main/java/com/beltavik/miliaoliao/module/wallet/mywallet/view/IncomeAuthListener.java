/*
 * Alert-dialog callback for an IncomeView's authAlert. Dismissing the dialog only closes it, while
 * pressing any button closes it and then opens the contact-auth page.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet.view;

import com.beltavik.miliaoliao.module.account.auth.ContactAuthUIClr;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;

class IncomeAuthListener implements AlertDlg.AlertDlgCallback {

    final IncomeView view;

    IncomeAuthListener(IncomeView view) {
        this.view = view;
    }

    @Override
    public void onDismissed() {
        AlertDlg.dismissSafely(view.authAlert);
    }

    @Override
    public void onButtonClick(int buttonIndex) {
        // The button index is ignored; the dialog is closed before the auth page is opened.
        AlertDlg.dismissSafely(view.authAlert);
        ContactAuthUIClr.openContactAuth(view.context, 0, view.fragmentChangeManager);
    }
}
