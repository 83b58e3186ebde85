// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * A call of the IM stand-in is done at once in memory; its future keeps the outcome and answers the
 * callback on the main thread, as the SDK does, once one is set.
 */
public class CompletedFuture<T> implements AbortableFuture<T> {
    private static Handler mainHandler;

    private final T result;
    private final int failCode;

    private CompletedFuture(T result, int failCode) {
        this.result = result;
        this.failCode = failCode;
    }

    public static <T> CompletedFuture<T> succeeded(T result) {
        return new CompletedFuture<T>(result, 200);
    }

    public static <T> CompletedFuture<T> failed(int code) {
        return new CompletedFuture<T>(null, code);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (failCode == 200) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(failCode);
                }
            }
        });
    }

    /**
     * Runs the task on the main thread, after what is already queued there.
     */
    public static synchronized void post(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
