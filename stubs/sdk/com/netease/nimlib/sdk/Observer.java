// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Receives events from the IM stand-in's services, on the main thread.
 */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
