package com.beltavik.miliaoliao.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * One page of a home tab's pager: the list of one anchor category. The page reads its data from a
 * HomeDataSource and is told when it becomes the current page (onShow/onHide), when its request
 * starts or ends (onStart/onStop/onPause) and which voice intro is playing. The constructor calls
 * initView, before the subclass's own field initializers run.
 */
public abstract class BasePageView extends RelativeLayout {

    public Context context;
    protected LayoutInflater inflater;
    /** Controller that owns this page's list data. */
    public HomeDataSource dataSource;
    /** Category (tab type) the page shows; the key for its data. */
    public int tabTag;
    /** Whether the page shows the banner and shortcut icons above its list. */
    protected boolean showBanner;

    public BasePageView(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    public void setTabTag(int tabTag) {
        this.tabTag = tabTag;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    protected abstract void initView();

    /** The controller has new banner data. */
    public abstract void onStart();

    /** The list request ended, with or without success. */
    public abstract void onStop();

    /** The list request succeeded: show the stored list. */
    public abstract void onPause();

    public abstract void onShow();

    public abstract void onHide();

    /** Stops loading indicators and saves the scroll place. */
    public abstract void refresh();

    /** Marks the anchor whose voice intro is playing (empty: none). */
    public abstract void setAnimAudioUrl(String audioUrl);
}
