// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk;

/**
 * The pending result of a service call. The callback is answered on the main thread.
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
