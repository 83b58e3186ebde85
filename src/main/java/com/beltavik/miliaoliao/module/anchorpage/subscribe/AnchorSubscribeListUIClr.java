/*
 * Fetches the subscription list for AnchorSubscribeListFragment and keeps it in an
 * AnchorSubscribeListStore obtained from AnchorPageDataManager. requestList cancels pending
 * requests and sends one under key 1351. onVolleyMessage routes the reply to handleResponse, which
 * on success parses the data into AnchorSubscribeData entries and stores them, then posts an
 * EAction under the same key, which the fragment listens for. release cancels requests and clears
 * the store, reset only cancels, and the scroll-state methods read and write the store's saved
 * position.
 */
package com.beltavik.miliaoliao.module.anchorpage.subscribe;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.anchorpage.AnchorPageDataManager;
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

/**
 * 主播详情预约
 *
 */
public class AnchorSubscribeListUIClr extends BaseUIClr {
    private AnchorSubscribeListStore store;

    public AnchorSubscribeListUIClr(Context context) {
        super(context);
        // The store is looked up by name from AnchorPageDataManager rather than created here, and
        // every accessor below tolerates it being null.
        this.store = (AnchorSubscribeListStore)AnchorPageDataManager.getInstance(context).getStore("AnchorSubscribeList");//--------------store创建
    }

    /**
     * 预约列表
     */
    public void requestList() {
        // Cancelling first means a repeated pull-down leaves only the newest request to answer.
        super.cancelRequests();
        String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,ApiEndpoints.subscribeListUrl);
        VolleyAction.create2(this.context).setTag(this.tag).sendRequest(url, 1351,null);
    }

    @Override
    protected List<Integer> getRequestKeys() {
        List<Integer> events = new ArrayList<Integer>();
        events.add(1351);
        return events;
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage event) {
        try {
            switch (event.getKey()) {
                case 1351:
                    this.handleResponse(event);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTagName() {
        return "AnchorSubscribeListUIClr";
    }

    public void release() {
        this.reset();
        if (this.store != null) {
            this.store.clear();
        }
    }

    public void reset() {
        super.cancelRequests();
    }

    public void restoreScrollState(Parcelable state) {
        if (this.store != null) {
            this.store.setScrollState(state);
        }
    }

    public Parcelable getScrollState() {
        return (this.store == null)?(null):(this.store.getScrollState());
    }

    public List<AnchorSubscribeData> getList() {
        return (this.store == null)?(null):(this.store.getList());
    }

    private void handleResponse(VolleyEActionMessage event) {
        int error = event.getErrorCode();
        ResultBean rb = event.getResultBean();
        // Only a reply with no transport error, a result bean and code 0 updates the store;
        // otherwise the previous list stays.
        if (error == 0 && rb != null && rb.getCode() == 0) {
            Object jo = rb.getData();
            // The data object is serialized back to JSON and parsed as an array; an empty string
            // skips the update.
            String datas = JsonUtils.toJson(jo);
            if (!TextUtils.isEmpty(datas)) {
                List<AnchorSubscribeData> list = JsonUtils.parseArray(datas, AnchorSubscribeData.class);
                if (this.store != null) {
                    this.store.setList(list);
                }
            }
        }
        // Posted on success and failure alike, so the fragment stops its refresh spinner in both
        // cases.
        EAction.create(this.context).withActionKey(event.getKey()).post(new VolleyMessageData(event));
    }

    /**
     * Opens the list page through the given host; returns false only when the host is null.
     */
    public static boolean openSubscribeList(FragmentHost fh) {
        boolean result = false;
        if (fh != null) {
            fh.showFragment(FragmentBuilder.FragmentTag.ANCHOR_SUBSCRIBE_LIST_FRAGMENT,false,null,true);
            result = true;
        }
        return result;
    }
}
