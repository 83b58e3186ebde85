/*
 * A RelativeLayout around a NoScrollViewPager with a page indicator, either a row of dot images or
 * an "n/total" text. setup must be called first: it picks the indicator style, inflates three
 * copies of the item layout, then installs the adapter and builds the dots. The adapter reports
 * count pages but cycles those three views by position modulo three, handing each one to
 * ItemInstantiatedCallback to fill. PageChangeHandler records the current position, updates the
 * dots or text and forwards every event to the listener set with setOnPageChangeListener.
 */
package widget.viewPager;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import tools.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加标签的ViewPager
 */
public class MultiplexTagViewPager extends RelativeLayout {
	private TextView pageText;
	private Context context;
	private ViewGroup dotContainer;
    int dotHeight;
    int dotWidth;
    private int defaultDotRes;
    private int selectedDotRes;
    /**
     * One image per page, built only when there are at least two pages; otherwise it is null,
     * which the page handler checks.
     */
    private ImageView[] dots = null;
    private NoScrollViewPager viewPager = null;
    private int position = 0;
    private int count;
    
    private List<View> views = new ArrayList<View>();
    private ItemInstantiatedCallback callBack;
    private ViewPager.OnPageChangeListener pageChangeListener;
    
    public MultiplexTagViewPager(Context context) {
        super(context);
        init(context);
    }

    public MultiplexTagViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiplexTagViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * create and instantiatied view callback
     */
    public void setViewPagerCallBack(ItemInstantiatedCallback callBack) {
    	this.callBack = callBack;
    }
    
    /**
     * NoScrollViewPager
     * @param noScroll true for no scroll
     */
    public void setNoScroll(boolean noScroll) {
    	viewPager.setNoScroll(noScroll);
    }
    
    /**
     * inner viewpager
     */
    public ViewPager getViewPager() {
    	return viewPager;
    }
    
  
    /**
     * an tagstyle setup
     */
    public void setup(Style style, int layoutId, int count) {
    	// count is stored before setStyle because useTextIndicator only shows the text view when
    	// count is above one.
    	this.count = count;
    	setStyle(style);
    	// The views are inflated before setCount installs the adapter, because instantiateItem
    	// reads them.
    	inflateViews(layoutId);
    	setCount(count);
	}

    public void setCurrentItem(int item) {
        if (viewPager != null) {
        	viewPager.setCurrentItem(item);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    	this.pageChangeListener = listener;
    }

   /**
    * inflate item layout id for viewpager's pages
    */
    private boolean inflateViews(int layoutId) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (views == null) {
        	views = new ArrayList<View>();
        }
        views.clear();
        // There are always three copies, whatever the count, so positions 0, 3, 6 and so on share
        // one view.
        for (int i = 0; i < 3; i++) {
            View temp = layoutInflater.inflate(layoutId, null);
            views.add(temp);
        }
        return true;
    }

