// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk;

/**
 * The pending result of a longer service call (login, send, recent contacts).
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
}
