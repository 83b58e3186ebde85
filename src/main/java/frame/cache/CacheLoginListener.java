/*
 * On a login success or failure, queues removal of every key recorded through putPersistent; other
 * status changes are ignored.
 */
package frame.cache;

import frame.userStatusChanged.UserStatusChangedListener;

class CacheLoginListener implements UserStatusChangedListener{

	final CacheManager owner;
	
	CacheLoginListener(CacheManager owner)
	{
		this.owner = owner;
	}

	@Override
	public void onLoginStatusChanged(LoginStatus status) {
		if(status == LoginStatus.LOGIN_FAIL
				|| status == LoginStatus.LOGIN_SUCCESS){
			owner.flushPending();
		}
	}

}
