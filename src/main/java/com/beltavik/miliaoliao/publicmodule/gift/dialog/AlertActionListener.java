/*
 * Handles button clicks on the low-balance alert that GiftChoiceDialog keeps in alertDialog. Every
 * click closes that alert, and a click of type 1 then opens the wallet web page.
 */
package com.beltavik.miliaoliao.publicmodule.gift.dialog;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.publicmodule.web.StaticWeb;

class AlertActionListener implements AlertDlg.AlertDlgCallback {

    final GiftChoiceDialog dialog;

    AlertActionListener(GiftChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onButtonClick(int type) {
        // The alert is closed first, whichever button was pressed.
        AlertDlg.dismissSafely(dialog.alertDialog);
        if (type == 1) {
            StaticWeb.openStaticWeb(AppState.activity, AppState.activity.pageManager,
                    StaticWeb.StaticWebTag.WALLET_PAGE);
        }
    }
}
