/*
 * Shows a toast on the dialog's context saying the data could not be fetched and to retry later.
 */
package com.beltavik.miliaoliao.module.guard.guardbuy;

import tools.utils.ToastUtils;

class ErrorToastTask implements Runnable
{
    final GuardBuyDialog dialog;

    ErrorToastTask( GuardBuyDialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        ToastUtils.showToast( dialog.context, "获取数据失败,请稍后重试!" );
    }
}
