/*
 * On confirm, collects the trimmed labels of the checked boxes in the block-user dialog and
 * submits them with the target user id. An empty selection shows a toast and keeps the dialog
 * open.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tools.utils.ToastUtils;

import widget.CheckBoxPlus;

class PullBlackConfirmListener implements View.OnClickListener {
    final PullBlackUserDlg dialog;

    PullBlackConfirmListener(PullBlackUserDlg receiver) {
        this.dialog = receiver;
    }

    @Override
    public void onClick(View view) {
        // With a null or empty checkbox list, the click does nothing, not even dismiss the dialog.
        if (dialog.checkBoxes != null && dialog.checkBoxes.size() > 0) {
            try {
                List<String> selectedList = new ArrayList<>();
                for (int i = 0; i < dialog.checkBoxes.size(); i++) {
                    CheckBoxPlus checkBoxPlus = dialog.checkBoxes.get(i);
                    if (checkBoxPlus != null && checkBoxPlus.isChecked()) {
                        selectedList.add(checkBoxPlus.getText().toString().trim());
                    }
                }

                if (selectedList == null || selectedList.size() <= 0) {
                    ToastUtils.showLongToast(dialog.context, "请至少选择一项");
                    return;
                }

                // Exceptions here are swallowed, and the dialog is dismissed whether or not the
                // submit call succeeded.
                dialog.submitBlackList(dialog.context, dialog.targetUserId, selectedList);
            } catch (Exception e) {

            }
            PullBlackUserDlg.dismissDialog();
        }
    }
}
