/*
 * Drives the business message list between the fragment, the adapter and the server. The
 * constructor takes the cached BusMessageState from SysMsgDataManager under "Bus_Msg", and
 * bindList must then supply the list and adapter before loadCache or a load-more runs. requestData
 * sends a page request under key 1212. handleResponse records the stamp, hasNext and rows in the
 * state, posts the row update or error toast to the UI thread, and in its finally block reposts
 * the reply so the fragment can stop its indicators.
 */
package com.beltavik.miliaoliao.module.sysmsg.business;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.sysmsg.data.BusMessageData;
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

public class BusMessageUICtrl extends BaseUIClr {

    /**
     * Set by requestData once past the pending-refresh check; handleResponse and
     * ListUpdateRunnable read it to choose between replacing and appending rows.
     */
    boolean refreshing;
    // True from a refresh request until its response is handled.
    private boolean refreshPending;
    private BusMessageState state;
    private BusMessageAdapter adapter;
    private FooterListView footerList;

    public BusMessageUICtrl(Context context) {
        super(context);

        //加载缓存
        state = (BusMessageState) SysMsgDataManager.getInstance(mContext).getData("Bus_Msg");
    }

    public static boolean openBusMessage(FragmentHost host) {

        boolean result = false;
        if (host != null) {
            // Opens the fragment by tag; the method returns false only when host is null.
            host.openFragment(FragmentBuilder.FragmentTag.BUSMESSAGE_FRAGMENT, false,null, true);
            result = true;
        }
        return result;
    }

    /**
     * 获取请求成功的key
     */
    @Override
    protected List<Integer> getActionKeys() {

        // Registers the key that requestData sends under, so replies reach onVolleyMessage.
        List<Integer> list = new ArrayList<>();
        list.add(1212);
        return list;
    }

    /**
     * 处理请求返回的消息
     */
    @Override
    protected void onVolleyMessage(VolleyEActionMessage msg) {

        try {
            switch (msg.getKey()) {
                case 1212:
                    handleResponse(msg);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getUIName() {
        return "BUS_MESSAGELIST";
    }

    /**
     * 请求数据
     *
     * @param isRefresh true 请求第一页, false 加载下一页
     */
    public void requestData(boolean isRefresh) {

        // Load-more waits until a pending refresh has been answered.
        if (!isRefresh && refreshPending) {
            return;
        }
        this.refreshing = isRefresh;
        String param = null;
        if (this.refreshing) {
            refreshPending = true;
            // The first page asks for page 1 with 20 rows and no stamp.
            param = JsonUtils.toJsonFromPairs("page", Integer.valueOf(1),
                    "pagesize", Integer.valueOf(20));
        } else {

            // When the state has no next page, nothing is sent.
            if (!hasMore()) {
                return;
            }

            if (state != null) {
                int count = adapter.getCount();
                // The page number follows from the rows shown, at 20 per page with integer
                // division: 40 rows gives 40 / 20 + 1 = 3, and 45 rows also gives 45 / 20 + 1 = 3.
                int page = count / 20 + 1;
                param = JsonUtils.toJsonFromPairs("stamp", state.getNextPageStamp(), "page",
                        Integer.valueOf(page), "pagesize", Integer.valueOf(20));
            }
        }

        VolleyAction.create2(mContext)
                .setTag(requestTag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.businessMessageListUrl), 1212, param);
    }

    private void handleResponse(VolleyEActionMessage msg) {

        try {
        int errorCode = msg.getErrorCode();
        ResultBean bean = msg.getResultBean();
        // A non-zero error code skips all state changes; the finally block still clears
        // refreshPending and reposts the reply.
        if (errorCode == 0) {
            if (bean != null) {
                // A failure code from the server is shown as a toast on the UI thread, and the
                // state is left unchanged.
                if (bean.getCode() != 0) {
                    ((Activity) mContext).runOnUiThread(new ErrorToastRunnable(this, bean));
                } else {

                    // The data part is serialized back to JSON and then parsed as a list of
                    // BusMessageData.
                    String content = JsonUtils.toJson(bean.getData());
                    if (!TextUtils.isEmpty(content) && state != null) {

                        // The stamp and hasNext are stored before parsing, so they change even if
                        // the list fails to parse.
                        state.setNextPageStamp(bean.getStamp());
                        state.setHasNext(bean.isNextPage());

                        List<BusMessageData> list = JsonUtils.parseArray(content, BusMessageData.class);
                        if (list != null) {
                            // ListUpdateRunnable reads the same flag later on the UI thread, so
                            // the stored list and the adapter are updated the same way.
                            if (refreshing) {
                                state.setStamp(list);
                            } else {
                                state.appendStamp(list);
                            }
                            ((Activity) mContext).runOnUiThread(new ListUpdateRunnable(this, list));
                        }
                    }
                }
            }
        }
        } finally {
        // Runs after success, failure and exceptions alike, so an answered refresh no longer holds
        // back load-more and the fragment receives the reply; an exception still reaches the catch
        // in onVolleyMessage afterwards.
        refreshPending = false;
        EAction.create(mContext).withActionKey(msg.getActionKey()).post(new VolleyMessageData(msg));
        }
    }

    public void bindList(FooterListView fList, BusMessageAdapter busMsgAdp) {
        try {
            this.footerList = fList;
            this.adapter = busMsgAdp;
            footerList.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when nothing is cached, including when state is null and the lookup throws;
     * returns false once cached rows were applied.
     */
    public boolean loadCache() {
        boolean bool = true;
        try {
            if (state.getStamp() != null) {
                applyCache();
                bool = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    private void applyCache() {
        try {
            adapter.setItems(state.getStamp());
            // Load-more is offered only if the cached state says another page exists.
            footerList.setLoadMoreEnable(hasMore());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private, called by ListUpdateRunnable on the UI thread.
     */
    void replaceItems(List<BusMessageData> items) {
        try {
            adapter.setItems(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void appendItems(List<BusMessageData> items) {
        try {
            adapter.appendItems(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasMore() {
        boolean bool = false;
        try {
            // A null state is caught and reads as having no more pages.
            bool = state.isHasNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    public void clearState() {
        try {
            state.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
