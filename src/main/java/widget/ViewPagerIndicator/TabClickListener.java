/*
 * Turns a tab click into a page change while the indicator is enabled.
 */
package widget.ViewPagerIndicator;

import android.view.View;

class TabClickListener
    implements android.view.View.OnClickListener
{

    final TabPageIndicator indicator;

    @Override
    public void onClick(View view)
    {
        if(indicator.enabled)
        {
            // Clicked views must be TabButtons; the listener fires only when the tab differs from
            // the page current before the click, so tapping the selected tab reports nothing.
            TabPageIndicator.TabButton tab = (TabPageIndicator.TabButton)view;
            int currentItem = indicator.pager.getCurrentItem();
            int index = tab.getIndex();
            indicator.pager.setCurrentItem(index);
            if(currentItem != index && indicator.tabSelectedListener != null)
                indicator.tabSelectedListener.onTabSelected(index);
        }
    }

    TabClickListener(TabPageIndicator tabIndicator)
    {
        super();
        indicator = tabIndicator;
    }
}
