/*
 * Chat-button handler of the recommendation dialog. It takes the anchor at the pager's selected
 * position and starts an AvChatChecker for that user's id.
 */
package com.beltavik.miliaoliao.module.dialog.recommend;

import android.view.View;

import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;

class AnchorChatClickListener implements View.OnClickListener {
    final RecommendAnchorDlg dialog;

    AnchorChatClickListener(RecommendAnchorDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            int position = dialog.adapter.getPosition();
            RecommendAnchorItem item = dialog.anchors.get(position);

            AvChatChecker avChatChecker = new AvChatChecker(dialog.context,
                    String.valueOf(item.getUserInfo().getUserId()), 2);
            avChatChecker.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if the lookup or the checker threw, so the dialog closes either way.
        RecommendAnchorDlg.dismissCurrent();
    }
}
