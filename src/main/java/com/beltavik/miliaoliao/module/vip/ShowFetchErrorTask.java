/*
 * Shows the price-fetch failure toast with the dialog's context, posted to the UI thread by
 * MyVipBuyDialog.
 */
package com.beltavik.miliaoliao.module.vip;

import tools.utils.ToastUtils;

class ShowFetchErrorTask implements Runnable {
    final MyVipBuyDialog dialog;

    ShowFetchErrorTask(MyVipBuyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ToastUtils.showToast(dialog.context, "获取数据失败,请稍后重试!");
    }
}
