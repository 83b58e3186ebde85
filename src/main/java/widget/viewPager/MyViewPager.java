/*
 * A ViewPager that builds each page on demand through a ViewProvider and keeps it in a map keyed
 * by position. setCount takes the tab titles, uses their size as the page count and installs a
 * fresh MapPagerAdapter. instantiateItem reuses a cached view for a position or creates, adds and
 * caches one. destroyItem removes the view from both the container and the map. setCallBack must
 * be called before the adapter first asks for a page.
 */
package widget.viewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按位置缓存页面的viewpager
 */
public class MyViewPager extends ViewPager {
    private Context context;
    private int count;
    private ViewProvider callBack;
    private List<String> titles;
    private Map<Integer, View> views;
    
	public MyViewPager(Context context) {
		super(context);
		init(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public void setCallBack(ViewProvider callBack) {
		this.callBack = callBack;
	}
	
	/**
	 * 设置数据集，并生成适配器
	 * @param titles used for tabs title
	 */
	public void setCount(List<String> titles) {
    	// titles must not be null; its size becomes the page count.
    	count = titles.size();
   		this.titles = titles;
    	MapPagerAdapter viewPagerAdapter = new MapPagerAdapter();//具体的适配器
    	setAdapter(viewPagerAdapter);
	}
	
	public View getView(int position) {
		return views.get(position);
	}
	
	private void init(Context context) {
		this.context = context;
		views = new HashMap<Integer, View>();
		// Keeps two pages on each side of the current one attached, so their cached views survive
		// nearby swipes.
		setOffscreenPageLimit(2);
	}
	
	public class MapPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        
        @Override
		public Object instantiateItem(ViewGroup container, int position) {
			 View view = null;
			 try {
				view = views.get(position);
				// The map only holds views that are still attached, since destroyItem removes
				// both; a hit is returned without being added again.
				if (view != null) 
					return view;
			} catch (Exception e) {
				e.printStackTrace();
			}
			 view = callBack.createView(position);
			 container.addView(view);
			 views.put(position, view);
			 return view;
		}
        
        @Override
		public void destroyItem(ViewGroup container, int position, Object object) {
				try {
					 View view = views.get(position);
					 if (view != null) {
						container.removeView(view);
						views.remove(position);
					 }
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
        
		@Override
        public CharSequence getPageTitle(int position) {
        	if (titles != null && titles.size() > 0) 
        		return titles.get(position);
        	else 
        		return "";
        }
    }
	
	public interface ViewProvider {
		public View createView(int position);
	}

}
