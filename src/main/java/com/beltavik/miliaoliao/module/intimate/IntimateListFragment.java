/*
 * Fragment showing the intimacy ranking. Pull-to-refresh, footer load-more and tapping the empty
 * view all go through requestList to IntimateUICtrl.loadList, with true only for load-more.
 * Results arrive as an action message whose VolleyMessageData key is 1321; the fragment then stops
 * every loading indicator, enables load-more according to hasNextPage and toggles the empty view,
 * while setItems pushes rows into the adapter. On idle it loads the first page only when the
 * controller's list is empty. release detaches the fragment from the controller and saves the list
 * state, which initView hands back to restoreList.
 */
package com.beltavik.miliaoliao.module.intimate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;
import com.beltavik.miliaoliao.module.chat.chatsingle.ChatSingleUiController;
import com.beltavik.miliaoliao.module.intimate.data.IntimateData;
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

public class IntimateListFragment extends BaseFragment implements View.OnClickListener {

    private PullRefreshLayout refreshLayout;

    /**
     * List
     */
    private RelativeLayout emptyView;
    
    private FooterListView listView;
    private IntimateAdapter adapter;


    /**
     * Ignores the tap when the item, its user or the controller is missing.
     */
    private class AdapterItemClickListener implements IntimateAdapter.OnItemActionListener{

        @Override
        public void onItemAction(int action, IntimateData data) {
            if (data == null || data.getUserInfo() == null|| uiModel == null) {
                return;
            }
            
            OtherUserData userInfo = data.getUserInfo();
            
            // 发消息
            if (action == 0) {
                // Opens a one-to-one chat with the user's id, nickname and photo, passing -1 and
                // the navigator.
                ChatSingleUiController.startChat(activity, userInfo.getUserId(), userInfo.getNickName(),
                        userInfo.getPhoto(), -1, pageNavigator);
            } else if (action == 1) {
                new AvChatChecker(activity, String.valueOf(userInfo.getUserId()), 2).start();
            } else if (action == 2) {
                new AvChatChecker(activity, String.valueOf(userInfo.getUserId()), 1).start();
            }
        }
    }
    
    
    private class RefreshListener implements PullRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Refresh ends any running load-more first, and load-more stops any running refresh,
            // so the two indicators never run together.
            finishLoadMore();
            requestList(false);
        }
    }

    private class LoadMoreListener implements FooterListView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            stopRefresh();
            requestList(true);
        }
    }

    @Override
    public BaseUIClr createUiModel() {
        // Each created UI model is a new IntimateUICtrl holding this fragment.
        return buildController();
    }

    public IntimateUICtrl buildController() {
        return new IntimateUICtrl(activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {
        pageName = "IntimateListFragment";
        rootView = inflater.inflate(R.layout.intimate_list_fragment, container, false);
        // The waiting dialog is dismissed in stopLoading when a result arrives.
        loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
        
        // titlebar
        TextView titleView = (TextView) rootView.findViewById(R.id.titlebar_title);
        if(titleView!=null){
        	titleView.setText("亲密榜");
        }
        View backView = rootView.findViewById(R.id.titlebar_left_btn);
        if (backView != null) {
            backView.setOnClickListener(this);
        }

        emptyView = (RelativeLayout) rootView.findViewById(R.id.rl_id_intimate_view_error);
        if (emptyView != null) {
            // Hidden until updateEmptyView finds no rows; tapping it retries the first page.
            emptyView.setVisibility(View.GONE);
            emptyView.setOnClickListener(this);
        }

        // Refresh view
        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.prl_id_intimate_view_refresh);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshListener());
        }
        
        listView = (FooterListView) rootView.findViewById(R.id.plv_id_intimate_view_list);
        adapter = new IntimateAdapter(activity);
        // The adapter is always non-null here, so only a missing list view skips wiring.
        if(listView != null && adapter != null) {
            adapter.setOnItemActionListener(new AdapterItemClickListener());
            listView.setAdapter(adapter);
            listView.setLoadListener(new LoadMoreListener());
            if(refreshLayout != null) {
                refreshLayout.setChildListView(listView);
            }
        }

        if (uiModel != null) {
            ((IntimateUICtrl) uiModel).restoreList(listView, adapter, true);
        }
    }

    @Override
    public void onIdle() {
        if(uiModel != null){
            // Requests only when the controller holds no items, so restored data is not reloaded
            // on every idle.
            if(((IntimateUICtrl) uiModel).isListEmpty()){
                requestList(false);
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
        // Drops the controller's data and its link to this fragment, then returns false.
        if (uiModel != null) {
            ((IntimateUICtrl) uiModel).releaseData();
        }
        resetUi();
        return false;
    }

    @Override
    public void onMemoryTrim(int reason) {

    }

    @Override
    protected List<Integer> getEventIds() {
        List<Integer> eventIds = new ArrayList<>();
        // Only key 1321 is subscribed; it must match the case handled in onActionMessage.
        eventIds.add(1321);
        return eventIds;
    }

    @Override
    protected void onActionMessage(EActionMessage message) {
        if (message == null) {
            return;
        }

        // Indicators stop before the payload is checked, so they stop even when the payload is
        // missing.
        stopLoading();
        VolleyMessageData md = (VolleyMessageData) message.getObj();
        if (md == null) {
            return;
        }

        switch (md.getKey()) {
            case 1321:
                // Load-more and empty-view state are updated whether or not the message reports
                // success.
                ActionMessageHelper.isSuccess(message, activity);
                updateLoadMore();
                updateEmptyView();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void release() {
        // The controller's fragment reference is cleared before the list state is saved; both
        // happen after the base release.
        super.release();
        resetUi();
        if(uiModel != null) {
            ((IntimateUICtrl) uiModel).saveListState(listView);
        }
    }

    public void setItems(List<IntimateData> items) {
        if (adapter != null) {
            // Replaces the adapter's rows; null empties the list.
            adapter.setItems(items);
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                break;
            case R.id.rl_id_intimate_view_error:
                requestList(false);
                break;
        }
    }

    /**
     * false reloads from the first page; true asks the controller for the next page.
     */
    private void requestList(boolean isLoadMore) {
        if (uiModel != null) {
            ((IntimateUICtrl) uiModel).loadList(isLoadMore);
        }
    }

    private void updateLoadMore() {
        if (uiModel != null) {
            if (listView != null) {
                // The footer's load-more is enabled only while the controller reports another
                // page.
                listView.setLoadMoreEnable(((IntimateUICtrl) uiModel).hasNextPage());
            }
        }
    }

    private void stopLoading() {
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

    private void finishLoadMore() {
        if (listView != null) {
            listView.finishLoading();
        }
    }
    
    private void updateEmptyView() {
        // The empty view shows when there is no adapter or it has no rows, for example after a
        // failed first load.
        if (adapter == null || adapter.getCount() < 1) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void resetUi() {
        if(uiModel != null) {
            ((IntimateUICtrl) uiModel).fragment = null;
        }
    }
}
