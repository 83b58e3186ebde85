/*
 * Posted to the UI thread by GuardBuyDialog; it stores the loaded price data in the dialog before
 * calling show, so onCreate can bind it.
 */
package com.beltavik.miliaoliao.module.guard.guardbuy;

import com.beltavik.miliaoliao.module.guard.guardbuy.data.GuardBuyData;

class ShowDialogTask implements Runnable
{
    final GuardBuyDialog dialog;
    final GuardBuyData data;

    ShowDialogTask( GuardBuyDialog dialog, GuardBuyData data )
    {
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public void run()
    {
        dialog.buyData = data;
        dialog.show();
    }
}
