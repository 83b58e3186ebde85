/*
 * Receives each upload's code and message on the UI thread; bean is null on failure.
 */
package com.beltavik.miliaoliao.publicmodule.uploader;

import frame.ResultBean;

public interface UploadListener {

    public void onResult(long code, String msg, ResultBean bean);
}