    private void setCount(int count) {
    	this.count = count;
    	// Old dots are detached from their parent before new ones are built, so calling setup
    	// again does not stack indicators.
    	if (dots != null) {
    		for (ImageView oldDot : dots) {
    			if (oldDot.getParent() != null) {
    				((ViewGroup) oldDot.getParent()).removeView(oldDot);
    			}
    		}
    		dots = null;
    	}
        // A zero or negative count leaves any previous adapter in place; a single page gets an
        // adapter but no dots and no text update.
        if (count >= 1) {
            viewPager.setAdapter(new TagPagerAdapter());
            viewPager.setOnPageChangeListener(new PageChangeHandler());
            if (count > 1) {
            	dots = new ImageView[this.count];
                for (int i = 0; i < dots.length; i++) {
                    ImageView dot = new ImageView(context);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dotWidth, dotHeight);
                    dot.setLayoutParams(params);
                    dot.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    dots[i] = dot;
                    if (i == 0) {
                        dots[i].setImageResource(selectedDotRes);
                    } else {
                        dots[i].setImageResource(defaultDotRes);
                    }
                    // When no dot container has been found, as with TEXT style on a first setup,
                    // the dots are created but never added to the layout.
                    if (dotContainer != null) {
                    	dotContainer.addView(dots[i]);
                    }
                }
                if (pageText != null) {
                	pageText.setText("1/"+this.count);
                }
            }
        }
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching and then added explicitly; the layout must contain a
        // NoScrollViewPager under this id, or the cast fails.
        View root = inflater.inflate(R.layout.multiplex_tag_view_pager, this, false);
        addView(root);
        viewPager = (NoScrollViewPager) root.findViewById(R.id.vp_id_viewpager);
    }
    
    /**
     * 设置样式
     */
    private void setStyle(Style style) {
    	// A null style falls back to DEFAULT; NOT matches no case, so no indicator style is set
    	// up.
    	if (style != null) 
    	switch (style) {
		case DEFAULT:
		case WELCOME:
		case GIFT:
			applyStyle(style);
			break;
		case TEXT:
			useTextIndicator();
			break;
		default:
			break;
		}
    	else 
    		applyStyle(Style.DEFAULT);
    	
    }
    
    int paddingLeft, paddingTop, paddingRight, paddingBottom;
    
    /**
     * 设置布局样式
     */
    private void applyStyle(Style style) {
    	dotWidth = DeviceInfo.applyDipToPx(context, 16);
        dotHeight = DeviceInfo.applyDipToPx(context, 8);
        this.paddingLeft = DeviceInfo.applyDipToPx(context, 4);
        this.paddingTop = DeviceInfo.applyDipToPx(context, 0);
        this.paddingRight = DeviceInfo.applyDipToPx(context, 4);
        this.paddingBottom = DeviceInfo.applyDipToPx(context, 0);
    	setTagPic(style);
    	// Any indicator shown before is hidden before the dot container is looked up, so switching
    	// styles leaves only one visible.
    	if (dotContainer != null) {
    		dotContainer.setVisibility(GONE);
    	}
    	if (pageText != null) {
    		pageText.setVisibility(GONE);
    	}
    	dotContainer = (ViewGroup) findViewById(R.id.ll_id_viewgroup_def);
    	if (dotContainer != null) {
    		dotContainer.setVisibility(VISIBLE);
    	}
    	if (style == Style.GIFT) {
    		dotContainer.setPadding(0, 0, 0, DeviceInfo.dpToPx(context, 15f));
    	}
    }
    
    /**
     * 设置标签图片
     */
    private void setTagPic(Style style) {
    	// Only dot styles reach here: WELCOME and GIFT get their own drawables, and every other
    	// style, including DEFAULT, gets the banner pair.
    	if (style != null)
			switch (style) {
	    	case WELCOME:
	    		defaultDotRes = R.drawable.welcome_def_round;
	    		selectedDotRes = R.drawable.welcome_cur_round;
	    		break;
	    	case GIFT:
	    		defaultDotRes = R.drawable.gift_def_round;
	    		selectedDotRes = R.drawable.gift_cur_round;
	    		break;
	    	default:
	    		defaultDotRes = R.drawable.banner_def_round;
	    		selectedDotRes = R.drawable.banner_cur_round;
				break;
			}
    }
    
    /**
     * 使用文字显示
     */
    private void useTextIndicator() {
    	if (dotContainer != null) {
    		dotContainer.setVisibility(GONE);
    	}
    	// For a single page pageText stays null, so neither setCount nor the page handler writes
    	// any text.
    	if (count>1) {
    		pageText = (TextView) findViewById(R.id.tv_id_text);
        	if (pageText != null) {
        		pageText.setVisibility(VISIBLE);
        	}
    	}
    }
    
    public class PageChangeHandler implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			MultiplexTagViewPager.this.position = position;
			if (dots != null) {
		        // The modulo keeps the index in range; with 4 dots, position 5 selects dot 1.
		        int dotPosition = position % dots.length;
		        for (int j = 0; j < dots.length; j++) {
		            dots[dotPosition].setImageResource(selectedDotRes);
		            if (dotPosition != j) {
		                dots[j].setImageResource(defaultDotRes);
		            }
		        }
			}
			if (pageText != null) {
				// Shown one-based: position 2 of 5 reads "3/5".
				pageText.setText((position+1) +"/"+count);
			}
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(position);
			}
		}
    }
    
    public class TagPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Nothing is removed here; instantiateItem detaches a shared view from its old parent
         * before reusing it.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // A view already in the pager is removed and added again at index 0, since positions
            // three apart share it.
            if (views.get(position % views.size()).getParent() != null) {
                ((ViewPager) views.get(position % views.size()).getParent()).removeView(views.get(position % views.size()));
            }
            ((ViewPager) container).addView(views.get(position % views.size()), 0);
            View view = views.get(position % views.size());
            if (callBack != null) {
            	// The callback gets the shared view for this position, so it has to rebind all
            	// content each time.
            	callBack.onItemInstantiated(position, view);
            }
            return view;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No state is returned, so page state is not kept across a restore, and restoreState
         * ignores its input.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
    
    public static interface ItemInstantiatedCallback {
    	public void onItemInstantiated(int position, View view);
    }
    
    public enum Style {
    	/**
    	 * NOT matches no branch in setStyle; TEXT uses the page-number text instead of dots.
    	 */
    	NOT, DEFAULT, WELCOME, GIFT, TEXT
    }
}
