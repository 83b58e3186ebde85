/*
 * Drives the intimate list. loadList sends a paged request under action key 1321, and onMessage
 * routes the matching response to handleListResponse. That method stores or appends the parsed
 * IntimateData in the shared IntimateDataCache and posts an IntimateListUpdater to the UI thread.
 * The cache comes from the IntimateDataManager singleton, so items, paging stamp and saved scroll
 * state outlive the fragment; saveListState and restoreList move state between that cache and a
 * FooterListView. The loadMore and refreshPending fields carry state from a request to its
 * response, so each response is read against the flag of the latest loadList call.
 */
package com.beltavik.miliaoliao.module.intimate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.intimate.data.IntimateData;
import com.beltavik.miliaoliao.module.intimate.data.IntimateDataCache;
import com.beltavik.miliaoliao.module.intimate.data.IntimateDataManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.ResultBean;
import frame.activityFrame.FragmentHost;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;

import widget.FooterList.FooterListView;

public class IntimateUICtrl extends BaseUIClr {

    IntimateListFragment fragment;

    IntimateDataCache listData;

    public IntimateUICtrl(final Context context, IntimateListFragment fragment) {
        super(context);
        this.fragment = fragment;
        // The cast relies on IntimateDataManager.createData building an IntimateDataCache for the
        // INTIMATE_LIST key.
        listData = (IntimateDataCache) IntimateDataManager.getInstance(context).getData(IntimateDataManager.INTIMATE_LIST);
    }

    @Override
    protected List<Integer> getActionKeys(){
        // 1321 is the only key this controller receives, and it must match both the case in
        // onMessage and the key loadList sends.
        return new ArrayList<Integer>() {
            {
                add(1321);
            }
        };
    }

    @Override
    protected void onMessage(VolleyEActionMessage message) {
        try {
            switch (message.getKey()) {
                case 1321:
                {
                    handleListResponse(message);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveListState(FooterListView view){
        if(listData != null && view != null){
            // Kept in the cache rather than the view so the scroll position survives the view
            // being rebuilt; restoreList applies it back.
            listData.listState = view.onSaveInstanceState();
        }
    }

    public void restoreList(FooterListView view, IntimateAdapter adapter, boolean needRestoreState){
        // Nothing happens unless the cache holds at least one item, so an empty or cleared cache
        // leaves the view and adapter untouched.
        if(listData != null && view != null && adapter != null && listData.getItems() != null && listData.getItems().size() >= 1) {
            view.setLoadMoreEnable(listData.isNextPage());
            adapter.setItems(listData.getItems());
            // needRestoreState false refills the items but keeps the view's current scroll
            // position.
            if(needRestoreState && listData.listState != null){
                view.onRestoreInstanceState(listData.listState);
            }
        }
    }

    private void handleListResponse(final VolleyEActionMessage message){
        int error = message.getErrorCode();
        ResultBean resultData = message.getResultBean();
        try {
            // Only a response with no transport error and result code 0 touches the cache; any
            // other outcome still runs the finally block.
            if(error == 0 && resultData != null && resultData.getCode() == 0L) {
                String jsonStr = JsonUtils.toJson(resultData.getData());
                if(!TextUtils.isEmpty(jsonStr) && listData != null) {
                    listData.setStamp(resultData.getStamp());
                    listData.setNextPage(resultData.isNextPage());
                    // The data is serialised back to JSON and re-parsed as an IntimateData array
                    // to get typed items.
                    List<IntimateData> resultList = JsonUtils.parseArray(jsonStr, IntimateData.class);
                    if(resultList != null) {
                        // Uses the loadMore flag of the latest loadList call: false replaces the
                        // cached items, true appends, e.g. 20 cached plus a page of 20 gives 40.
                        if(!loadMore) {
                            listData.setItems(resultList);
                        } else {
                            listData.appendItems(resultList);
                        }
                        ((Activity) context).runOnUiThread(new IntimateListUpdater(this));
                    }
                }
            }
        } finally {
            // Cleared on success and failure alike, so a failed first-page load cannot block later
            // load-more calls indefinitely.
            refreshPending = false;
            // Re-posts the message under the same action key as VolleyMessageData, whether or not
            // the response was used.
            EAction.create(context).withActionKey(message.getActionKey()).post(new VolleyMessageData(message));
        }
    }

    @Override
    protected String getCtrlName() {
        return "IntimateUICtrl";
    }

    public boolean isListEmpty(){
        // A null cache, a null item list and zero items all count as empty.
        return listData == null || listData.getItems() == null || listData.getItems().size() <= 0;
    }

    private boolean loadMore;

    /**
     * True while a first-page request is waiting for its response; load-more calls send nothing then.
     */
    private boolean refreshPending;

    /**
     * loadMore false asks for the first page with only the user id and marks a refresh pending;
     * loadMore true sends the cache's stamp to get the next page.
     */
    public void loadList(boolean loadMore){
        final long userId = AccountManager.getInstance(context).getUserId();
        String param = null;
        // A load-more during a pending first-page request is dropped, so it cannot append to a
        // list the refresh is about to replace.
        if(loadMore && refreshPending){
            return;
        }
        // Kept in a field because handleListResponse reads it later to choose between replace and
        // append.
        this.loadMore = loadMore;
        if(this.loadMore){
            if(!hasNextPage()){
                return;
            }
            // With a null cache param stays null and the request is still sent.
            if(listData != null) {
                param = JsonUtils.toJsonFromPairs("userid", userId, "stamp", listData.getStamp());
            }
        } else {
            param = JsonUtils.toJsonFromPairs("userid", userId);
            refreshPending = true;
        }
        // Key 1321 routes the response back through getActionKeys and onMessage.
        VolleyAction.create2(context)
                .setTag(tag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.userCloseListUrl), 1321, param);
    }

    protected boolean hasNextPage() {
        boolean hasNextPage = false;
        try {
            // A null cache throws here, and that is reported as no next page.
            hasNextPage = listData.isNextPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNextPage;
    }

    public void releaseData(){
        try {
            // Empties items, stamp, scroll state and paging flag of the shared cache, so
            // restoreList does nothing until a new load fills it.
            listData.clearAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the host is asked to show the intimate list fragment, and false when the
     * host is null.
     */
    public static boolean showIntimateFragment(FragmentHost fragmentHost) {
        boolean fromFragment = false;
        if (null != fragmentHost) {
            fragmentHost.showFragment(FragmentBuilder.FragmentTag.INTIMATE_LIST_FRAGMENT, false, null, true);
            fromFragment = true;
        }
        return fromFragment;
    }
}
