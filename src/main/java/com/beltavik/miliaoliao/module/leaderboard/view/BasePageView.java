/*
 * Base for a leaderboard page shown inside a pager. The two-argument constructor stores the
 * LeaderBoardUICtrl, builds a layout inflater and a waiting dialog, then calls the subclass's
 * initView to inflate and bind its views. Callers later set the page index, fragment host and
 * indicator through the setters. setShowViewIndex refreshes only the page whose index matches, and
 * refreshView asks shouldLoad before loadData, so each subclass decides when a request is needed.
 */
package com.beltavik.miliaoliao.module.leaderboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.beltavik.miliaoliao.module.leaderboard.LeaderBoardUICtrl;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.FragmentHost;

import widget.WaitingDialog.WaitingDialog;

public abstract class BasePageView extends LinearLayout {
    protected int index;
    protected FragmentHost fragmentChangeManager;
    protected IndicatorLbView indicatorView;
    protected LayoutInflater layoutInflater;
    protected Context context;
    protected WaitingDialog waitingDialog;
    protected View rootView;

    public void setmFragmentChangeManager(FragmentHost fragmentChangeManager) {
        this.fragmentChangeManager = fragmentChangeManager;
    }

    public void setmIndicatorView(IndicatorLbView indicatorView) {
        this.indicatorView = indicatorView;
    }

    public LeaderBoardUICtrl getmUIClr() {
        return uiClr;
    }

    public void setmUIClr(LeaderBoardUICtrl uiClr) {
        this.uiClr = uiClr;
    }

    public int getmIndex() {
        return index;
    }

    public void setmIndex(int index) {
        this.index = index;
    }

    /**
     * Controller shared with the subclasses and with WaitDialogCallback; it may be null, and the
     * subclasses check for that before requesting.
     */
    protected LeaderBoardUICtrl uiClr;

    public BasePageView(Context context) {
        super(context);
    }

    public BasePageView(Context context, LeaderBoardUICtrl uiClr) {
        super(context);

        this.uiClr = uiClr;
        this.context = context;
        // The inflater and dialog must exist before initView runs, because subclasses inflate with
        // layoutInflater there.
        layoutInflater = LayoutInflater.from(context);

        waitingDialog = new WaitingDialog(this.context, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
        waitingDialog.setWaitingListener(new WaitDialogCallback(this));

        // initView runs from this superclass constructor, before any subclass field initializers,
        // so a subclass field given an initializer would overwrite what initView assigned.
        initView(context);
    }

    /**
     * These constructors set no controller, inflater or dialog, and they never call initView.
     */
    public BasePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 切换时显示
     *
     * @param index
     */
    public void setShowViewIndex(int index) {
        // Example: with pages at index 0 and 1, a call with 1 refreshes only the page whose index
        // is 1.
        if (this.index == index) {
            refreshView();
        }
    }

    /**
     * 刷新
     */
    public void refreshView() {
        if (shouldLoad()) {
            loadData();
        }
    }

    protected abstract boolean shouldLoad();

    protected abstract void initView(Context context);

    protected abstract void loadData();

    public abstract void onShow();

    public abstract void onActionMessage(EActionMessage message);

}
