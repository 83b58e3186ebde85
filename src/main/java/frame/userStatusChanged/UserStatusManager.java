package frame.userStatusChanged;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide list of login status listeners; AccountManager reports each change here.
 */
public class UserStatusManager {

	private static final List<UserStatusChangedListener> listeners = new ArrayList<UserStatusChangedListener>();

	/**
	 * Null and listeners already present are ignored.
	 */
	public static synchronized void addListener(UserStatusChangedListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static synchronized void removeListener(UserStatusChangedListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Tells every listener, in the order they were added. A listener may remove itself meanwhile.
	 */
	public static void notifyLoginStatus(UserStatusChangedListener.LoginStatus status) {
		List<UserStatusChangedListener> copy;
		synchronized (UserStatusManager.class) {
			copy = new ArrayList<UserStatusChangedListener>(listeners);
		}
		for (UserStatusChangedListener listener : copy) {
			listener.onLoginStatusChanged(status);
		}
	}
}
