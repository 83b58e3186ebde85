// Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which no registry here serves.
package com.tencent.tauth;

/**
 * Answer of a QQ request: done (with the JSON reply), failed, or cancelled.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
