/*
 * Submit handler for the evaluation dialog. It turns each checked box into the type of the option
 * at the same index and sends the types with the other user's id and serial number.
 */
package com.beltavik.miliaoliao.module.dialog.anchorevaluate;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tools.utils.ToastUtils;

import widget.CheckBoxPlus;

class AnchorEvaluateSubmitListener implements View.OnClickListener {
    final AnchorEvaluateDialog dialog;
    AnchorEvaluateSubmitListener(AnchorEvaluateDialog receiver) {
        this.dialog = receiver;
    }
    @Override
    public void onClick(View view) {
        // A null or empty checkbox list makes the click do nothing.
        if (dialog.optionViews != null && dialog.optionViews.size() > 0) {
            List<AnchorEvaluateItem> itemList = dialog.data.getOptionList();
            try {
                List<Integer> selectedList = new ArrayList<>();
                for (int i = 0; i < dialog.optionViews.size(); i++) {
                    CheckBoxPlus checkBoxPlus = dialog.optionViews.get(i);
                    if (checkBoxPlus != null && checkBoxPlus.isChecked()) {
                        // If the option list has no entry at this index, the get throws. The catch
                        // prints the error, and the dialog still closes without submitting.
                        int selectType = itemList.get(i).getType();
                        selectedList.add(selectType);
                    }
                }

                // An empty selection shows a toast and returns before the dismiss below, so the
                // user can choose again.
                if (selectedList == null || selectedList.size() <= 0) {
                    ToastUtils.showLongToast(dialog.context, "请至少选择一项");
                    return;
                }

                dialog.submitEvaluate(dialog.context, dialog.data.getOtherUserId(), selectedList, dialog.data.getSerialNum());
            } catch (Exception e) {
                e.printStackTrace();
            }

            AnchorEvaluateDialog.dismissCurrent();
        }
    }
}
