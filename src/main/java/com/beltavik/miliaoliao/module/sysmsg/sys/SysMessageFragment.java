/*
 * Screen that lists system messages. It supports pull-to-refresh, loading more pages from the list
 * footer, an error area that retries when tapped, and opening a message's link in a web page. All
 * loading and state live in SysMessageUICtrl, which the framework creates through createUiModel.
 * initView binds the list and adapter to it and then tries to show cached rows. Every server
 * response is rebroadcast as action 1211, and on receiving it this fragment stops whichever
 * indicator is running. It then enables or disables load-more from the stored next-page flag and
 * shows the error area when the list is empty.
 */
package com.beltavik.miliaoliao.module.sysmsg.sys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.sysmsg.data.SysMessageData;
import com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave.WebSingleSaveUIClr;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

import widget.FooterList.FooterListView;
import widget.WaitingDialog.WaitingDialog;
import widget.pullrefresh.PullRefreshLayout;

public class SysMessageFragment extends BaseFragment implements View.OnClickListener, WaitingDialog.WaitingListener {
    /**
     * A null message only shows a toast. Otherwise the list's scroll state is saved and the
     * message's openurl is opened with its title in a single web page through the page navigator.
     */
    private class ItemClickHandler implements SysMessageAdapter.ItemClickListener {
        private ItemClickHandler() {
        }

        @Override
        public void onItemClick(int position, SysMessageData data) {
            if (data == null) {
                ToastUtils.showToast(activity, getString(R.string.list_def_error_title));
                return;
            }
            if (uiCtrl != null) {
                // Saving before navigating lets the next bindList, through restoreState, put the
                // list back at the same scroll position when the user returns.
                uiCtrl.saveState();
            }
            WebSingleSaveUIClr.openWebSingleSave(activity, data.getOpenurl(), data.getTitle(), pageNavigator);
        }
    }

    private class LoadMoreListener implements FooterListView.OnLoadMoreListener {
        private LoadMoreListener() {
        }

        @Override
        public void onLoadMore() {
            // Only one kind of load runs at a time, so the pull spinner and the dialog are stopped
            // before the next page is requested.
            hideRefreshIndicator();
            if (uiCtrl != null) {
                uiCtrl.requestData(false);
            }
        }
    }

    private class RefreshListener implements PullRefreshLayout.OnRefreshListener {
        private RefreshListener() {
        }

        @Override
        public void onRefresh() {
            // requestData(true) cancels any pending load-more, so the footer's spinner is stopped
            // here instead of waiting for that request's reply.
            hideLoadMoreIndicator();
            if (uiCtrl != null) {
                uiCtrl.requestData(true);
            }
        }
    }

    private SysMessageAdapter adapter;
    private RelativeLayout errorView;
    private FooterListView footerListView;
    /**
     * Holds tryLoadCache's result, which is true when no cached list was shown; onShow fetches
     * page 1 only in that case.
     */
    private boolean hasCachedData;
    private PullRefreshLayout refreshLayout;
    /**
     * The same object as the framework's uiModel, cast once in initView; it is set to null in
     * onDestroy, and every use checks for null.
     */
    private SysMessageUICtrl uiCtrl;

