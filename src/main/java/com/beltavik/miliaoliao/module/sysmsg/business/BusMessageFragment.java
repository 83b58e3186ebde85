/*
 * Shows the business message list. initView wires the title bar, error view, pull-to-refresh and
 * load-more footer, binds the adapter through BusMessageUICtrl and tries the cached state. When
 * nothing was cached, onIdle asks for the first page behind a loading dialog. The controller
 * reposts each server reply as an action message under key 1212, and onActionMessage uses it to
 * stop all loading indicators, set load-more from hasMore and show the error view while the list
 * is empty. Refresh and load-more each stop the other's indicator before asking the controller for
 * the first or the next page.
 */
package com.beltavik.miliaoliao.module.sysmsg.business;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.sysmsg.data.BusMessageData;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;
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

/**
 * 商务消息列表界面UI
 *
 */
public class BusMessageFragment extends BaseFragment implements View.OnClickListener,
        WaitingDialog.OnWaitingCancelListener {

    private BusMessageUICtrl uiCtrl;
    private RelativeLayout errorView;
    private PullRefreshLayout refreshLayout;
    private FooterListView footerList;
    /**
     * True when loadCache found no cached list, including when the cache lookup threw; false until
     * initView runs.
     */
    private boolean noCache;

    private BusMessageAdapter adapter;

    /*
    创建UIModel
     */
    @Override
    public BaseUIClr createUiModel() {

        return new BusMessageUICtrl(activity);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView(ViewGroup viewGroup) {

        rootView = inflater.inflate(R.layout.bus_message_view, viewGroup, false);

        //Dialog
        loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting,
                null, null, 0, null, null, null);
        loadingDialog.setOnWaitingCancelListener(BusMessageFragment.this);

        //关联UICtrl
        if (uiCtrl == null) {
            // Cast only when not yet set, so a repeated initView keeps the same controller.
            uiCtrl = (BusMessageUICtrl) uiModel;
        }

        //返回
        LinearLayout leftLayout = (LinearLayout) rootView.findViewById(R.id.titlebar_left_btn);
        if (leftLayout != null) {
            leftLayout.setOnClickListener(this);
        }

        //标题
        TextView titleBarView = (TextView) rootView.findViewById(R.id.titlebar_title);
        if (titleBarView != null) {
            titleBarView.setText(getResources().getString(R.string.title_bus_msg));
        }

        //错误页面
        errorView = (RelativeLayout) rootView.findViewById(R.id.rl_id_sys_message_view_error);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            // Tapping the error view retries the first page through onClick.
            errorView.setOnClickListener(this);
        }

        //消息适配器
        adapter = new BusMessageAdapter(activity);

        //刷新View
        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.prl_id_sys_message_view_refresh);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshHandler());
        }

        //展示消息列表
        footerList = (FooterListView) rootView.findViewById(R.id.plv_id_sys_message_view_list);
        if (footerList != null && adapter != null && uiCtrl != null) {
            // Must run before loadCache below: applyCache pushes cached rows into the adapter and
            // footer list stored by bindList, and without them its failure is only caught and
            // printed.
            uiCtrl.bindList(footerList, adapter);
            adapter.setOnItemClickListener(new ItemClickHandler());
            footerList.setLoadListener(new LoadMoreHandler());
            if (refreshLayout != null) {
                refreshLayout.setChildListView(footerList);
            }
        }

        //加载缓存数据
        if (uiCtrl != null) {
            // loadCache returns true when there was nothing to show, and onIdle turns that into a
            // network request.
            noCache = uiCtrl.loadCache();
        }
    }

    /**
     * 当进来没有缓存就访问网络获取消息数据
     */
    @Override
    public void onIdle() {
        // With a cache the list stays as cached until the user pulls to refresh; only an empty
        // cache triggers a first-page request here.
        if (noCache && uiCtrl != null) {
            uiCtrl.requestData(true);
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
    public boolean shouldRefresh() {

        if (uiCtrl != null) {
            // Resets the controller's stored list, next-page stamp and hasNext flag; the adapter's
            // current rows are left as they are.
            uiCtrl.clearState();
        }
        return false;
    }

    @Override
    public void onMemoryTrim(int i) {

    }

    @Override
    protected List<Integer> getEventIds() {
        List<Integer> list = new ArrayList<>();
        // Listens for the same key that the controller sends requests under and reposts after each
        // reply in handleResponse.
        list.add(1212);
        return list;
    }

    /**
     * 处理消息
     */
    @Override
    protected void onActionMessage(EActionMessage eActionMessage) {

        if (eActionMessage == null) {
            return;
        }
        VolleyMessageData data = (VolleyMessageData) eActionMessage.getObj();
        if (data == null) {
            return;
        }
        switch (data.getKey()) {
            case 1212:
                hideLoading();
                // Both paths stop the indicators, update the footer from hasMore and refresh the
                // error view; this check changes only the order of the last two.
                if (!ActionMessageHelper.isForActivity(eActionMessage, activity)) {
                    updateErrorView();
                    onClose();
                    return;
                }
                onClose();
                updateErrorView();
                break;
            default:
                break;
        }
    }

    private void onClose() {
        if (uiCtrl != null && footerList != null) {
            // After a reply whose state says there is no next page, the footer stops offering
            // load-more.
            footerList.setLoadMoreEnable(uiCtrl.hasMore());
        }
    }

    @Override
    public void onWaitingCancel() {
        hideLoading();
        // loadCachedData only cancels the controller's outstanding requests; rows already in the
        // adapter stay, and the error view shows if there are none.
        loadCachedData();
        updateErrorView();
    }

    @Override
    public void onDestroy() {
        // Cleared so that refresh, load-more or error-view taps arriving after destroy skip the
        // controller.
        uiCtrl = null;
        ViewUtils.dismissDialog(loadingDialog);
        super.onDestroy();
    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                break;
            case R.id.rl_id_sys_message_view_error:
                if (uiCtrl != null) {
                    uiCtrl.requestData(true);
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Stops all three indicators, because a reply may answer either a refresh or a load-more.
     */
    private void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (footerList != null) {
            footerList.finishLoading();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called before a load-more so the pull-to-refresh spinner does not stay up alongside it; the
     * footer is left loading.
     */
    private void stopRefreshLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called before a refresh so the footer's loading state ends; the pull spinner is left
     * running.
     */
    private void stopListLoading() {
        if (footerList != null) {
            footerList.finishLoading();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void updateErrorView() {
        // With fewer than one row, or no adapter, the error view is shown; any row hides it.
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

    private void loadCachedData() {
        if (uiCtrl != null) {
            uiCtrl.cancelRequests();
        }
    }

    /**
     * 刷新
     */
    private class RefreshHandler implements PullRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Stops the footer indicator because the page-one reply replaces the list; the
            // controller then drops load-more requests until this refresh is answered.
            stopListLoading();
            if (uiCtrl != null) {
                uiCtrl.requestData(true);
            }
        }
    }

    /**
     * 加载
     */
    private class LoadMoreHandler implements FooterListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            stopRefreshLoading();
            if (uiCtrl != null) {
                // Asks for the page after the rows already shown; see requestData for how the page
                // number is derived.
                uiCtrl.requestData(false);
            }
        }
    }

    /**
     * 点击跳转页面
     */
    private class ItemClickHandler implements BusMessageAdapter.OnItemClickListener {

        @Override
        public void onItemClick(int position, BusMessageData msgData) {

            // Only hit type 1 acts: open type 0 opens the message's URL in a web page with its
            // title, open type 1 with a non-empty Android page routes there with the message's
            // parameter, and any other combination does nothing.
            if (msgData.getHitType() == 1) {

                if (msgData.getOpentype() == 0) {

                   com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave.WebSingleSaveUIClr
                            .openWebSingleSave(activity, msgData.getOpenurl(), msgData.getTitle(), pageNavigator);

                } else if (msgData.getOpentype() == 1 && !TextUtils.isEmpty(msgData.getAndroidAppPage())) {

                    FragmentRouter.navigate(activity, pageNavigator, msgData.getAndroidAppPage(), msgData.getParam());

                }
            }
        }
    }


}
