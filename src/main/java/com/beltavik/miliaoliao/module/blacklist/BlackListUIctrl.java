/*
 * Network side of the blocked-user list. requestList fetches page one or the next page,
 * requestDeleteUser sends one user id for removal, and replies come back in onVolleyMessage. A
 * successful list reply updates the BlacklistListData store (stamp, next-page flag and items) and
 * posts the parsed rows to the UI thread through BlacklistRefreshTask. The reply is then re-posted
 * as an EAction under its action key, which is how BlackListFragment learns a request finished.
 * The adapter and list arrive later through bindView.
 */
package com.beltavik.miliaoliao.module.blacklist;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.module.blacklist.data.BlacklistData;
import com.beltavik.miliaoliao.module.blacklist.data.BlacklistDataManager;
import com.beltavik.miliaoliao.module.blacklist.data.BlacklistListData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;

import widget.FooterList.FooterListView;

public class BlackListUIctrl extends BaseUIClr {
    /**
     * Store fetched from BlacklistDataManager under "Black_List". It keeps the paging stamp and
     * next-page flag between requests.
     */
    private BlacklistListData dataStore;
    private BlackListAdapter adapter;
    private FooterListView listView;
    /**
     * Written by requestList and read when the list reply arrives, so each reply is handled
     * according to the most recent requestList call.
     */
    boolean isRefresh;

    public BlackListUIctrl(Context context) {
        super(context);
        dataStore = (BlacklistListData) BlacklistDataManager
                .getInstance(this.context).getData("Black_List");
    }

    @Override
    protected List<Integer> getActionKeys() {
        List<Integer> keys = new ArrayList<>();
        keys.add(1251);
        keys.add(1252);
        return keys;
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage message) {
        final int key;

        try {
            key = message.getKey();
            switch (key) {
                case 1251: {
                    handleListResponse(message);
                    break;
                }

                case 1252: {
                    forwardAction(message);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void forwardAction(VolleyEActionMessage message) {
        EAction.create(context).withActionKey(message.getActionKey()).post(new VolleyMessageData(message));
    }

    /**
     * The finally block forwards the message even when the reply is an error or parsing throws, so
     * the fragment can stop its loading indicators. A thrown exception then reaches the catch in
     * onVolleyMessage.
     */
    private void handleListResponse(VolleyEActionMessage message) {
        int errorCode = message.getErrorCode();
        ResultBean resultBean = message.getResultBean();
        try {
        if (errorCode == 0 && resultBean != null
                && resultBean.getCode() == 0L) {
            String json = JsonUtils.toJson(resultBean.getData());
            if (!TextUtils.isEmpty(json)) {
                if (dataStore != null) {
                    // The stamp and next-page flag are stored before the items are parsed, so
                    // hasMore and the next load-more request use this reply's values.
                    dataStore.setStamp(resultBean.getStamp());
                    dataStore.setNextPage(resultBean.isNextPage());

                    List<BlacklistData> datas = JsonUtils.parseArray(json, BlacklistData.class);
                    if (datas != null) {
                        // A refresh replaces the stored items, and a load-more page is appended to
                        // them.
                        if (isRefresh) {
                            dataStore.setItems(datas);
                        } else {
                            dataStore.addItems(datas);
                        }

                        ((Activity) context).runOnUiThread(new BlacklistRefreshTask(this, datas));
                    }
                }
            }
        }
        } finally {
            EAction.create(context).withActionKey(message.getActionKey()).post(new VolleyMessageData(message));
        }
    }

    @Override
    protected String getTagName() {
        return "BlackListUIctrl";
    }

    /**
     * A refresh asks for page 1 with 20 rows. A load-more sends only the stamp from the last
     * reply, and is skipped entirely when no next page is flagged. For example, after a reply that
     * flags a next page, requestList(false) sends that reply's stamp.
     */
    public void requestList(boolean isRefresh) {
        this.isRefresh = isRefresh;

        String content = null;
        if (this.isRefresh) {
            content = JsonUtils.toJsonFromPairs("page", 1, "pagesize", 20);
        } else if (!this.hasMore()) {
            return;
        } else {
            // Without a store, the content stays null and the request goes out with no body.
            if (dataStore != null) {
                content = JsonUtils.toJsonFromPairs("stamp", dataStore.getStamp());
            }
        }

        String address = ServerAddress
                .getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.blackListUrl);

        VolleyAction.create2(context)
                .setTag(requestTag)
                .sendRequest(address, 1251, content);
    }

    /**
     * Until this runs the adapter is null: removeItemAt does nothing, and the adapter helpers only
     * print the caught exception.
     */
    public void bindView(FooterListView listView, BlackListAdapter adapter) {
        try {
            this.listView = listView;
            this.adapter = adapter;

            this.listView.setAdapter(this.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setAdapterItems(List<BlacklistData> datas) {
        try {
            adapter.setItems(datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void appendAdapterItems(List<BlacklistData> datas) {
        try {
            adapter.appendItems(datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the store is missing, because the resulting exception is caught.
     */
    public boolean hasMore() {
        boolean result = false;
        try {
            result = dataStore.isNextPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void clearCache() {
        try {
            dataStore.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative ids return false and send nothing. Any other id is sent under key 1252, and true
     * means only that the request was sent.
     */
    public boolean requestDeleteUser(long userid) {
        boolean result = false;
        if (userid >= 0) {
            String content = JsonUtils.toJsonFromPairs("userid", userid);
            VolleyAction.create2(context)
                    .setTag(requestTag)
                    .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                            ApiEndpoints.userDoBlacklistUrl), 1252,
                            content);
            result = true;
        }

        return result;
    }

    /**
     * Negative positions are ignored here. A position past the end is handled by the adapter's own
     * catch.
     */
    public void removeItemAt(int position) {
        if (position >= 0) {
            if (adapter != null) {
                adapter.removeItem(position);
            }
        }
    }
}
