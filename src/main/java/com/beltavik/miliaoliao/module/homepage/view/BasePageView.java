/*
 * Base for the pages shown inside the homepage ViewPager: each page keeps a HomepageController,
 * its pager index and shared view helpers, and subclasses supply view building, data binding and
 * server requests. The two-argument constructor stores the controller and context, builds the
 * inflater and then calls initView, so subclasses can inflate their layout there. When the pager
 * changes the visible index, setShowViewIndex reacts only on the page whose index matches. That
 * page first binds data it already has, and requests from the server only when bindData reports
 * that it is needed.
 */
package com.beltavik.miliaoliao.module.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.widget.IndicatorView;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.FragmentHost;

import widget.scrollableLayout.ScrollableHelper;

public abstract class BasePageView extends LinearLayout implements ScrollableHelper.ScrollableContainer {

    protected HomepageController controller;

    protected Context context;

    protected LayoutInflater inflater;

    /**
     * 当前视图在ViewPager中的索引。
     */
    protected int index;

    protected View contentView;
    
    protected IndicatorView indicatorView;

    protected FragmentHost fragmentHost;
    
    /**
     * Stores the host used for fragment switching; nothing in this class reads it.
     */
    public void setmFragmentChangeManager(FragmentHost fragmentHost) {
		this.fragmentHost = fragmentHost;
	}

	public void setmIndicatorView(IndicatorView indicatorView) {
		this.indicatorView = indicatorView;
	}

	public HomepageController getmUIClr() {
		return controller;
	}

	public void setmUIClr(HomepageController controller) {
		this.controller = controller;
	}

	public int getmIndex() {
		return index;
	}

	/**
     * 设置索引值
     * @param index
     */
    public void setmIndex(int index) {
        this.index = index;
    }

    /**
     * Unlike the controller constructor, this one and the two AttributeSet constructors leave
     * controller, context and inflater null and never call initView.
     */
    public BasePageView(Context context) {
        super(context);
    }

    public BasePageView(Context context, HomepageController controller) {
        super(context);
        
        this.controller = controller;
        this.context = context;

        // Context and inflater must be set before initView, because subclasses inflate through
        // them. initView runs inside this superclass constructor, so a subclass field assigned
        // there must not have an explicit initializer, or that initializer would overwrite it
        // afterwards.
        inflater = LayoutInflater.from(context);
        initView(context);
    }

    public BasePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * ViewPager中，显示的view索引变化时调用。当索引等于自身时，刷新数据。
     * @param index
     */
    public void setShowViewIndex(int index) {
        // Every page receives every index change; only the page whose stored index equals the new
        // one refreshes, for example index 1 refreshes only the page set with setmIndex(1).
        if (this.index == index) {
            refreshIfNeeded();
        }
    }
    
    /**
     * 先显示已有数据，需要时再向服务器请求数据。
     */
    public void refreshIfNeeded() {
        // bindData returns true when the data it could show is missing or stale, and only then is
        // a server request made.
        if (bindData()) {
            requestData();
        }
    }

    protected abstract void requestData();

    protected abstract void initView(Context context);

    public abstract void onActionMessage(EActionMessage message);

    /**
     * 保存当前view的滚动状态。
     */
    public abstract void saveScroll();

    /**
     * 将数据显示到控件中。
     *
     * @return 是否需要向服务器更新数据
     */
    protected abstract boolean bindData();
    
}
