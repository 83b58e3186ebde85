/*
 * Reacts to the bottom choice dialog by dismissing it first. It then starts photo capture for
 * index 0 or photo picking for index 1; any other index only dismisses the dialog.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import com.beltavik.miliaoliao.widget.BottomChoiceDialog;

class UserInfoChoiceListener implements BottomChoiceDialog.OnChoiceSelectedListener {

    final UserInfoFragment fragment;

    UserInfoChoiceListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChosen(int index, String item) {

        fragment.choiceDialog.dismiss();

        if (index == 0) {
            fragment.takePhoto();
        } else if (index == 1) {
            fragment.choosePhoto();
        }
    }
}
