/*
 * Screen listing the user's call records with pull-to-refresh and load-more paging, driven by the
 * CallRecordsUICtrl made in createUICtrl. User actions go through requestRecords to the
 * controller, which pushes records back through showRecords on the UI thread and then re-posts
 * each response under event 1331. onActionMessage uses that event to stop the spinners, update
 * load-more availability and toggle the empty view. Tapping a row starts an AvChatChecker for the
 * record's av type, tapping an avatar opens the user's homepage, and the error view works as a
 * retry button.
 */
package com.beltavik.miliaoliao.module.callrecords;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.callrecords.data.CallRecordsData;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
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

public class CallRecordsFragment extends BaseFragment implements View.OnClickListener {

    private PullRefreshLayout refreshLayout;
    private FooterListView listView;
    private CallRecordsAdapter adapter;
    private RelativeLayout errorView;

    @Override
    public BaseUIClr createUiModel() {
        // Every use of uiModel in this fragment casts it to CallRecordsUICtrl, matching the type
        // made here.
        return createUICtrl();
    }

    public CallRecordsUICtrl createUICtrl() {
        return new CallRecordsUICtrl(activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup header) {
        rootView = inflater.inflate(R.layout.call_records_list_fragment, header, false);
        // The dialog waits with no text or buttons; finishLoading dismisses it when a response
        // arrives.
        loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
        initActionBar();
    }

    private void initActionBar() {
        TextView tv = (TextView) rootView.findViewById(R.id.titlebar_title);
        if (tv != null) {
            tv.setText("我的通话");
        }
        View btn = rootView.findViewById(R.id.titlebar_left_btn);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
        // The error view starts hidden and, once shown for an empty list, is also clickable to
        // retry.
        errorView = (RelativeLayout) rootView.findViewById(R.id.rl_id_callrecords_view_error);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            errorView.setOnClickListener(this);
            TextView errorTitle = (TextView) errorView.findViewById(R.id.tv_id_error_view_title);
            TextView errorInfo = (TextView) errorView.findViewById(R.id.tv_id_error_view_info);
            errorInfo.setVisibility(View.GONE);
            if (errorTitle != null) {
                errorTitle.setText("暂无通话记录");
            }
        }
        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.prl_id_callrecords_view_refresh);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshListener());
        }
        listView = (FooterListView) rootView.findViewById(R.id.plv_id_callrecords_view_list);
        // The adapter's row and avatar clicks are routed to RecordActionListener, and reaching the
        // list end triggers LoadMoreListener.
        adapter = new CallRecordsAdapter(activity);
        if (listView != null && adapter != null) {
            adapter.setItemClickListener(new RecordActionListener());
            listView.setAdapter(adapter);
            listView.setLoadListener(new LoadMoreListener());
            if (refreshLayout != null) {
                refreshLayout.setChildListView(listView);
            }
        }
        // bindList refills the adapter from records already held by the shared data manager and
        // restores the saved scroll position, so a rebuilt view shows the last list before any
        // request.
        if (uiModel != null) {
            ((CallRecordsUICtrl) uiModel).bindList(listView, adapter, true);
        }
    }

    @Override
    public void onIdle() {
        // Fetches the first page only when the controller holds no records, so a list restored by
        // bindList is not fetched again.
        if (uiModel != null) {
            if (((CallRecordsUICtrl) uiModel).isEmpty()) {
                requestRecords(false);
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
    public boolean shouldRefresh() {
        // Drops the cached records and releases the controller before returning false, so a later
        // onIdle finds the controller empty and requests the first page again.
        if (uiModel != null) {
            ((CallRecordsUICtrl) uiModel).releaseData();
        }
        resetUICtrl();
        return false;
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    @Override
    protected List<Integer> getEventIds() {
        // Subscribes to 1331, the key the controller re-posts after handling each records
        // response.
        List<Integer> list = new ArrayList<Integer>();
        list.add(1331);
        return list;
    }

    @Override
    protected void onActionMessage(EActionMessage msg) {
        if (msg != null) {
            // Every message ends all loading indicators first, whether the request succeeded or
            // failed.
            finishLoading();
            VolleyMessageData data = (VolleyMessageData) msg.getObj();
            if (data != null) {
                switch (data.getKey()) {
                    case 1331:
                        // onClose then enables load-more only if the last reply reported a next
                        // page, and updateEmptyView shows the error view when the adapter has no
                        // rows.
                        ActionMessageHelper.handle(msg, activity);
                        onClose();
                        updateEmptyView();
                        break;
                }
            }
        }
    }


    @Override
    public void release() {
        // The scroll position is saved into the shared data manager, so it outlasts this fragment
        // and bindList can restore it on the next initView.
        resetUICtrl();
        if (uiModel != null) {
            ((CallRecordsUICtrl) uiModel).saveListState(listView);
        }
        super.release();
    }


    /**
     * Called by CallRecordsRefreshTask on the UI thread with the data manager's full record list,
     * which the adapter copies.
     */
    public void showRecords(List<CallRecordsData> items) {
        if (adapter != null) {
            adapter.setRecords(items);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                break;
            // Tapping the error view retries by asking for the first page again.
            case R.id.rl_id_callrecords_view_error:
                requestRecords(false);
                break;
        }
    }

    private void requestRecords(boolean loading) {
        if (uiModel != null) {
            ((CallRecordsUICtrl) uiModel).requestRecords(loading);
        }
    }

    private void onClose() {
        // Load-more stays disabled when the controller reports no next page, so the footer stops
        // asking for pages once the last one has arrived.
        if (uiModel != null) {
            if (listView != null) {
                listView.setLoadMoreEnable(((CallRecordsUICtrl) uiModel).hasNextPage());
            }
        }
    }

    private void finishLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (listView != null) {
            listView.finishLoading();
        }
        ViewUtils.dismissDialog(loadingDialog);
    }

    private void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void stopLoadMore() {
        if (listView != null) {
            listView.finishLoading();
        }
    }

    private void updateEmptyView() {
        // A null adapter counts as empty, so the error view is shown.
        if (adapter == null || adapter.getCount() < 1) {
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
        } else {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
    }



    private void resetUICtrl() {
        if (uiModel != null) {
            ((CallRecordsUICtrl) uiModel).release();
        }
    }

    private class RefreshListener implements PullRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // 如果此时在加载更多，让它停止加载，优先刷新
            stopLoadMore();
            // 重新拉取数据
            requestRecords(false);
        }
    }

    private class LoadMoreListener implements FooterListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            // 如果此时在刷新，让它停止刷新，优先加载更多
            stopRefresh();
            // The controller drops this request while a refresh still awaits its reply or when no
            // next page is known.
            requestRecords(true);
        }
    }

    private class RecordActionListener implements CallRecordsAdapter.ItemClickListener {
        @Override
        public void onItemClick(int what, CallRecordsData data) {
            // A click with code 0, from the row body, starts an AvChatChecker with the record's av
            // type only when that type is 1 or 2; code 1, from the avatar, opens the user's
            // homepage by id. Nothing happens without user info or a controller.
            if (data != null && data.getUserInfo() != null) {
                if (uiModel != null) {
                    OtherUserData info = data.getUserInfo();
                    if (what == 0) {
                        if (data.getAvType() == 1) {
                            new AvChatChecker(activity, String.valueOf
                                    (info.getUserId()), 1).start();
                        } else if (data.getAvType() == 2) {
                            new AvChatChecker(activity, String.valueOf
                                    (info.getUserId()), 2).start();
                        }
                    } else if (what == 1) {
                        HomepageController.openHomepageById(activity, pageNavigator, info.getUserId());
                    }
                }
            }
        }
    }
}
