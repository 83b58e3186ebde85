/*
 * Runnable that notifyResult posts to the UI thread to pass one upload outcome to the owner's
 * listener.
 */
package com.beltavik.miliaoliao.publicmodule.uploader;

import frame.ResultBean;

class ResultNotifier implements Runnable {

    final MultiFileUploader owner;
    final long code;
    final String message;
    final ResultBean bean;

    ResultNotifier(MultiFileUploader owner, long code, String message, ResultBean bean) {
        this.owner = owner;
        this.code = code;
        this.message = message;
        this.bean = bean;
    }

    /**
     * Reads the listener when it runs rather than when it was created; a null listener drops the
     * result.
     */
    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onResult(code, message, bean);
        }
    }
}
