/*
 * Span-click callback bound to the permission notice dialog; it ignores every span index and does
 * nothing.
 */
package com.beltavik.miliaoliao.module.dialog;

import tools.utils.span.OnSpanClickListener;

class PermissionNoticeCallback implements OnSpanClickListener {
    final PermissionNoticeDialog dialog;
    PermissionNoticeCallback(PermissionNoticeDialog receiver) {
        this.dialog = receiver;
    }

    @Override
    public void onSpanClick(int i) {
    }
}
