/*
 * Base list page built on LinearLayout. It inflates a pull-to-refresh container, a list with a
 * load-more footer, a clickable error view and a waiting dialog, then wires their listeners. A
 * pull-down calls onRefresh, which calls onLoadResult(false). Reaching the footer calls
 * onLoadFailed(false), and tapping the error view calls onLoadResult(true). Subclasses supply the
 * adapter, the item callback and the loading behavior. Every constructor runs initView, which
 * calls getAdapter, getListCallBack and initViews before the subclass constructor body runs and
 * before setmUICrl or setmIndex can be called.
 */
package com.beltavik.miliaoliao.module.myfriend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseAbsListAdapter;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import tools.utils.ViewUtils;

import widget.FooterList.FooterListView;
import widget.WaitingDialog.WaitingDialog;
import widget.pullrefresh.PullRefreshLayout;

public abstract class BasePullRefreshView<T extends BaseUIClr> extends LinearLayout implements
        View.OnClickListener, WaitingDialog.CancelListener, PullRefreshLayout.OnRefreshListener {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * 头部视图
     */
    protected View headerView;
    /**
     * 列表
     */
    protected FooterListView listView;
    /**
     * 下拉刷新
     */
    protected PullRefreshLayout refreshLayout;
    /**
     * 无数据提示
     */
    protected RelativeLayout errorView;
    /**
     * 无数据提示
     */
    protected TextView errorTitle;
    /**
     * 提示内容
     */
    protected TextView errorInfo;
    /**
     * 列表适配器
     */
    protected BaseAbsListAdapter listAdapter;
    /**
     * 加载对话框
     */
    protected WaitingDialog waitingDialog;
    /**
     * Null until setmUICrl is called; every use in these views checks it first.
     */
    protected T uiCtrl;
    /**
     * Tab position; it is 0 during construction and changed only through setmIndex.
     */
    protected int index;
    /**
     * 无内容则显示errorView
     */
    protected boolean showErrorWhenEmpty = true;
    /**
     * 无内容且显示errorView的时候同时是否显示HeaderView
     */
    protected boolean headerVisibleOnEmpty = true;
    /**
     * Null until it is set; subclasses skip homepage navigation while it is null.
     */
    protected FragmentHost fragmentChangeManager;

    public BasePullRefreshView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public BasePullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public BasePullRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public void setFragmentChangeManager(FragmentHost fragmentChangeManager) {
        this.fragmentChangeManager = fragmentChangeManager;
    }

    public BaseAbsListAdapter getmListAdapter() {
        return listAdapter;
    }

    public void setmIndex(int index) {
        this.index = index;
    }

    /**
     * A matching index means this tab is being shown, so it may reload. For example, with index 1,
     * a call with 1 runs loadIfNeeded, while a call with 2 runs loadData.
     */
    public void setShowViewIndex(int index) {
        if (this.index == index) {
            loadIfNeeded();
        } else {
            loadData();
        }
    }

    /**
     * A load triggered this way shows the waiting dialog, because it passes true.
     */
    public void loadIfNeeded() {
        boolean b = shouldLoad();
        if (b) {
            onLoadResult(true, index);
        }
    }

    public void setmUICrl(T uiCrl) {
        this.uiCtrl = uiCrl;
    }

    /**
     * Order matters here. The adapter is created and given its item listener before it is attached
     * to the list. waitingDialog exists before initViews, so subclasses can use it there.
     * headerView is added after initViews, so a subclass can assign it there.
     */
    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.general_footerlist_layout, this, true);
        listView = (FooterListView) v.findViewById(R.id.general_listvew);
        refreshLayout = (PullRefreshLayout) v.findViewById(R.id.general_pullrefresh);
        errorView = (RelativeLayout) v.findViewById(R.id.general_error_view);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            errorView.setOnClickListener(this);
        }
        errorTitle = (TextView) v.findViewById(R.id.tv_id_error_view_title);
        if (errorTitle != null)
            errorTitle.setText(context.getString(R.string.list_def_error_title));
        errorInfo = (TextView) v.findViewById(R.id.tv_id_error_view_info);
        if (errorInfo != null)
            errorInfo.setText(context.getString(R.string.list_def_error_info));
        listAdapter = getAdapter();
        if (listAdapter != null)
            listAdapter.setItemUpdateListener(getListCallBack());
        if (listView != null) {
            listView.setLoadListener(new LoadMoreListener());
            if (listAdapter != null) {
                listView.setAdapter(listAdapter);
            }
            if (refreshLayout != null) {
                refreshLayout.setChildListView(listView);
                refreshLayout.setOnRefreshListener(this);
            }
        }
        // Created unconditionally, so it is non-null once construction finishes.
        waitingDialog = new WaitingDialog(context
                , WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0
                , null, null, null);
        waitingDialog.setCancelListener(this);
        initViews(v);
        if (headerView != null) {
            if (listView != null)
                listView.addHeaderView(headerView);
        }
    }

    protected abstract void initViews(View v);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the error view retries the load and shows the waiting dialog.
            case R.id.general_error_view:
                finishLoading();
                onLoadResult(true, index);
                break;
        }
    }

    /**
     * 系统dialog中取消监听
     */
    @Override
    public void onCancel() {
        // Cancelling the dialog also cancels the controller's pending request and refreshes the
        // empty-state display.
        ViewUtils.dismissDialog(waitingDialog);
        finishLoading();
        updateErrorView();
        finishUiCtrl();
    }

    public abstract void onActionMessage(EActionMessage aEventMsg);

    public abstract void loadData();

    protected abstract boolean shouldLoad();

    protected abstract BaseAbsListAdapter getAdapter();

    protected abstract BaseAbsListAdapter.ItemUpdateListener getListCallBack();

    protected abstract void onLoadResult(boolean showDialog, int index);

    protected abstract void onLoadFailed(boolean showDialog, int index);

    protected void updateErrorView() {
        // The list counts as empty when the adapter is null or holds no items. When it is empty
        // and headerVisibleOnEmpty is false, the header's visibility is left unchanged rather than
        // hidden.
        if (showErrorWhenEmpty && (listAdapter == null || listAdapter.getCount() < 1)) {
            if (errorView != null)
                errorView.setVisibility(View.VISIBLE);
            if (headerView != null && headerVisibleOnEmpty)
                headerView.setVisibility(View.VISIBLE);
        } else {
            if (errorView != null)
                errorView.setVisibility(View.GONE);
            if (headerView != null)
                headerView.setVisibility(View.VISIBLE);
        }
    }

    protected void finishUiCtrl() {
        if (uiCtrl != null)
            uiCtrl.cancelRequest();
    }

    /**
     * 结束加载框
     */
    protected void finishLoading() {
        // Stops both the pull and footer indicators and dismisses the dialog, unlike
        // stopRefreshing and stopLoadMore, which each stop only one indicator.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        if (listView != null)
            listView.finishLoading();
        ViewUtils.dismissDialog(waitingDialog);
    }

    /**
     * 结束下拉框
     */
    private void stopRefreshing() {
        ViewUtils.dismissDialog(waitingDialog);
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    /**
     * 结束加载更多
     */
    private void stopLoadMore() {
        ViewUtils.dismissDialog(waitingDialog);
        if (listView != null)
            listView.finishLoading();
    }

    @Override
    public void onRefresh() {
        // The footer indicator is stopped first so it does not spin at the same time as the
        // pull-down indicator.
        stopLoadMore();
        onLoadResult(false, index);
    }

    /**
     * 加载更多事件接口
     */
    private class LoadMoreListener implements FooterListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            // The pull-down indicator is stopped first, then the load-more request is sent through
            // onLoadFailed.
            stopRefreshing();
            onLoadFailed(false, index);
        }

    }
}
