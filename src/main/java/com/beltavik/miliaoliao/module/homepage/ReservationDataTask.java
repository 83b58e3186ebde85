/*
 * Runnable that passes the reservation data captured at construction to the homepage fragment's
 * showReservation.
 */
package com.beltavik.miliaoliao.module.homepage;

import com.beltavik.miliaoliao.module.homepage.data.ReservationData;

class ReservationDataTask implements Runnable {

    final HomepageController presenter;
    final ReservationData reservationData;

    ReservationDataTask(HomepageController presenter, ReservationData reservationData) {
        this.presenter = presenter;
        this.reservationData = reservationData;
    }

    @Override
    public void run() {
        // Checked when the task runs rather than when it is built, so a fragment that is gone by
        // then is skipped.
        if (presenter.homepageFragment != null) {
            presenter.homepageFragment.showReservation(reservationData);
        }
    }

}
