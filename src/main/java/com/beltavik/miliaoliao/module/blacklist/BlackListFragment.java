/*
 * Screen listing blocked users, with pull-to-refresh, load-more paging, an empty-state view and
 * per-row removal. It creates the adapter and gives it, together with the list, to
 * BlackListUIctrl, which sends the requests. Results return as action messages 1251 (a list page)
 * and 1252 (a removal). The screen then stops its spinners, sets load-more from the controller's
 * hasMore, and shows the empty view when the adapter has no rows. A row's delete tap stores its
 * position and item and opens DeleteDialog. On confirmation the controller is asked to remove that
 * user, and the stored position is dropped from the adapter once the reply succeeds.
 */
package com.beltavik.miliaoliao.module.blacklist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.blacklist.data.BlacklistData;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.ViewUtils;

import widget.FooterList.FooterListView;
import widget.WaitingDialog.WaitingDialog;
import widget.pullrefresh.PullRefreshLayout;

public class BlackListFragment extends BaseFragment implements View.OnClickListener, WaitingDialog.WaitingListener {
    private PullRefreshLayout refreshLayout;
    private FooterListView listView;
    private RelativeLayout emptyView;
    private BlackListUIctrl uiCtrl;
    private DeleteDialog deleteDialog;
    private BlackListAdapter adapter;

    /**
     * Set by DeleteItemListener before the dialog opens and read back when the 1252 reply arrives.
     * Only the most recently tapped row is held.
     */
    private int pendingPosition;
    private BlacklistData pendingItem;

    @Override
    public boolean checkSupported() {
        return false;
    }


    @Override
    public BaseUIClr createUiModel() {
        // BaseFragment keeps the returned controller as uiModel, and initView casts it back to
        // BlackListUIctrl.
        return new BlackListUIctrl(activity);
    }

    @Override
    public void initView(ViewGroup rootViewGroup) {
        rootView = inflater.inflate(R.layout.blacklist_fragment, rootViewGroup, false);

        // Cancelling this dialog calls back into onWaitingCancel.
        loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
        loadingDialog.setWaitingListener(this);

        // Once onDestroy sets this to null, each listener's null check turns user actions into
        // no-ops.
        if (uiCtrl == null) {
            uiCtrl = (BlackListUIctrl) uiModel;
        }

        deleteDialog = new DeleteDialog(activity);
        deleteDialog.setListener(new DeleteConfirmListener());

        LinearLayout btnBack = (LinearLayout) rootView.findViewById(R.id.titlebar_left_btn);
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }
        TextView title = (TextView) rootView.findViewById(R.id.titlebar_title);
        if (title != null) {
            title.setText(getResources().getString(R.string.title_blacklist));
        }

