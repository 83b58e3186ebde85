package frame.userStatusChanged;

/**
 * Told by UserStatusManager when the user signs in, signs out or has the account refreshed.
 */
public interface UserStatusChangedListener {

	enum LoginStatus {
		LOGIN_SUCCESS,
		LOGIN_FAIL,
		LOGIN_UPDATE
	}

	void onLoginStatusChanged(LoginStatus status);
}
