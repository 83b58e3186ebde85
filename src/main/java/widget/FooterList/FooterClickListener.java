/*
 * Forwards a footer tap to the owning list's triggerLoadMore, the same entry point that a long
 * enough upward pull uses.
 */
package widget.FooterList;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
	final FooterListView footerList;
	
	FooterClickListener(FooterListView listView){
		footerList = listView;
	}
	
    @Override
    public void onClick(View v) {
        footerList.triggerLoadMore();
    }
}
