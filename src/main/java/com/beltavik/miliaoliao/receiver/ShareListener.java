/*
 * Callback pair that reports whether a share succeeded or failed.
 */
package com.beltavik.miliaoliao.receiver;

public interface ShareListener {
    public void onSuccess();

    public void onFailure();
}
