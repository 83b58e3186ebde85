/*
 * Click handler for one star of a RatingBar: it calls fillStars only when canChange is set, but
 * reports the position to any callback even when the bar cannot change.
 */
package com.beltavik.miliaoliao.widget;

import android.view.View;

class RatingClickListener implements View.OnClickListener {
    final int position;
    final RatingBar ratingBar;
    RatingClickListener(RatingBar ratingBar, int i) {
        this.ratingBar = ratingBar;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if (this.ratingBar.canChange) this.ratingBar.fillStars(position);
        if (null != this.ratingBar.callback) this.ratingBar.callback.onRatingChanged(position);
    }
}
