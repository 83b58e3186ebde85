/*
 * Closes the current recommendation dialog on click via the static dismissCurrent; the stored
 * dialog reference is not used.
 */
package com.beltavik.miliaoliao.module.dialog.recommend;

import android.view.View;

class AnchorCloseClickListener implements View.OnClickListener {
    final RecommendAnchorDlg dialog;

    AnchorCloseClickListener(RecommendAnchorDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RecommendAnchorDlg.dismissCurrent();
    }

}
