/*
 * Base for the home-screen pages, built as RelativeLayout subclasses. Every constructor stores the
 * context, calls the subclass's inflateLayout and registers the view with HomeUIRegistry. The
 * owner then drives the page through the abstract lifecycle methods, and setIsCurPage turns page
 * switches into onShow or onHide calls. Volley callbacks are ignored unless a subclass overrides
 * them.
 */
package com.beltavik.miliaoliao.module.home.baseclr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.activityFrame.FragmentHost;

public abstract class BaseHomeView extends RelativeLayout implements HomeUIListener {
    /**
     * Set only through setIsCurPage; subclasses read it, for example to decide whether an error
     * toast is shown.
     */
    protected boolean isCurPage;
    public Context context;
    public FragmentHost fragmentManager;

    public BaseHomeView(Context context) {
        super(context);
        this.context = context;
        // This runs inside the superclass constructor, before the subclass's own field
        // initializers. Fields set here must not have explicit initializers, or those initializers
        // would overwrite them afterwards.
        inflateLayout(context);
        HomeUIRegistry.register(this);
    }

    public BaseHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout(context);
        HomeUIRegistry.register(this);
    }

    public BaseHomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateLayout(context);
        HomeUIRegistry.register(this);
    }

    protected abstract void inflateLayout(Context context);

    public abstract void init();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onStart();

    public abstract void onStop();

    public abstract boolean canGoBack();

    public abstract void onDestroy();

    public void setFragmentManager(FragmentHost fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * onShow or onHide fires on every call, even when the flag is not changing, so both hooks must
     * be safe to repeat.
     */
    public void setIsCurPage(boolean isCurPage) {
        this.isCurPage = isCurPage;
        if (this.isCurPage) {
            onShow();
        } else {
            onHide();
        }
    }

    @Override
    public void onVolleyAction(VolleyEActionMessage msg) {

    }
}
