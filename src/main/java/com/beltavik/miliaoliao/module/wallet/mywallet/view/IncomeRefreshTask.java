/*
 * Runnable that restores the IncomeView's scroll position through its uiClr, and does nothing when
 * uiClr is null.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet.view;

class IncomeRefreshTask implements Runnable {

    final IncomeView view;

    IncomeRefreshTask(IncomeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.uiClr != null) {
            view.uiClr.restoreScrollPosition(view.scrollView);
        }
    }
}
