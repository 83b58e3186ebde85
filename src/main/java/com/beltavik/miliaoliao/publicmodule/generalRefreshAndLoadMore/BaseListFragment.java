/*
 * Fragment base that builds a pull-to-refresh list screen with footer load-more and an error view,
 * leaving data fetching to subclasses. initView inflates the layout, asks the subclass for its
 * adapter and item listener, and wires the refresh, load-more and error-tap callbacks. It then
 * calls onContentViewCreated before adding any headerView. Pull-down refresh and footer load-more
 * each stop the other's indicator before calling requestListData or loadListData.
 * resetLoadingState, onWaitingCancel and updateEmptyView return the screen to idle and show the
 * error view when the list is empty.
 */
package com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import tools.utils.ViewUtils;

import widget.FooterList.FooterListView;
import widget.WaitingDialog.WaitingDialog;
import widget.pullrefresh.PullRefreshLayout;

/**
 * 进行封装刷新以及加载更多的基类
 */
public abstract class BaseListFragment<T extends BaseUIClr> extends BaseFragment<T> implements
        View.OnClickListener, WaitingDialog.WaitingCancelListener, PullRefreshLayout.OnRefreshListener {

    /**
     * Must be set in onContentViewCreated to be added, because initView adds it only after that
     * hook runs. updateEmptyView also shows it when the list is empty and hides it otherwise.
     */
    protected View headerView;

    protected FooterListView listView;
    protected PullRefreshLayout refreshLayout;
    protected RelativeLayout errorView;
    protected TextView errorTitleView;
    protected TextView errorInfoView;

    protected BaseAbsListAdapter adapter;

    protected LinearLayout topView;

    /**
     * Overwritten in initView by onClose(), so the initial true only holds until the view is
     * built.
     */
    protected boolean loadMoreEnabled = true; // 为true时在onIdle中请求数据
    /**
     * When false, updateEmptyView always hides the error view, even with no items.
     */
    protected boolean showErrorWhenEmpty = true;
    /**
     * Gates whether updateEmptyView toggles headerView visibility.
     */
    protected boolean emptyViewEnabled = true;


    @Override
    public void initView(ViewGroup container) {
        pageName = getClass().getSimpleName();
        rootView = inflater.inflate(R.layout.general_footerlist_layout, container, false);

        // 顶部
        topView = (LinearLayout) rootView.findViewById(R.id.general_pullrefresh_top);
        listView = (FooterListView) rootView.findViewById(R.id.general_listvew);
        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.general_pullrefresh);
        errorView = (RelativeLayout) rootView.findViewById(R.id.general_error_view);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            errorView.setOnClickListener(this);
        }

        errorTitleView = (TextView) rootView.findViewById(R.id.tv_id_error_view_title);
        if (errorTitleView != null) {
            errorTitleView.setText(getString(R.string.list_def_error_title));
        }

        errorInfoView = (TextView) rootView.findViewById(R.id.tv_id_error_view_info);
        if (errorInfoView != null) {
            errorInfoView.setText(getString(R.string.list_def_error_info));
        }

        // The adapter may be null. Each later use in this class is guarded, and updateEmptyView
        // treats a null adapter as empty.
        adapter = createAdapter();
        if (adapter != null) {
            adapter.setItemUpdateListener(createItemUpdateListener());
        }

        if (listView != null) {
            listView.setLoadListener(new LoadMoreListener());
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
            if (refreshLayout != null) {
                refreshLayout.setChildListView(listView);
                refreshLayout.setOnRefreshListener(this);
            }
        }

        // Canceling this dialog calls onWaitingCancel, which ends every loading indicator.
        loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null,
                null, 0, null, null, null);
        loadingDialog.setWaitingCancelListener(this);

        onContentViewCreated(rootView);

        if (headerView != null && listView != null) {
            listView.addHeaderView(headerView);
        }

        // Runs last so the subclass can decide, after its views exist, whether onIdle should fetch
        // data.
        this.loadMoreEnabled = onClose();

    }

    @Override
    public void onDestroy() {
        ViewUtils.dismissDialog(loadingDialog);
        super.onDestroy();
    }

    @Override
    public void onIdle() {
        // The idle fetch passes true, the same flag the error-view retry uses. Pull-to-refresh and
        // load-more pass false.
        if (loadMoreEnabled) {
            requestListData(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.general_error_view:
                // Tapping the error view clears any spinner or dialog before retrying the request.
                resetLoadingState();
                requestListData(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWaitingCancel() {
        ViewUtils.dismissDialog(loadingDialog);
        resetLoadingState();
        updateEmptyView();
        notifyOwnerRefreshDone();
    }

    /**
     * Show error view when there's no data
     */
    protected void updateEmptyView() {
        // Example: with showErrorWhenEmpty true and an adapter holding 0 items, the error view is
        // shown. With 3 items, or with showErrorWhenEmpty false, it is hidden.
        if (showErrorWhenEmpty && (adapter == null || adapter.getCount() < 1)) {
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }if (headerView != null && emptyViewEnabled) {
                headerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            if (headerView != null && emptyViewEnabled) {
                headerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ends the pull-down refresh indicator, the footer load-more indicator and the dialog
     * together, unlike stopRefresh and stopLoadMore, which each end only one indicator.
     */
    protected void resetLoadingState() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (listView != null) {
            listView.finishLoading();
        }
        ViewUtils.dismissDialog(loadingDialog);
    }

    private void stopRefresh() {
        ViewUtils.dismissDialog(loadingDialog);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void stopLoadMore() {
        ViewUtils.dismissDialog(loadingDialog);
        if (listView != null) {
            listView.finishLoading();
        }
    }

    /**
     * 重复加载
     */
    private class LoadMoreListener implements FooterListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            // Ending the refresh first leaves only one loading indicator active when the footer
            // triggers.
            stopRefresh();
            loadListData(false);
        }

    }

    @Override
    public void onRefresh() {
        // Mirror of onLoadMore: a pull-down cancels the footer indicator before calling
        // requestListData.
        stopLoadMore();
        requestListData(false);
    }

    protected void notifyOwnerRefreshDone() {
        // Tells the owning UI model to stop when one is present, and does nothing when uiModel is
        // null.
        if (uiModel != null) {
            uiModel.stop();
        }
    }

    /**
     * 初始化视图时调用，请在各自的Fragment里面书写
     *
     * @param rootView frame的根View
     */
    protected abstract void onContentViewCreated(View rootView);

    /**
     * 加载更多的方法
     *
     * @param showLoading 加载更多的标志
     */
    protected abstract void loadListData(boolean showLoading);

    /**
     * 网络请求数据
     */
    protected abstract void requestListData(boolean showLoading);

    /**
     * @return 是否在onIdle中请求数据
     */
    protected abstract boolean onClose();

    /**
     * @return 创建适配器
     */
    protected abstract BaseAbsListAdapter createAdapter();

    /**
     * @return 创建item 更新的监听器
     */
    protected abstract BaseAbsListAdapter.ItemUpdateListener createItemUpdateListener();


}
