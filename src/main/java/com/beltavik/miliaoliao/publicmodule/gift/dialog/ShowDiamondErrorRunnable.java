/*
 * Handles a failed balance reply on the UI thread.
 */
package com.beltavik.miliaoliao.publicmodule.gift.dialog;

import android.text.TextUtils;

import com.beltavik.miliaoliao.module.vip.MyVipBuyDialog;

import tools.utils.ToastUtils;

class ShowDiamondErrorRunnable implements Runnable {
    final GiftChoiceDialog dialog;
    final String message;

    ShowDiamondErrorRunnable(GiftChoiceDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        // A server message is shown as a toast. If it contains "vip", the VIP purchase dialog
        // opens for the target user and the gift dialog closes.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(dialog.context, message);
            if (message.contains("vip")) {
                MyVipBuyDialog.showForAnchor(dialog.context, dialog.targetUserId);
                dialog.dismiss();
            }
        } else {
            // With no message, the balance becomes 0 rather than -1. Tab sends are then no longer
            // blocked as loading and go to the short-balance path for any gift with a positive
            // price.
            dialog.diamondCount = 0;
            ToastUtils.showToast(dialog.context, "获取钻石失败请重试...");
            dialog.refreshDiamondText();
        }
    }
}
