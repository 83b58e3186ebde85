/*
 * Click listener that calls the dialog's onItemChosen with position -1 and the dialog's cancelText
 * instead of a real item index.
 */
package com.beltavik.miliaoliao.widget;

import android.view.View;

class ChoiceCancelListener implements View.OnClickListener {
    final BottomChoiceDialog dialog;

    ChoiceCancelListener(BottomChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onItemChosen(-1, dialog.cancelText);
    }
}
