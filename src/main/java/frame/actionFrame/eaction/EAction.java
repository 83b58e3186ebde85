/*
 * Wraps the default EventBus so callers can tag a payload with an integer action key and broadcast
 * it, while subscribers register through the static methods and filter messages by key. A typical
 * call is create(context).withActionKey(k).post(obj); without withActionKey the key stays 0.
 */
package frame.actionFrame.eaction;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public class EAction {

	protected Context context;

	protected int actionKey;

	public EAction(Context context) {
		this.context = context;
	}

	public EAction withActionKey(int actionKey) {
		this.actionKey = actionKey;
		return this;
	}

	public static EAction create(Context context) {
		return new EAction(context);
	}

	/**
	 * 注册订阅活动
	 * 
	 * @param subscriber
	 * @see EActionSubscriber
	 */
	public static void register(EActionSubscriber subscriber) {
		if (subscriber != null) {
			EventBus.getDefault().register(subscriber);
		}
	}

	/**
	 * 注销订阅活动
	 * 
	 * @param subscriber
	 * @see EActionSubscriber
	 */
	public static void unregister(EActionSubscriber subscriber) {
		if (subscriber != null) {
			EventBus.getDefault().unregister(subscriber);
		}
	}

	public void post(Object obj) {
		EventBus.getDefault().post(new EActionMessage<>(actionKey, obj));
	}
}
