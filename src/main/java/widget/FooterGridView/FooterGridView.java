/*
 * Adds a pull-up "load more" footer to a grid that supports headers and footers. onTouchEvent
 * tracks finger movement, and once the last item is visible it grows the footer's bottom margin
 * through pullFooter. On release it calls startLoading if the footer was pulled past 50, then
 * animates the margin back to zero through releaseFooter and computeScroll. onScroll keeps
 * itemCount current and forwards each scroll callback to the caller's listener. The host calls
 * onLoadComplete when the LoadMoreListener's work ends, which clears loading so another load can
 * start.
 */
package widget.FooterGridView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Scroller;

import widget.FooterList.BaseListViewFooter;

public class FooterGridView extends GridViewWithHeaderAndFooter implements AbsListView.OnScrollListener {

    /**
     * -1 means no previous touch Y; onTouchEvent seeds it from the next event and resets it to -1
     * on release.
     */
    protected float lastY = -1;
    protected BaseListViewFooter footer;
    /**
     * Total item count as last reported by onScroll; the touch code compares it with the last
     * visible position to detect the bottom.
     */
    protected int itemCount;
    protected Scroller scroller;
    protected ListAdapter adapter;
    private FooterGridView.LoadMoreListener loadMoreListener;
    protected boolean loading;
    protected boolean loadMoreEnabled;
    /**
     * Caller's listener, kept here because init registers this view itself as the real scroll
     * listener and forwards callbacks.
     */
    private OnScrollListener scrollListener;
    /**
     * Becomes nonzero once releaseFooter starts an animation, so computeScroll then copies
     * scroller positions into the footer margin.
     */
    private int restoring;
    private float downY = -1;

    public FooterGridView(Context context) {
        super(context);
        init();
    }

    public FooterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FooterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Create the elastic over scroll footer
     */
    public void init() {
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
        // init the footer
        super.setOnScrollListener(this);
        LinearLayout footerLayout = new LinearLayout(getContext());
        footer = new BaseListViewFooter(getContext());
        setFadingEdgeLength(0); //关闭联动淡出
        // The footer is added at construction so it is always present; setLoadMoreEnable(false)
        // keeps its content hidden until loading is enabled.
        addFooterView(footer);
        setLoadMoreEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Keeps the adapter passed in, so getAbsAdapter returns exactly that object.
        super.setAdapter(this.adapter);
    }

    public ListAdapter getAbsAdapter() {
        return this.adapter;
    }

    public void setLoadMoreEnable(boolean enableLoadMore) {
        this.loadMoreEnabled = enableLoadMore;
        if (!this.loadMoreEnabled) {
            this.footer.hideContent();
            this.footer.setOnClickListener(null);
        } else {
            // Enabling clears any unfinished load so new pulls and taps are not blocked.
            loading = false;
            this.footer.showContent();
            this.footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoading();
                }
            });
        }
    }

    public void onLoadComplete() {
        // Only acts while a load is running, so repeated calls do nothing.
        if (loading) {
            loading = false;
            this.footer.setState(0);
        }
    }

    private void notifyTopReached() {
        // Only listeners that implement ScrollTopListener get top notifications; a plain
        // OnScrollListener is skipped.
        if (scrollListener instanceof FooterGridView.ScrollTopListener) {
            ((FooterGridView.ScrollTopListener) scrollListener).onScrollTop(this);
        }
    }

    /**
     * 滑動的時候使底部的影藏的地步提示漸漸出現，也就是使底部的提示列漸漸出來。
     */
    private void pullFooter(float delta) {
        // Positive delta grows the margin; for example, a margin of 40 plus a delta of 20 gives
        // 60, which is past 50 and sets state 1.
        int botmMargin = footer.getBottomMargin() + (int) delta;
        if (loadMoreEnabled && !loading) {
            if (botmMargin > 50) { // 这里50，为触发‘释放加载’多出的滑动距离。
                footer.setState(1);
            } else {
                footer.setState(0);
            }
        }
        footer.setBottomMargin(botmMargin);
    }

    /**
     * 滑動結束之後使底部提示列重新影藏
     */
    private void releaseFooter() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            restoring = 1;
            // Scrolls from the current margin down to 0 over 400 ms; computeScroll applies each
            // step, so a margin of 60 shrinks to 0.
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    final void startLoading() {
        // Set before calling the listener, so an onLoadComplete called synchronously inside
        // onLoadMore still finds loading true and resets it.
        loading = true;
        footer.setState(2);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY when no DOWN was seen since the last release, so the first MOVE gets a delta
        // of 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastY = ev.getRawY();
                downY = ev.getRawY();
                int firstPosition = getFirstVisiblePosition();
                int items = getLastVisiblePosition() - firstPosition;
                // Shows the footer only when more items exist than are visible; for example,
                // positions 0 to 8 give items 8, and with itemCount 20 the check 8 < 19 passes.
                if (items < itemCount - 1 && loadMoreEnabled) {
                    System.out.println(items);
                    this.footer.showContent();
                    this.footer.setState(0);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Negative when the finger moves up, which is the direction that pulls the footer.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The top check comes first, so a grid short enough to show both first and last
                // items only reports reaching the top.
                if (getFirstVisiblePosition() == 0) {
                    notifyTopReached();
                } else if (getLastVisiblePosition() == itemCount - 1 &&
                        ((footer.getBottomMargin() > 0 || deltaY < 0) && loadMoreEnabled)) {
                    // Dividing by 1.8 makes the footer trail the finger; moving up 36 adds 20 to
                    // the margin.
                    pullFooter(-deltaY / 1.8f);
                }
            }
            break;
            // Every action other than DOWN and MOVE lands here, including UP and CANCEL. Releasing
            // with the last item visible starts a load only when the footer is pulled past 50.
            default:
                final float offY = ev.getRawY() - downY;
                lastY = -1;
                //最後一列
                if (getLastVisiblePosition() == itemCount - 1) {
                    if (loadMoreEnabled && !loading && footer.getBottomMargin() > 50) {
                        startLoading();
                    }
                    releaseFooter();
                }
                break;
        }
        // Every event still reaches the grid, so normal scrolling and clicks keep working
        // alongside the footer logic.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (restoring != 0) {
                footer.setBottomMargin(scroller.getCurrY());
            }
            // Requests another frame so computeScroll runs again until the scroller reports it is
            // finished.
            postInvalidate();
            notifyTopReached();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.itemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setLoadListener(FooterGridView.LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public interface ScrollTopListener extends OnScrollListener {

        void onScrollTop(View view);

    }

    public interface LoadMoreListener {

        void onLoadMore();

    }

}
