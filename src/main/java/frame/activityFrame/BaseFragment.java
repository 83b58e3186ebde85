/*
 * Base page fragment that ties a UI model, an event subscription and input gating to the view's
 * lifetime. onAttach links it to the host activity and makes it that activity's input interceptor.
 * onCreateView builds the model and view, subscribes to events, joins the activity's fragment list
 * and may start a short idle timer. View destruction and release undo the model, subscription and
 * list membership. viewReady gates touch and back key input until the view, and any enter
 * animation, is finished.
 */
package frame.activityFrame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.beltavik.miliaoliao.publicmodule.globalbroadcast.GlobalManager;
import com.umeng.analytics.MobclickAgent;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.eaction.EActionSubscriber;
import frame.dataFrame.BaseUIClr;

import java.util.List;

import widget.WaitingDialog.WaitingDialog;

public abstract class BaseFragment<T extends BaseUIClr> extends Fragment implements TouchInterceptor {

	public T uiModel;
	protected View rootView;
	protected LayoutInflater inflater;
	public BaseActivityFragment activity;
	public WaitingDialog loadingDialog;
	protected boolean hidden;
	/**
	 * Package-visible so AnimationEndListener can replace it. TickTimer sets it to null when it
	 * finishes.
	 */
	CountDownTimer countDownTimer;
	/**
	 * Created once per fragment. It is set to null on unregister, so a view recreated afterwards
	 * does not subscribe again.
	 */
	private EActionSubscriber eventSubscriber = new FragmentEventSubscriber(this);
	public boolean timerEnabled = false;
	protected String pageName;
	/**
	 * False while the view is being built or a transition animation runs. interceptTouch and
	 * interceptKey read it, and AnimationEndListener sets it back to true.
	 */
	boolean viewReady = false;
	public FragmentHost pageNavigator;
	/**
	 * Computed in a field initializer during construction, so checkSupported runs before subclass
	 * constructors and field initializers have run and must not depend on them.
	 */
	private boolean supported = checkSupported();

	public abstract T createUiModel();

	protected abstract List<Integer> getEventIds();

	protected abstract void onActionMessage(EActionMessage message);
	
	public abstract boolean checkSupported();

	public boolean isSupported() {
		return supported;
	}


	public BaseFragment() {
		super();
	}

	/**
	 * Does the same cleanup as onDestroyView, and also hides the keyboard. Each step checks for
	 * null or is repeatable, so calling both is harmless.
	 */
	public void release() {
		if (uiModel != null) {
			uiModel.destroy();
			uiModel = null;
		}
		if (eventSubscriber != null) {
			eventSubscriber.unregister();
			eventSubscriber = null;
		}
		activity.removeFragment(this);
		hideKeyboard();
	}

	public void onPrepare() {
	}

	public abstract void onIdle();

	public void onLowMemory() {
		super.onLowMemory();
		onMemoryTrim(1);
	}

	public abstract void onMemoryTrim(int level);

	public void onDestroyView() {
		if (uiModel != null) {
			uiModel.destroy();
			uiModel = null;
		}
		if (eventSubscriber != null) {
			eventSubscriber.unregister();
			eventSubscriber = null;
		}
		activity.removeFragment(this);
		activity.setLifecycleListener(this);
		onClose();
		super.onDestroyView();
	}

	public void onStart() {
		super.onStart();
		if(pageName!=null)
			MobclickAgent.onPageStart(pageName);
	}

	public void onStop() {
		super.onStop();
		if(pageName!=null) {
			MobclickAgent.onPageEnd(pageName);
		}
	}

	public void onPause() {
		super.onPause();

	}

	public void onResume() {
		super.onResume();

	}

	public View getView() {
		return rootView;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Order matters: the model exists before initView uses it, and the subscription and list entry
	 * follow so that events and network changes find a built view. With timerEnabled, onIdle fires
	 * after about 50 ms.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewReady = false;
		uiModel = createUiModel();
		initView(container);
		if (eventSubscriber != null) {
			eventSubscriber.register();
		}
		activity.addFragment(this);

		if (timerEnabled) {
			countDownTimer = new TickTimer(50, 50);
			countDownTimer.start();
		}
		viewReady = true;

		return rootView;
	}

	public abstract void initView(ViewGroup container);

	/**
	 * Runs one 50 ms countdown. On finish it clears the field, calls onIdle and starts the global
	 * timer. onTick does nothing.
	 */
	class TickTimer extends CountDownTimer {

		public TickTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			countDownTimer = null;
			onIdle();
			( GlobalManager.getInstance(activity)).startTimer();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (BaseActivityFragment) activity;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pageNavigator = this.activity.getPageManager();
		this.activity.setTouchInterceptor(this);
	}

	public void onDetach() {
		super.onDetach();
	}
	
	public abstract void onShow();
	
	public abstract void onHide();
	
	public abstract void onNetworkDisconnected();
	
	public abstract void onNetworkConnected();

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The flag is set before onHide and cleared only after onShow, so hidden stays true while
		// onShow runs.
		if (hidden) {
			this.hidden = true;
			onHide();
		} else {
			onShow();
			this.hidden = false;
		}
	}

	public abstract boolean shouldRefresh();

	/**
	 * With no animation resource, input readiness is left unchanged. Otherwise input is blocked
	 * until the animation ends. Entering animations also restart the idle timer, and exit
	 * animations do not.
	 */
	public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {

		if (nextAnim == 0) {
			return null;
		} else {
			viewReady = false;
			Animation a = AnimationUtils.loadAnimation(getActivity(), nextAnim);
			a.setAnimationListener(new AnimationEndListener(this, enter, a));
			return a;
		}
	}

	private void onClose() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	public void hideKeyboard() {
		if (activity != null) {
			final View v = activity.getWindow().peekDecorView();
			if (v != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Touches reach the activity's views only when the view is ready.
	 */
	@Override
	public boolean interceptTouch(MotionEvent ev) {
		if (viewReady) {
			return true;
		}else {
			return false;
		}
	}

	@Override
	public boolean interceptKey(KeyEvent keyEvent) {
		// Only back is held while not ready. All other keys pass through.
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return viewReady;
		}else {
			return true;
		}
	}
}