        emptyView = (RelativeLayout) rootView.findViewById(R.id.rl_id_blacklist_view_error);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            emptyView.setOnClickListener(this);
        }

        adapter = new BlackListAdapter(activity);
        adapter.setDeleteListener(new DeleteItemListener());

        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.prl_id_blacklist_view_refresh);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshListener());
        }

        listView = (FooterListView) rootView.findViewById(R.id.plv_id_blacklist_view_list);
        // The list is wired only when the view, adapter and controller all exist. bindView sets
        // the adapter on the list and keeps both for later row updates.
        if (listView != null && adapter != null && uiCtrl != null) {
            uiCtrl.bindView(listView, adapter);
            listView.setLoadListener(new LoadMoreListener());

            if (refreshLayout != null) {
                refreshLayout.setChildListView(listView);
            }
        }
    }


    /**
     * First load: a refresh request for page one, with the blocking spinner shown until a reply or
     * a cancel.
     */
    @Override
    public void onIdle() {
        if (uiCtrl != null) {
            uiCtrl.requestList(true);
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void onShow() {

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
    public void onDestroy() {
        uiCtrl = null;
        ViewUtils.dismissDialog(loadingDialog);
        ViewUtils.dismissDialog(deleteDialog);

        super.onDestroy();
    }

    /**
     * Clears the controller's cached list state, then returns false.
     */
    @Override
    public boolean shouldRefresh() {
        if (uiCtrl != null) {
            uiCtrl.clearCache();
        }
        return false;
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    /**
     * Action ids this screen listens for. They match the keys that BlackListUIctrl forwards.
     */
    @Override
    protected List<Integer> getEventIds() {
        List<Integer> keys = new ArrayList<>();
        keys.add(1251);
        keys.add(1252);
        return keys;
    }

    @Override
    protected void onActionMessage(EActionMessage message) {
        VolleyMessageData data;
        if (message != null) {
            // Expects a VolleyMessageData payload, as the controller posts; any other payload type
            // would throw ClassCastException here.
            data = (VolleyMessageData) message.getObj();

            if (data != null) {
                // Any reply ends whichever loading indicator is active: refresh, footer or dialog.
                stopAllLoading();

                switch (data.getKey()) {
                    case 1251: {
                        // Success and failure take the same steps: load-more follows hasMore, and
                        // the empty view follows the adapter's row count.
                        boolean checkSuccess = ActionMessageHelper.checkResult(message, activity);
                        if (checkSuccess) {
                            onClose();
                            updateEmptyView();
                        } else {
                            onClose();
                            updateEmptyView();
                        }
                        break;
                    }

                    case 1252: {
                        // Only a successful reply removes the row stored when the delete was
                        // tapped. The empty view is updated either way.
                        boolean isSucceed = ActionMessageHelper.checkResult(message, activity);
                        if (isSucceed) {
                            if (uiCtrl != null) {
                                uiCtrl.removeItemAt(pendingPosition);
                            }
                        }

                        updateEmptyView();
                        break;
                    }
                }
            }
        }
    }


    /**
     * Turns on the footer's load-more only while the controller reports another page.
     */
    private void onClose() {
        if (uiCtrl != null && listView != null) {
            boolean hasMore = uiCtrl.hasMore();
            listView.setLoadMoreEnable(hasMore);
        }
    }

    /**
     * Cancelling the loading dialog stops all indicators and cancels pending requests. The empty
     * view then shows if no rows have loaded.
     */
    @Override
    public void onWaitingCancel() {
        stopAllLoading();
        reloadData();
        updateEmptyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn: {
                pageNavigator.goBack();
                break;
            }
            // Tapping the empty view retries a full refresh and shows the spinner.
            case R.id.rl_id_blacklist_view_error: {
                if (uiCtrl != null) {
                    uiCtrl.requestList(true);
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                }
                break;
            }
        }
    }

    private void stopAllLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (listView != null) {
            listView.finishLoading();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * stopRefresh and stopLoadMore each close one indicator plus the loading dialog. Refresh and
     * load-more call the opposite helper, so starting one ends the other's indicator.
     */
    private void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void stopLoadMore() {
        if (listView != null) {
            listView.finishLoading();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void updateEmptyView() {
        if (adapter != null && adapter.getCount() >= 1) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void reloadData() {
        if (uiCtrl != null) {
            uiCtrl.cancelRequests();
        }
    }

    /**
     * Pull-down reloads page one, which replaces the rows.
     */
    private class RefreshListener implements PullRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            stopLoadMore();
            if (uiCtrl != null) {
                uiCtrl.requestList(true);
            }
        }
    }

    /**
     * The footer asks for the next page. The controller returns without sending a request when
     * hasMore is false.
     */
    private class LoadMoreListener implements FooterListView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            stopRefresh();
            if (uiCtrl != null) {
                uiCtrl.requestList(false);
            }
        }
    }

    private class DeleteItemListener implements BlackListAdapter.ItemDeleteListener {
        @Override
        public void onDeleteClick(int position, BlacklistData data) {
            if (uiCtrl != null) {
                pendingPosition = position;
                pendingItem = data;
                deleteDialog.show();
            }
        }
    }

    /**
     * Uses the stored item's user id. The row itself is removed only when the 1252 reply succeeds.
     */
    private class DeleteConfirmListener implements DeleteDialog.OnConfirmListener {
        @Override
        public void onConfirm() {
            if (uiCtrl != null && pendingItem != null) {
                uiCtrl.requestDeleteUser(pendingItem.getUserid());
            }
        }
    }
}
