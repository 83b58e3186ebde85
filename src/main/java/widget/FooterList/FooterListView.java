/*
 * List view with a pull-up load-more footer. While the last position is visible, an upward drag
 * grows the footer's bottom margin. On release, the load listener fires if the margin passed 50
 * pixels, and the margin is then animated back to zero by a Scroller that computeScroll drives.
 * The list registers itself as its own ListView scroll listener to keep totalItemCount current,
 * and it forwards scroll events to the listener that callers set. The loading flag blocks
 * pull-triggered loads until finishLoading clears it, and setLoadMoreEnable turns the footer and
 * its click handler on or off.
 */
package widget.FooterList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

public class FooterListView extends ListView implements AbsListView.OnScrollListener{
	protected ListAdapter adapter;
	/**
	 * This is the count reported by the last onScroll, and it includes the footer view. So
	 * totalItemCount-1 is the footer's position.
	 */
	protected int totalItemCount;
	/**
	 * -1 means there is no reference point. A release resets it, and the next touch event seeds it
	 * again.
	 */
	protected float lastRawY = -1;
	protected Scroller scroller;
	protected BaseListViewFooter footer; // footer view
	
	private OnScrollListener scrollListener; // user's scroll listener
	private float downRawY = -1;
	private int footerScrolling; // 0 not, 1 footer scrolling;

	protected boolean loadMoreEnabled ; // 是否启动加载更多
	protected boolean loading; // is loading
	
    private OnLoadMoreListener loadListener;// listener


	public FooterListView(Context context) {
        super(context);
        initView();
    }

	public FooterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
   
	public FooterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

	public void initView() {
		scroller = new Scroller(getContext(), new DecelerateInterpolator());
		// Calls the superclass setter directly, because this class's override only stores the
		// caller's listener. The list itself must get the scroll callbacks to update
		// totalItemCount.
		super.setOnScrollListener(this);
		new LinearLayout(getContext());
		footer = new BaseListViewFooter(getContext());
		this.setFadingEdgeLength(0);
		this.addFooterView(footer);
		// The list starts with load-more disabled, so the footer stays collapsed until a caller
		// enables it.
		setLoadMoreEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		// 对adapter进行数据适配
		super.setAdapter(this.adapter);
	}
	
	public ListAdapter getAbsAdapter(){
		return adapter;
	}
	
    public void setLoadMoreEnable(boolean enabled) {
    	loadMoreEnabled = enabled;
    	if(!loadMoreEnabled){
    		footer.hideContent();
    		footer.setOnClickListener(null);
    	}else{
    		// Enabling clears any in-flight loading flag, so a new pull can trigger again.
    		loading = false;
    		footer.showContent();
    		footer.setOnClickListener(new FooterClickListener(this));
    	}
    }

    public void finishLoading() {
    	// Acts only while a load is pending, so a repeated call or a call with nothing pending
    	// leaves the footer state alone.
    	if(loading){
    		loading = false;
    		footer.setState(0);
    	}
    }

	private void notifyFooterScroll(){
		// The caller's listener hears about footer scrolling only if it implements the extended
		// interface.
		if (scrollListener instanceof OnFooterScrollListener) {
            ((OnFooterScrollListener)scrollListener).onScrolledToFooter(this);
        }
	}

	/**
	 * 上推
	 */
	private void pullFooter(float deltaY) {
		// deltaY arrives already negated and divided by 1.8, so an upward finger move of 90 px
		// adds 50 to the margin. The threshold of 50 matches the release check in onTouchEvent, so
		// the hint reflects whether letting go now would load.
		int height = footer.getBottomMargin() + (int)deltaY;
        if (loadMoreEnabled && !loading) {
        	if (height > 50) { // height enough to invoke load more.
        		footer.setState(1);
            } else {
            	footer.setState(0);
            }
        }
        // The margin is applied even while disabled or loading, so the footer still stretches
        // under the finger.
        footer.setBottomMargin(height);
    }

