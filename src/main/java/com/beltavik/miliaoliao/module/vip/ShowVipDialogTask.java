/*
 * Keeps the first three fetched prices, then sets the dialog's data before show so its onCreate
 * can bind it.
 */
package com.beltavik.miliaoliao.module.vip;

import com.beltavik.miliaoliao.module.vip.data.VipData;

class ShowVipDialogTask implements Runnable {
    final MyVipBuyDialog dialog;
    final VipData data;

    ShowVipDialogTask(MyVipBuyDialog dialog, VipData data) {
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public void run() {

        if (data.getPrices() != null && data.getPrices().size() > 3) {
            // Clearing the sublist removes every item after the third from the list itself, so
            // five prices become three.
            data.getPrices().subList(3, data.getPrices().size()).clear();
        }

        dialog.vipData = data;
        dialog.show();
    }
}
