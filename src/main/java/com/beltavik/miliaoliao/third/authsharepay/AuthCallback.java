/*
 * Authorization result callback: success gives a source string and a value, and error gives a
 * reason.
 */
package com.beltavik.miliaoliao.third.authsharepay;

public interface AuthCallback {
    void onSuccess(String from, Object value);

    void onError(String reason);
}
