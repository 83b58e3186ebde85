package components.im.immanage.listener;

/**
 * Hears the IM's data sync after login: 1 when it begins, 2 when it has completed.
 */
public interface ImSyncListener {

    void onSyncStatus(int status);
}
