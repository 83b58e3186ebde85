/*
 * Names ViewPager page change callbacks for the tab indicator, adding no methods.
 */
package widget.ViewPagerIndicator;

import android.support.v4.view.ViewPager;

public interface TabPageChangeListener extends ViewPager.OnPageChangeListener{

}
