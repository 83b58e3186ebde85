package com.beltavik.miliaoliao.module.dialog;

import tools.utils.LinkTextUtils.LinkClickListener;

/**
 * Link clicks in the permission notice are ignored.
 */
class PermissionNoticeCallback implements LinkClickListener {
    final PermissionNoticeDialog dialog;
    PermissionNoticeCallback(PermissionNoticeDialog receiver) {
        this.dialog = receiver;
    }

    @Override
    public void onLinkClick(int i) {
    }
}
