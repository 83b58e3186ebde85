package frame.networkStatusChange;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the last connection state the host activity reported and passes each change on to the
 * registered listeners.
 */
public class NetworkStatusManager {

	/** Null until the first report. */
	public static NetworkStatusChangedListener.ConnectionStatus connectionStatus;

	private static final List<NetworkStatusChangedListener> listeners = new ArrayList<NetworkStatusChangedListener>();

	/**
	 * A listener added twice is told twice.
	 */
	public static synchronized void addListener(NetworkStatusChangedListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	/**
	 * Records the state; listeners are told only when it differs from the last one.
	 */
	public static void updateStatus(NetworkStatusChangedListener.ConnectionStatus status) {
		List<NetworkStatusChangedListener> copy;
		synchronized (NetworkStatusManager.class) {
			if (status == connectionStatus) {
				return;
			}
			connectionStatus = status;
			copy = new ArrayList<NetworkStatusChangedListener>(listeners);
		}
		for (NetworkStatusChangedListener listener : copy) {
			listener.onNetworkStatusChanged(status);
		}
	}
}
