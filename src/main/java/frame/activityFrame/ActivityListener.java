/*
 * Passes the page host's enter and exit notifications on to the owning activity's onFrameEnter and
 * onFrameExit.
 */
package frame.activityFrame;

class ActivityListener implements FragmentHost.Listener {

	final BaseActivityFragment activity;
	
	ActivityListener(BaseActivityFragment activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onEnter() {
		activity.onFrameEnter();
	}

	@Override
	public void onExit() {
		activity.onFrameExit();
	}

}
