package widget.scrollableLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child (a header) scrolls away before the current page's list
 * scrolls: dragging up first moves the whole layout until the header is gone, dragging down moves
 * it back once the list is at its top. The listener hears each position with the header height as
 * the maximum.
 */
public class ScrollableLayout extends LinearLayout {

	public interface ScrollListener {
		void onScroll(int currentY, int maxY);
	}

	private final ScrollableHelper helper = new ScrollableHelper();

	private final int touchSlop;

	private ScrollListener listener;

	private int maxY;

	private float lastY;

	private float downY;

	private boolean dragging;

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScrollListener(ScrollListener listener) {
		this.listener = listener;
	}

	public void setCurrentScrollableContainer(ScrollableHelper.ScrollableContainer container) {
		helper.setCurrentScrollableContainer(container);
	}

	/** How far the header has scrolled away. */
	public int getCurY() {
		return getScrollY();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getChildCount() > 0) {
			measureChildWithMargins(getChildAt(0), widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
			maxY = getChildAt(0).getMeasuredHeight();
		}
		// The pages below the header get the full height once the header is gone.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (Math.abs(dy) > touchSlop) {
					boolean up = dy < 0;
					dragging = up ? getScrollY() < maxY : getScrollY() > 0 && helper.isTop();
					lastY = ev.getY();
				}
				break;
			default:
				dragging = false;
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				scrollBy(0, (int) (lastY - ev.getY()));
				lastY = ev.getY();
				return true;
			default:
				dragging = false;
				return super.onTouchEvent(ev);
		}
	}

	/**
	 * Kept between 0 and the header height.
	 */
	@Override
	public void scrollTo(int x, int y) {
		int target = Math.max(0, Math.min(y, maxY));
		super.scrollTo(x, target);
		if (listener != null && maxY > 0) {
			listener.onScroll(target, maxY);
		}
	}
}
