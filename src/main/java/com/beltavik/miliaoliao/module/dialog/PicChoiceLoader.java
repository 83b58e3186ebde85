/*
 * Runnable that loads all pictures into the dialog's items field, then sends message 1 so the
 * dialog's handler refreshes the view.
 */
package com.beltavik.miliaoliao.module.dialog;

class PicChoiceLoader implements Runnable {
    final PicChoiceDialog dialog;

    PicChoiceLoader(PicChoiceDialog receiver) {
        this.dialog = receiver;
    }

    @Override
    public void run() {
        dialog.items = com.beltavik.miliaoliao.widget.picchoiceview.PicChoiceLoader.loadAll(dialog.context);
        if (dialog.handler != null) {
            dialog.handler.sendEmptyMessage(1);
        }
    }
}
