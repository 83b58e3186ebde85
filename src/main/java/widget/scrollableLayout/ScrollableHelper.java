package widget.scrollableLayout;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tells ScrollableLayout whether the scrollable view of the current page is at its top.
 */
public class ScrollableHelper {

	/** A page whose scrollable view ScrollableLayout hands the scroll to. */
	public interface ScrollableContainer {
		View getScrollableView();
	}

	private ScrollableContainer container;

	public void setCurrentScrollableContainer(ScrollableContainer container) {
		this.container = container;
	}

	/**
	 * True when there is no scrollable view or it shows its first row at the top.
	 */
	public boolean isTop() {
		View view = container == null ? null : container.getScrollableView();
		if (view == null) {
			return true;
		}
		if (view instanceof AbsListView) {
			AbsListView list = (AbsListView) view;
			if (list.getChildCount() == 0) {
				return true;
			}
			return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		return !view.canScrollVertically(-1);
	}
}