    @Override
    public BaseUIClr createUiModel() {
        return new SysMessageUICtrl(this.activity);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {
        rootView = inflater.inflate(R.layout.sys_message_view, container, false);
        // Shows only a spinner; cancelling it calls onWaitingCancel on this fragment.
        loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
        loadingDialog.setWaitingListener(this);
        if (uiCtrl == null) {
            uiCtrl = (SysMessageUICtrl) uiModel;
        }
        LinearLayout backView = (LinearLayout) rootView.findViewById(R.id.titlebar_left_btn);
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        TextView textView = (TextView) rootView.findViewById(R.id.titlebar_title);
        if (textView != null) {
            textView.setText(getResources().getString(R.string.title_sys_msg));
        }
        errorView = (RelativeLayout) rootView.findViewById(R.id.rl_id_sys_message_view_error);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            errorView.setOnClickListener(this);
        }
        adapter = new SysMessageAdapter(activity);
        adapter.setOnItemClickListener(new ItemClickHandler());
        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.prl_id_sys_message_view_refresh);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshListener());
        }
        footerListView = (FooterListView) rootView.findViewById(R.id.plv_id_sys_message_view_list);
        // bindList must run before tryLoadCache, because applying the cache writes into the
        // adapter and list that bindList stores. Without a list, bindList is skipped and applying
        // the cache fails inside its own try, which only logs the error.
        if (footerListView != null && adapter != null && uiCtrl != null) {
            uiCtrl.bindList(footerListView, adapter);
            footerListView.setLoadListener(new LoadMoreListener());
            if (refreshLayout != null) {
                refreshLayout.setChildListView(footerListView);
            }
        }
        if (uiCtrl != null) {
            hasCachedData = uiCtrl.tryLoadCache();
        }
    }

    @Override
    public void onShow() {
        // Example: on a first visit the stored state has no messages, tryLoadCache returns true,
        // and page 1 is requested with the dialog shown. On a return visit with cached rows it
        // returned false, so the cached list and scroll position are kept without a request.
        if (hasCachedData && uiCtrl != null) {
            uiCtrl.requestData(true);
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onNetworkDisconnected() {
    }

    @Override
    public void onNetworkConnected() {
    }

    @Override
    public void onIdle() {
        // A page opened for the first time gets no onShow, so the first page is fetched here.
        onShow();
    }

    @Override
    public void onDestroy() {
        // Clearing the controller first makes any late listener or action callback skip its work,
        // since each one checks uiCtrl for null.
        this.uiCtrl = null;
        ViewUtils.dismissDialog(loadingDialog);
        super.onDestroy();
    }

    @Override
    public boolean shouldRefresh() {
        // Clears the shared message state, so the next tryLoadCache finds no cached rows; the
        // result is always false.
        if (uiCtrl != null) {
            uiCtrl.clearState();
        }
        return false;
    }

    @Override
    public void onMemoryTrim(int level) {
    }

    @Override
    protected List<Integer> getEventIds() {
        // 1211 is the same key SysMessageUICtrl uses for the list request and rebroadcasts after
        // handling each reply.
        List<Integer> eventIdList = new ArrayList();
        eventIdList.add(1211);
        return eventIdList;
    }

    @Override
    protected void onActionMessage(EActionMessage message) {
        if (message != null) {
            VolleyMessageData data = (VolleyMessageData) message.getObj();
            if (data != null) {
                switch (data.getKey()) {
                    case 1211:
                        // Any of refresh, load-more, the dialog or an error-area retry may have
                        // started the request, so all indicators are stopped.
                        hideAllIndicators();
                        // Whatever handleResult returns, the same two steps follow: load-more is
                        // set from the stored next-page flag, and the error area is shown or
                        // hidden by row count.
                        if (!ActionMessageHelper.handleResult(message, this.activity)) {
                            onClose();
                            updateEmptyView();
                            return;
                        }
                        onClose();
                        updateEmptyView();
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Turns footer load-more on only while the stored state reports a next page.
     */
    private void onClose() {
        if (uiCtrl != null && footerListView != null) {
            footerListView.setLoadMoreEnable(uiCtrl.hasMore());
        }
    }

    @Override
    public void onWaitingCancel() {
        // Cancelling the dialog stops the indicators, cancels the request in flight and shows the
        // error area if no rows are loaded.
        hideAllIndicators();
        loadInitialData();
        updateEmptyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                return;
            // Tapping the error area retries from page 1 with the dialog shown.
            case R.id.rl_id_sys_message_view_error:
                if (uiCtrl != null) {
                    uiCtrl.requestData(true);
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Stops the pull spinner, the footer spinner and the dialog; the two helpers below each stop
     * only one of the spinners, plus the dialog.
     */
    private void hideAllIndicators() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (footerListView != null) {
            footerListView.finishLoading();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void hideRefreshIndicator() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void hideLoadMoreIndicator() {
        if (footerListView != null) {
            footerListView.finishLoading();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void updateEmptyView() {
        // The error area also serves as the empty state, so a failed first load and an empty
        // result look the same: it is visible with zero rows and hidden otherwise.
        if (adapter == null || adapter.getCount() < 1) {
            if (this.errorView != null) {
                this.errorView.setVisibility(View.VISIBLE);
            }
        } else if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Only cancels the controller's current request.
     */
    private void loadInitialData() {
        if (uiCtrl != null) {
            uiCtrl.cancelRequest();
        }
    }
}
