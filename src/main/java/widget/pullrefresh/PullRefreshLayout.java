/*
 * Tracks a drag from its start in downY. onInterceptTouchEvent claims the gesture once it has
 * moved down past the touch slop with the list at its top, then onTouchEvent moves the target half
 * as far as the finger. Lifting past the threshold sets refreshing and calls the listener once.
 * refreshing stays set, and blocks new pulls, until setRefreshing(false).
 */
package widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Wraps a list: pulling it down past a threshold while it shows its first row starts a refresh,
 * which the OnRefreshListener carries out; the screen ends it with setRefreshing(false).
 */
public class PullRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * This is measured on the target's translation, not on finger travel. At density 2 it is 128
	 * px, so the finger must move 256 px.
	 */
	private static final float THRESHOLD_DP = 64;

	private OnRefreshListener listener;

	private AbsListView childListView;

	private boolean refreshing;

	private float downY;

	/**
	 * Set once a downward move exceeds touchSlop. Returning it from onInterceptTouchEvent takes
	 * the rest of the gesture from the list.
	 */
	private boolean dragging;

	private final int touchSlop;

	public PullRefreshLayout(Context context) {
		this(context, null);
	}

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * The list whose top the pull starts from; without one the first child is taken.
	 */
	public void setChildListView(AbsListView listView) {
		this.childListView = listView;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Shows or ends the refresh; the listener is not told.
	 */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		if (!refreshing) {
			settle();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, or while the list can still scroll up, touches go to the child.
		if (refreshing || !isAtTop()) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Only a downward move counts; an upward one leaves the list to scroll.
				if (ev.getY() - downY > touchSlop) {
					dragging = true;
				}
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View target = target();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (target != null && !refreshing) {
					// Half the finger's travel, and never negative, so pushing above the start
					// point leaves the list in place.
					target.setTranslationY(Math.max(0, (ev.getY() - downY) / 2));
				}
				return true;
			case MotionEvent.ACTION_UP:
				dragging = false;
				float pulled = target == null ? 0 : target.getTranslationY();
				// At density 3 the target must have moved 192 px, meaning a 384 px pull. Shorter
				// pulls just spring back.
				if (!refreshing && pulled >= THRESHOLD_DP * getResources().getDisplayMetrics().density) {
					refreshing = true;
					if (listener != null) {
						listener.onRefresh();
					}
				}
				// The target springs back whether or not a refresh started.
				settle();
				return true;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				settle();
				return true;
			default:
				return super.onTouchEvent(ev);
		}
	}

	private void settle() {
		View target = target();
		if (target != null) {
			target.setTranslationY(0);
		}
	}

	private View target() {
		if (childListView != null) {
			return childListView;
		}
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	private boolean isAtTop() {
		View target = target();
		if (target instanceof AbsListView) {
			AbsListView list = (AbsListView) target;
			// An empty list counts as at its top. Otherwise the first row must be showing and not
			// scrolled above the top padding.
			return list.getChildCount() == 0
					|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// Other views are at the top when they can't scroll up. With no child, nothing blocks the
		// pull.
		return target == null || !target.canScrollVertically(-1);
	}
}
