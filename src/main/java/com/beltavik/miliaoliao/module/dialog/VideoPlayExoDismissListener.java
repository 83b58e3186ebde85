/*
 * Click handler that dismisses the player dialog it was built with; no player state is touched
 * here.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.view.View;

class VideoPlayExoDismissListener implements View.OnClickListener {
    final VideoPlayExoDlg dialog;

    VideoPlayExoDismissListener(VideoPlayExoDlg receiver) {
        this.dialog = receiver;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
