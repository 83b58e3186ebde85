/*
 * Keeps at most one GiftChoiceDialog in a static field, and every method synchronizes on the
 * class. showDialog rejects negative user ids with a toast. Otherwise it dismisses and discards
 * the current dialog, builds a fresh one, sets its target and shows it.
 */
package com.beltavik.miliaoliao.publicmodule.gift.dialog;

import android.content.Context;

import tools.utils.ToastUtils;

public class GiftChoiceDialogManager {

    private static GiftChoiceDialog dialog = null;

    public static synchronized void showDialog(Context context, long targetUserId) {
        // The gift type defaults to 2.
        showDialog(context, targetUserId, 2);
    }

    public static synchronized void showDialog(Context context, long targetUserId, int type) {
        if (targetUserId < 0) {
            ToastUtils.showToast(context, "用户信息异常...");
        } else {
            dismissDialog();
            if (dialog == null) {
                dialog = new GiftChoiceDialog(context);
            }
            dialog.setTarget(targetUserId, type);
            dialog.show();
        }
    }

    public static synchronized boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static synchronized void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
