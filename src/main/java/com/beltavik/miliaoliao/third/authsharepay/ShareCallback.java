/*
 * Share result callback with a success message or an error reason.
 */
package com.beltavik.miliaoliao.third.authsharepay;

public interface ShareCallback {
    void onSuccess(String message);

    void onError(String reason);
}
