/*
 * A Runnable that first returns the pager to the idle scroll state, then repopulates its pages.
 */
package widget.viewPager;

class ScrollStateResetTask implements Runnable {
    final VerticalViewPager pager;
    
    ScrollStateResetTask(VerticalViewPager pager) {
        this.pager = pager;
    }
    
    @Override
    public void run() {
        // 0: idle
        pager.setScrollState(0);
        pager.populate();
    }
}