	/**
	 * 推回
	 */
	private void springBack(){
		int bottom = footer.getBottomMargin();
        if (bottom > 0) {
            footerScrolling = 1;
            // Animates from the current margin to zero over 400 ms. While footerScrolling is 1,
            // computeScroll copies each intermediate value back into the margin.
            scroller.startScroll(0, bottom, 0, -bottom, 400);
            invalidate();
        }
	}
//*************************加载更多Footer****************************start**********************
	/**
	 * 加载更多
	 * 点击footer/滑动到底端触发
	 */
	final void triggerLoadMore(){
		// Set before the listener runs. Pull-triggered loads check this flag, and finishLoading
		// clears it.
		loading = true;
		footer.setState(2);
        if (loadListener != null) {
            loadListener.onLoadMore();
        }
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Covers a move that arrives with no reference point, so the first delta is zero instead
		// of being measured from -1.
		if (lastRawY == -1) {
			lastRawY = event.getRawY();
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastRawY = event.getRawY();  //y轴方向的分量
				downRawY = event.getRawY();
				//在listview加载完成并且没有铺满全屏的情况下显示hint view
				int firstVisibleItem = this.getFirstVisiblePosition(); //第一个可见元素
				// This is one less than the number of visible positions. With 11 total (10 items
				// plus the footer) and positions 0 to 5 visible, 5 < 10, so the footer is shown
				// with the normal hint.
				int visibleItems = getLastVisiblePosition() - firstVisibleItem;// 总共可见数目
				if( visibleItems < totalItemCount-1 && loadMoreEnabled){
					System.out.println(visibleItems);
					footer.showContent();
					footer.setState(0);
				}
				
				break;
			case MotionEvent.ACTION_MOVE:
				// 上拉
				float deltaY = event.getRawY() - lastRawY; //滑动距离
				lastRawY = event.getRawY();
				// 第一个可见Item是0时是顶部
				if (getFirstVisiblePosition() == 0) {
					notifyFooterScroll();
				}
				//最后可见元素为最后一个元素的时候为底部 
				else if (getLastVisiblePosition() == totalItemCount-1 && (footer.getBottomMargin() > 0 || deltaY < 0) && loadMoreEnabled) {
					// The delta is negated so that upward moves grow the margin, and damped by 1.8
					// so the footer stretches more slowly than the finger. A stretched footer also
					// accepts downward moves, which shrink it within the same drag.
					pullFooter(-deltaY / 1.8f);
				}
				break;
			default:
				float currentY = event.getRawY() - downRawY;
				// Any action other than down or move (up, cancel and the rest) ends the drag.
				// Resetting to -1 makes the next gesture seed a fresh reference point.
				lastRawY = -1;
				if( getLastVisiblePosition() == totalItemCount-1 ){
					// invoke load more.
					if (loadMoreEnabled && footer.getBottomMargin() > 50 && !loading) {
						triggerLoadMore();
					}
					springBack();
				}
				break;
		}
		// Every event still goes to ListView, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (footerScrolling != 0) {
				// The Scroller's y is the margin itself, because the animation started at y =
				// margin with dy = -margin.
				footer.setBottomMargin(scroller.getCurrY());
			}
			// Keeps requesting frames until the Scroller reports that it has finished.
			postInvalidate();
			notifyFooterScroll();
		}
		super.computeScroll();
	}
	
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Stores the listener instead of registering it, because the list stays the real ListView
		// scroll listener and forwards events from onScroll and onScrollStateChanged.
		this.scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollListener != null){
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if(scrollListener != null){
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
//*************************加载更多Footer****************************end**********************
	//*************************监听*********************************start******************
	/**
	 * Invoked when more items should be loaded.
	 */
	public interface OnLoadMoreListener {
        public void onLoadMore();
    }
	
	public interface OnFooterScrollListener extends OnScrollListener {
        public void onScrolledToFooter(View view);
    }

    public void setLoadListener(OnLoadMoreListener l) {
        this.loadListener = l;
    }
	//*************************监听*********************************end******************
}
