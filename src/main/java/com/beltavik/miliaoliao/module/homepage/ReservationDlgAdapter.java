/*
 * Handles reservation dialog actions for the fragment: only action type 1 is acted on, and its
 * value picks the step.
 */
package com.beltavik.miliaoliao.module.homepage;

class ReservationDlgAdapter implements ReservationDlg.OnReservationActionListener {

    final HomepageFragment fragment;

    ReservationDlgAdapter(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(int actionType, long value) {
        // Value 1 hides the dialog and value 0 asks the controller for the dialog-and-go page; any
        // other action type or value does nothing.
        if (actionType == 1) {
            if (value == 1) {
                ReservationDlg.hideReservation();
            } else if (value == 0) {
                ((HomepageController) fragment.uiModel).requestDlgAndGoPage();
            }
        }
    }

}
