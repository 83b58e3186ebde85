/*
 * Loads system messages page by page for SysMessageFragment and keeps the results in a
 * SysMessageState. requestData sends a request under key 1211, where page 1 starts a refresh and
 * later pages are loads-more. The reply arrives in onVolleyMessage, which stores the rows and
 * next-page flag and then posts a ListDeliveryTask that updates the adapter on the UI thread.
 * Every reply, including failures, is then rebroadcast under the same key so the fragment can stop
 * its indicators. bindList must be called before tryLoadCache, saveState and restoreState, because
 * they use the list and adapter it stores.
 */
package com.beltavik.miliaoliao.module.sysmsg.sys;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.sysmsg.data.SysMessageData;
import com.beltavik.miliaoliao.module.sysmsg.data.SysMsgDataManager;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;

import widget.FooterList.FooterListView;

public class SysMessageUICtrl extends BaseUIClr {
    private SysMessageAdapter adapter;
    /**
     * Java runs field initializers after super(ctx), so the inherited context is already set here.
     * The state is fetched once and all paging, cache and scroll data go through it.
     */
    private SysMessageState dataStore = ((SysMessageState) SysMsgDataManager.getInstance(context).getData("Sys_Msg"));
    private FooterListView footerList;
    /**
     * Package-private because ListDeliveryTask reads it. It is set by each requestData call that
     * is not turned away by the pending-refresh check and keeps its value until the next such
     * call.
     */
    boolean refreshing;
    // True from a refresh request until its response is handled.
    private boolean refreshPending;

    public SysMessageUICtrl(Context ctx) {
        super(ctx);
    }

    public static boolean openFragment(FragmentHost fragmentHost) {
        if (fragmentHost == null) {
            return false;
        }
        fragmentHost.showFragment(FragmentBuilder.FragmentTag.SYSMESSAGE_FRAGMENT, false, null, true);
        return true;
    }

    @Override
    protected List<Integer> getEventIds() {
        List<Integer> eventList = new ArrayList();
        eventList.add(1211);
        return eventList;
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage message) {
        try {
            switch (message.getKey()) {
                case 1211:
                    handleResponse(message);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(VolleyEActionMessage message) {
        // Cleared before any checks, so a failed or unparseable refresh reply still allows
        // load-more afterwards.
        this.refreshPending = false;
        if (message.getErrorCode() == 0) {
            ResultBean result = message.getResultBean();
            if (result != null) {
                // A nonzero code is a server-side failure: its message is shown as a toast and
                // stored state stays unchanged.
                if (result.getCode() != 0) {
                    ((Activity) this.context).runOnUiThread(new ErrorToastTask(this, result));
                } else {
                    // The generic data payload is turned back into JSON and then parsed into typed
                    // SysMessageData items.
                    String data = JsonUtils.toJson(result.getData());
                    if (!TextUtils.isEmpty(data) && this.dataStore != null) {
                        this.dataStore.setStamp(result.getStamp());
                        this.dataStore.setHasNextPage(result.isNextPage());
                        List<SysMessageData> messages = JsonUtils.parseArray(data, SysMessageData.class);
                        if (messages != null) {
                            // The stored rows follow the same replace-or-append choice that
                            // ListDeliveryTask later makes for the adapter.
                            if (this.refreshing) {
                                this.dataStore.setMessages(messages);
                            } else {
                                this.dataStore.appendMessages(messages);
                            }
                            ((Activity) this.context).runOnUiThread(new ListDeliveryTask(this, messages));
                        }
                    }
                }
            }
        }
        // Posted on every path, success or not, so the fragment always learns that the request
        // finished.
        EAction.create(this.context).withActionKey(message.getActionKey()).post(new VolleyMessageData(message));
    }

    @Override
    protected String getTag() {
        return "SYS_MESSAGELIST";
    }

    public void requestData(boolean showLoading) {
        // true means start again from page 1. false means fetch the next page, and only if the
        // server reported one. Load-more waits until a pending refresh has been answered.
        if (!showLoading && this.refreshPending) {
            return;
        }
        this.refreshing = showLoading;
        String reqParams = null;
        int page;
        if (this.refreshing) {
            // A pending load-more is dropped, so its page cannot land in the refreshed list.
            cancelRequest();
            this.refreshPending = true;
            reqParams = JsonUtils.toJsonFromPairs("page", Integer.valueOf(1), "pagesize", Integer.valueOf(20));
        } else {
            if (!hasMore()) {
                return;
            }
            if (this.dataStore != null) {
                // Example with page size 20: 40 rows gives 40 / 20 + 1 = 3, and 45 rows also gives
                // 3 because the division is integer. The last reply's stamp is sent with the
                // request.
                page = (this.adapter.getCount() / 20) + 1;
                reqParams = JsonUtils.toJsonFromPairs("stamp", this.dataStore.getStamp(), "page", Integer.valueOf(page), "pagesize", Integer.valueOf(20));
            }
        }

        // The reply is delivered to onVolleyMessage under key 1211; the request tag lets
        // cancelRequest find it.
        VolleyAction.create2(this.context).setTag(requestTag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.sysMessageListUrl), 1211, reqParams);
    }

    /**
     * The adapter is attached first and then the saved scroll state is applied, so the restored
     * position refers to the rows being shown.
     */
    public void bindList(FooterListView listView, SysMessageAdapter messageAdapter) {
        try {
            this.footerList = listView;
            this.adapter = messageAdapter;
            this.footerList.setAdapter(this.adapter);
            restoreState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns true when no cached list was shown and a load is still needed.
    public boolean tryLoadCache() {
        // A missing state object throws here and is caught, so it counts as having no cache.
        try {
            if (this.dataStore.getMessages() != null) {
                applyCachedData();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void applyCachedData() {
        try {
            this.adapter.setMessages(this.dataStore.getMessages());
            // Load-more is enabled from the stored flag, so cached rows resume paging where they
            // stopped.
            this.footerList.setLoadMoreEnable(hasMore());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void replaceAdapterData(List<SysMessageData> newData) {
        try {
            this.adapter.setMessages(newData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void appendAdapterData(List<SysMessageData> moreData) {
        try {
            this.adapter.appendMessages(moreData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveState() {
        try {
            // Stored in the shared state so that restoreState, called from the next bindList, can
            // reapply it.
            this.dataStore.setListState(this.footerList.onSaveInstanceState());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void restoreState() {
        try {
            this.footerList.onRestoreInstanceState(this.dataStore.getListState());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasMore() {
        try {
            // Returns false when the state is missing, which also blocks load-more.
            return this.dataStore.hasNextPage();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void clearState() {
        try {
            this.dataStore.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
