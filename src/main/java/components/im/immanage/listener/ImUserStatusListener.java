package components.im.immanage.listener;

import components.im.immanage.ImUserStatus;

/**
 * Hears the IM account's online status, e.g. being logged in or kicked out.
 */
public interface ImUserStatusListener {

    void onUserStatusChanged(ImUserStatus status);
}
