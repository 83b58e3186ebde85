/*
 * Handles the block-user bottom dialog in the single chat screen: choosing the block entry opens
 * the block-user dialog for the partner id held by the fragment's presenter.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import com.beltavik.miliaoliao.module.dialog.PullBlackUserDlg;
import com.beltavik.miliaoliao.widget.BottomChoiceDialog;

/**
 * 单聊黑名单选择监听
 */
class BlackListChoiceListener implements BottomChoiceDialog.OnChoiceSelectedListener {

    final ChatSingleFragment fragment;

    BlackListChoiceListener(ChatSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChosen(int position, String choice) {
        // The choice is matched by its label text, not its position, so this text must equal the
        // label ChatSingleFragment passes to the dialog.
        if (choice.equals("拉黑")
                && (null != fragment.presenter)) {
            PullBlackUserDlg.showForUser(fragment.activity, fragment.presenter.getUserId2());
        }
    }
}
