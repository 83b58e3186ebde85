/*
 * Controller that requests call records from the server under action key 1331, stores each page in
 * a CallRecordsHolder from the singleton CallRecordsDataManager and pushes the list to the
 * fragment. requestRecords sets the loadingMore and refreshPending flags that
 * handleRecordsResponse later reads to choose between replacing and appending records. Each reply
 * is re-posted as a VolleyMessageData event so the fragment can stop its indicators. Because the
 * holder comes from the singleton manager, bindList can restore records, paging state and scroll
 * position when the fragment's view is rebuilt.
 */
package com.beltavik.miliaoliao.module.callrecords;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.callrecords.data.CallRecordsData;
import com.beltavik.miliaoliao.module.callrecords.data.CallRecordsDataManager;
import com.beltavik.miliaoliao.module.callrecords.data.CallRecordsHolder;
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

public class CallRecordsUICtrl extends BaseUIClr {


    /**
     * Package-visible so CallRecordsRefreshTask can reach the fragment and the holder.
     */
    CallRecordsFragment fragment;
    CallRecordsHolder dataManager;
    private boolean loadingMore;
    private boolean refreshPending;

    public CallRecordsUICtrl(Context context, CallRecordsFragment f) {
        super(context);
        this.fragment = f;
        // Cast without a check, so the manager must return a CallRecordsHolder for the key
        // "records_List".
        dataManager = (CallRecordsHolder) CallRecordsDataManager.getInstance(context)
                .getData("records_List");
    }

    public static boolean openCallRecords(FragmentHost fragmentHost) {
        // Returns false only when no host is given; otherwise the call records fragment is opened
        // and true is returned.
        boolean opened = false;
        if (fragmentHost != null) {
            fragmentHost.openFragment(FragmentBuilder.FragmentTag.CALL_RECORDS_FRAGMENT, false,
                    null, true);
            opened = true;
        }
        return opened;
    }

    @Override
    protected List<Integer> getActionKeys() {
        return new ArrayList<Integer>() {{
            add(1331);
        }};
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage msgData) {
        try {
            switch (msgData.getKey()) {
                case 1331:
                    handleRecordsResponse(msgData);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveListState(FooterListView mListView) {
        if (dataManager != null && mListView != null) {
            dataManager.parcelable = mListView.onSaveInstanceState();
        }
    }

    public void bindList(FooterListView mListView, CallRecordsAdapter mAdapter, boolean needRestore) {
        if (dataManager != null && mListView != null && mAdapter != null) {
            // With no held records nothing is bound, leaving the adapter and the load-more setting
            // as they were.
            if (dataManager.getRecords() != null && dataManager.getRecords().size() >= 1) {
                mListView.setLoadMoreEnable(dataManager.isHasMore());
                mAdapter.setRecords(dataManager.getRecords());
                if (needRestore) {
                    if (dataManager.parcelable != null) {
                        mListView.onRestoreInstanceState(dataManager.parcelable);
                    }
                }
            }
        }
    }

    private void handleRecordsResponse(VolleyEActionMessage msgData) {
        // Cleared on every reply, success or failure, so a failed refresh does not block later
        // load-mores.
        refreshPending = false;
        int errCode = msgData.getErrorCode();
        ResultBean rb = msgData.getResultBean();
        if (errCode == 0) {
            if (rb != null && rb.getCode() == 0L) {
                // The data payload is turned back into JSON and parsed as a list of
                // CallRecordsData; the cursor and next-page flag are stored before parsing, so
                // they update even if parsing yields null.
                String rawData = JsonUtils.toJson(rb.getData());
                if (!TextUtils.isEmpty(rawData) && dataManager != null) {
                    dataManager.setCursor(rb.getStamp());
                    dataManager.setHasMore(rb.isNextPage());
                    List<CallRecordsData> items = JsonUtils.parseArray(rawData, CallRecordsData.class);
                    if (items != null) {
                        // loadingMore holds the mode of the latest request, so a refresh reply
                        // replaces the records and a load-more reply appends them; the fragment is
                        // then updated on the UI thread, which needs context to be an Activity.
                        if (!loadingMore) {
                            dataManager.setRecords(items);
                        } else {
                            dataManager.addRecords(items);
                        }
                        ((Activity) context).runOnUiThread(new CallRecordsRefreshTask(this));
                    }
                }
            }
        }
        // Re-posted for every reply, including errors and replies with no data, so the fragment
        // always ends its loading state.
        EAction.create(context).withActionKey(msgData.getActionKey())
                .post(new VolleyMessageData(msgData));
    }

    @Override
    protected String getName() {
        return "CallRecordsUICtrl";
    }


    public boolean isEmpty() {
        if (dataManager == null) {
            return true;
        }
        if (dataManager.getRecords() == null || dataManager.getRecords().size() <= 0) {
            return true;
        }
        return false;
    }

    public void requestRecords(boolean isLoadMore) {
        // A refresh sends no parameters; a load-more sends the saved cursor as {"stamp": cursor}.
        // A load-more is not sent while a refresh is still awaiting its reply.
        if (isLoadMore && refreshPending) {
            return;
        }
        loadingMore = isLoadMore;
        if (!isLoadMore) {
            refreshPending = true;
        }
        String param = null;
        // A load-more with no known next page sends nothing, and loadingMore stays true until the
        // next call.
        if (loadingMore) {
            if (!hasNextPage()) {
                return;
            }
            if (dataManager != null) {
                param = JsonUtils.toJsonFromPairs("stamp", dataManager.getCursor());
            }
        }
        // param is null for a refresh, or when no holder is available.
        VolleyAction.create2(context).setTag(requestTag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                        ApiEndpoints.vchatYxMyPhoneUrl), 1331, param);
    }


    /**
     * Any exception from the holder, including a null holder, is logged and reported as no next
     * page.
     */
    protected boolean hasNextPage() {
        boolean hasNext = false;
        try {
            hasNext = dataManager.isHasMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNext;
    }

    /**
     * A null holder is tolerated: the resulting exception is logged and nothing is cleared.
     */
    public void releaseData() {
        try {
            dataManager.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
