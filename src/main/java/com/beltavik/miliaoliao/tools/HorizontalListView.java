/*
 * Lays out adapter views side by side, creating views only for positions that fall within the
 * width and reusing those that scroll out. Each layout pass takes the target scrollOffset (from
 * the scroller, scrollTo or handleFling) and clamps it to 0 through maxOffset. It then drops
 * children that left the view, adds new ones at either end, and places every child starting from
 * displayOffset. leftViewIndex and rightViewIndex bracket the adapter positions on screen. A data
 * change rebuilds the children at the current offset; an invalidation starts again at the first
 * item.
 */
package com.beltavik.miliaoliao.tools;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list laid out from left to right. Only the visible children exist; children scrolled out are
 * kept for reuse. Touches go through a GestureDetector with GestureListener, which moves
 * scrollOffset and reports taps and long presses by adapter position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /** Adapter position just left of the first child; -1 when the first item is shown. */
    int leftViewIndex = -1;
    /**
     * Adapter position of the next child to add on the right, one past the last child shown.
     */
    private int rightViewIndex = 0;
    /** Offset the next layout scrolls to. */
    int scrollOffset;
    /**
     * Offset the children are laid out at now; its difference from scrollOffset is how far they
     * move in the next layout.
     */
    private int currentOffset;
    /**
     * Stays at Integer.MAX_VALUE until the last item has been measured, so scrolling is not
     * stopped early.
     */
    private int maxOffset = Integer.MAX_VALUE;
    /**
     * Left x of the first child, zero or negative once items have scrolled off the left.
     */
    private int displayOffset = 0;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Children removed while scrolling, handed back to adapter.getView as convertView.
     */
    private Queue<View> recycled = new LinkedList<View>();
    OnItemSelectedListener onItemSelectedListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    private boolean dataChanged = false;

    /**
     * onChanged keeps the scroll position by having the next layout rebuild the children;
     * onInvalidated goes back to the first item.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            synchronized (HorizontalListView.this) {
                dataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        initView();
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Replacing the scroller ends any fling that is running.
     */
    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentOffset = 0;
        scrollOffset = 0;
        maxOffset = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // Unregistering stops the old adapter from triggering layouts here.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    private synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * viewPos -1 appends a child on the right and 0 puts it in front on the left; each child is
     * measured at most as large as the list.
     */
    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // The rebuild starts from no children but restores the old offset, so the list stays where
        // it was.
        if (dataChanged) {
            int oldOffset = currentOffset;
            initView();
            removeAllViewsInLayout();
            scrollOffset = oldOffset;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
        }
        // Forcing the scroller to finish stops a fling at either end instead of pushing past it.
        if (scrollOffset <= 0) {
            scrollOffset = 0;
            scroller.forceFinished(true);
        }
        if (scrollOffset >= maxOffset) {
            scrollOffset = maxOffset;
            scroller.forceFinished(true);
        }

        // Example: currentOffset 100 and scrollOffset 130 give dx -30, so children shift 30 pixels
        // left. Removal comes before filling so the edges used for filling belong to children that
        // stay.
        int dx = currentOffset - scrollOffset;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentOffset = scrollOffset;

        // Each pass asks for another layout while the scroller still runs; this is what animates
        // flings and scrollTo.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * With no children both edges are 0, so filling starts from the list's left border.
     */
    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, recycled.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // Example: with currentOffset 0, width 480 and the last item ending at 1200, maxOffset
            // becomes 720.
            if (rightViewIndex == adapter.getCount() - 1) {
                maxOffset = currentOffset + rightEdge - getWidth();
            }
            // Content narrower than the list cannot scroll at all.
            if (maxOffset < 0) {
                maxOffset = 0;
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Each added child moves displayOffset left by its width, so the existing children keep
        // their place.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycled.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child counts as gone only when its right edge, after the shift, is at or left of 0.
        while (child != null && child.getRight() + dx <= 0) {
            // Adding the width keeps the next child starting where it was.
            displayOffset += child.getMeasuredWidth();
            recycled.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycled.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /**
     * Children are placed one after another, each advanced by its measured width plus its right
     * padding.
     */
    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    /** Scrolls smoothly so that x becomes the left edge. */
    public synchronized void scrollTo(int x) {
        // Scrolls from the current target; onLayout reads the scroller's position on each pass.
        scroller.startScroll(scrollOffset, 0, x - scrollOffset, 0);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, and the detector sees every event too; the result is true
        // if either handled it.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    /** A fling continues the scroll through the scroller. */
    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // Velocity is negated because a leftward finger movement raises the offset; the fling
            // is bounded to 0 through maxOffset.
            scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxOffset, 0, 0);
        }
        requestLayout();
        return true;
    }

    /** A touch stops any running fling. */
    boolean handleDown(MotionEvent e) {
        scroller.forceFinished(true);
        return true;
    }
}
