/*
 * Runnable, posted to the UI thread, that pushes the controller's cached items into its fragment
 * and is skipped when the fragment is null.
 */
package com.beltavik.miliaoliao.module.intimate;

class IntimateListUpdater implements Runnable {

    final IntimateUICtrl uiCtrl;

    IntimateListUpdater(IntimateUICtrl uiCtrl) {
        this.uiCtrl = uiCtrl;
    }

    @Override
    public void run() {
        if(uiCtrl.fragment != null)
            uiCtrl.fragment.setItems(uiCtrl.listData.getItems());
    }
}
