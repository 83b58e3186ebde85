/*
 * Runs on the UI thread after PayDiamondListener parses the price list. It stores the leading
 * prices in the owning dialog and then shows it. Null data leaves the dialog unchanged and hidden.
 */
package com.beltavik.miliaoliao.module.payment.paydiamond;

import com.beltavik.miliaoliao.module.wallet.mywallet.data.DiamondData;

class PriceUpdateTask implements Runnable {
    final DiamondData data;

    final PayDiamondListener owner;

    PriceUpdateTask(PayDiamondListener owner, DiamondData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if(this.data != null) {
            // the dialog shows at most three prices
            if(this.data.getPrices().size() > 3) {
                this.owner.dialog.diamonds = this.data.getPrices().subList(0, 3);
            } else {
                this.owner.dialog.diamonds = this.data.getPrices();
            }

            this.owner.dialog.show();
        }

    }
}
