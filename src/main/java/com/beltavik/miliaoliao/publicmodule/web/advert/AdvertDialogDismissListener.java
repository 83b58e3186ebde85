/*
 * Closes the given AdvertDialog when its WebViewWait client reports finish; AdvertDialog registers
 * one of these itself.
 */
package com.beltavik.miliaoliao.publicmodule.web.advert;

import com.beltavik.miliaoliao.publicmodule.web.web.WebViewWait;

class AdvertDialogDismissListener implements WebViewWait.OnFinishListener {
    AdvertDialog advertDialog = null;

    AdvertDialogDismissListener(AdvertDialog advertDialog) {
        this.advertDialog = advertDialog;
    }

    @Override
    public void onFinish() {
        advertDialog.dismiss();
    }
}
