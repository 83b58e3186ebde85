/*
 * Reopens the dialog on the UI thread after its config arrives, at which point show goes straight
 * to displaying it.
 */
package com.beltavik.miliaoliao.publicmodule.massresponseDialog;

class ShowDialogRunnable implements Runnable {
    final MassResponseDlg dialog;

    ShowDialogRunnable(MassResponseDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show(MassResponseDlg.hostActivity.getFragmentManager(), "MassResponseDlg");
    }
}
