package frame.networkStatusChange;

/**
 * Told by NetworkStatusManager when the device's connection comes or goes.
 */
public interface NetworkStatusChangedListener {

	enum ConnectionStatus {
		CONNECTION_FINE,
		CONNECTION_LOST
	}

	void onNetworkStatusChanged(ConnectionStatus status);
}
