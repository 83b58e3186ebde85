/*
 * A ViewPager that inflates a new page from itemLayoutId each time a position is instantiated and
 * tells listeners about it. Pages sit in the views list, indexed by position modulo its size. Each
 * instantiateItem swaps that slot's previous view for a fresh inflation and adds it to the pager.
 * It then reports the new view to ItemCreatedListener, and both views to PageSwitchListener.
 * setCount installs a new ListPagerAdapter, so it should follow setItemLayoutId, and views must
 * hold at least one entry before any page is built.
 */
package widget.viewPager;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步数据与view的viewpager
 */
public class MultiplexViewPager extends ViewPager {
    private Context context;
    private int count;
    private ItemCreatedListener callBack;
    private PageSwitchListener pageSwitchCallBack;
    private List<View> views = new ArrayList<View>();
    
    private List<String> titles;//标题
    private int itemLayoutId = 0;
    public MultiplexViewPager(Context context) {
		super(context);
		init(context);
	}

	public MultiplexViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
	}
	
	public void setCallBack(ItemCreatedListener callBack) {
		this.callBack = callBack;
	}
	
	public void setCallBack(PageSwitchListener callBack) {
		this.pageSwitchCallBack = callBack;
	}
	
	public void setItemLayoutId(int itemLayoutId) {
		this.itemLayoutId = itemLayoutId;
	}
	
	/**
	 * Returns the live list itself; the views added to it set how many slots instantiateItem
	 * cycles through.
	 */
	public List<View> getViewList() {
		return views;
	}
	
	private View getViewTemp() {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return layoutInflater.inflate(itemLayoutId, null);
	}
	
	public void setCount(int count, List<String> titles) {
    	this.count = count;
    	// A non-empty titles list overrides the count argument, so count 5 with three titles gives
    	// three pages.
    	if (titles != null && titles.size()>0) {
    		this.titles = titles;
    		this.count = titles.size();
    	}
    	ListPagerAdapter viewPagerAdapter = new ListPagerAdapter();//具体的适配器
    	setAdapter(viewPagerAdapter);
	}
	
	public class ListPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
        	// Titles wrap by position modulo the list size; with no titles the result is an empty
        	// string.
        	if (titles != null && titles.size() > 0) 
        		return titles.get(position%titles.size());
        	else 
        		return "";
        }
        
        @Override
        public Object instantiateItem(View container, int position) {
            // A slot view still held by another parent is detached first; one already in this
            // pager is left there.
            if (views.get(position % views.size()).getParent() != null
                    && views.get(position % views.size()).getParent() != container) {
                ((ViewPager) views.get(position % views.size()).getParent()).removeView(views.get(position % views.size()));
            }
	        View oldView = views.get(position % views.size());
        	// The slot gets a freshly inflated view, so with two slots, position 3 replaces the
        	// view in slot 1 and passes the old one to PageSwitchListener as removedView.
        	views.set(position % views.size(), getViewTemp());
            ((ViewPager) container).addView(views.get(position % views.size()), 0);
            View view = views.get(position % views.size());
            if (callBack != null) {
            	callBack.onItemCreated(position, view);
            }
            if (pageSwitchCallBack != null) {
            	pageSwitchCallBack.onPageSwitched(position, oldView, view);
            }
            return view;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
	
	//接口
    public static interface ItemCreatedListener {
    	public void onItemCreated(int position, View view);
    }
    
    //接口
	public static interface PageSwitchListener {
		//移除的页面，当前页面
		public void onPageSwitched(int position, View removedView, View currView);
	}
	
}
