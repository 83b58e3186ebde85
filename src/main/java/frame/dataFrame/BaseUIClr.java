package frame.dataFrame;

import android.content.Context;

import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyEventSubscriber;

import java.util.List;

/**
 * Base of the screen controllers. On construction it joins VolleyAction's bus with a subscriber
 * that listens to the controller's keys and hands each reply to the controller's message hook;
 * its requests carry the controller's tag so destroy can cancel them.
 * <p>
 * Controllers name their hooks in several ways. Each key hook falls back to the next one
 * (getActionKeys, getEventIds, ... getRequestIds), each message hook to the next one
 * (onVolleyMessage, onActionMessage, ... onRequestMessage) and each tag hook to the next one
 * (getTag, getName, ... getRequestTag), so whichever one a controller overrides is the one used.
 */
public abstract class BaseUIClr {

	public Context context;

	/** The same context, under the name some controllers read. */
	public Context mContext;

	/** The tag this controller's requests are sent with and cancelled by. */
	protected String tag;

	/** The same tag, under the name some controllers read. */
	protected String requestTag;

	/** The subscriber on VolleyAction's bus that feeds this controller. */
	protected VolleyEventSubscriber volleyListener;

	/** The same subscriber, under the name some controllers read. */
	protected VolleyEventSubscriber listener;

	public BaseUIClr(Context context) {
		this.context = context;
		this.mContext = context;
		String name = getTag();
		if (name == null) {
			name = getClass().getName();
		}
		this.tag = name;
		this.requestTag = name;
		this.volleyListener = new UIClrSubscriber(this);
		this.listener = volleyListener;
		volleyListener.register();
	}

	/**
	 * Leaves the bus and cancels the requests still running under this controller's tag.
	 */
	public void destroy() {
		if (volleyListener != null) {
			volleyListener.unregister();
		}
		cancelRequests();
	}

	public void cancelRequests() {
		VolleyAction.cancelRequest(context, tag);
	}

	/** As cancelRequests. */
	public void cancelRequest() {
		cancelRequests();
	}

	/** Cancels the running requests; the controller keeps listening. */
	public void stop() {
		cancelRequests();
	}

	/** As destroy. */
	public void release() {
		destroy();
	}

	/** As destroy. */
	public void onDestroy() {
		destroy();
	}

	/** As destroy. */
	public void releaseBase() {
		destroy();
	}

	final List<Integer> collectKeys() {
		return getActionKeys();
	}

	final void deliver(VolleyEActionMessage message) {
		onVolleyMessage(message);
	}

	// Key hooks: the event ids of the replies this controller handles.

	protected List<Integer> getActionKeys() {
		return getEventIds();
	}

	protected List<Integer> getEventIds() {
		return getSubscribedKeys();
	}

	protected List<Integer> getSubscribedKeys() {
		return getListenKeys();
	}

	protected List<Integer> getListenKeys() {
		return getVolleyKeys();
	}

	protected List<Integer> getVolleyKeys() {
		return getRequestKeys();
	}

	protected List<Integer> getRequestKeys() {
		return getListenedActions();
	}

	protected List<Integer> getListenedActions() {
		return getActionIdList();
	}

	protected List<Integer> getActionIdList() {
		return getPermissions();
	}

	protected List<Integer> getPermissions() {
		return getRequestIds();
	}

	protected List<Integer> getRequestIds() {
		return null;
	}

	// Message hooks: a reply under one of the keys above.

	protected void onVolleyMessage(VolleyEActionMessage message) {
		onActionMessage(message);
	}

	protected void onActionMessage(VolleyEActionMessage message) {
		handleMessage(message);
	}

	protected void handleMessage(VolleyEActionMessage message) {
		onVolleyResponse(message);
	}

	protected void onVolleyResponse(VolleyEActionMessage message) {
		onVolleyActionMessage(message);
	}

	protected void onVolleyActionMessage(VolleyEActionMessage message) {
		onVolleyAction(message);
	}

	protected void onVolleyAction(VolleyEActionMessage message) {
		onMessage(message);
	}

	protected void onMessage(VolleyEActionMessage message) {
		onRequestMessage(message);
	}

	protected void onRequestMessage(VolleyEActionMessage message) {
	}

	// Tag hooks: the name requests are tagged with; null falls back to the class name.

	protected String getTag() {
		return getName();
	}

	protected String getName() {
		return getTagName();
	}

	protected String getTagName() {
		return getLogTag();
	}

	protected String getLogTag() {
		return getUiTag();
	}

	protected String getUiTag() {
		return getTitle();
	}

	protected String getTitle() {
		return getUiName();
	}

	protected String getUiName() {
		return getUIName();
	}

	protected String getUIName() {
		return getModelTag();
	}

	protected String getModelTag() {
		return getCtrlName();
	}

	protected String getCtrlName() {
		return getClrTag();
	}

	protected String getClrTag() {
		return getRequestTag();
	}

	protected String getRequestTag() {
		return null;
	}

	/**
	 * Listens on VolleyAction's bus for the controller's keys.
	 */
	private static class UIClrSubscriber extends VolleyEventSubscriber {

		private BaseUIClr owner;

		UIClrSubscriber(BaseUIClr owner) {
			super();
			this.owner = owner;
			this.actionKeys = owner.collectKeys();
		}

		@Override
		public List<Integer> getActionKeys() {
			// Runs from the super constructor before owner is set; the constructor fills the
			// keys in afterwards.
			return owner == null ? null : owner.collectKeys();
		}

		@Override
		public void handleVolleyMessage(VolleyEActionMessage msg) {
			owner.deliver(msg);
		}
	}
}
