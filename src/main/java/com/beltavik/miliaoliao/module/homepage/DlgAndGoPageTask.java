/*
 * Runnable that shows a dialog-and-go page through DlgAndGoPageHelper, using the controller's
 * context and the page captured at construction, and then hides the reservation dialog on every
 * run.
 */
package com.beltavik.miliaoliao.module.homepage;

import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPage;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPageHelper;

class DlgAndGoPageTask implements Runnable {

    final HomepageController presenter;
    final DlgAndGoPage dlgPage;

    DlgAndGoPageTask(HomepageController presenter, DlgAndGoPage dlgPage) {
        this.presenter = presenter;
        this.dlgPage = dlgPage;
    }

    @Override
    public void run() {
        DlgAndGoPageHelper.showDlgAndGoPage(presenter.context, dlgPage);
        ReservationDlg.hideReservation();
    }

}
