/*
 * Loads a paged list of users from the server under action key 1361, keeps it in a
 * FreeAnAssistantStore fetched from AnchorPageDataManager, and pushes it to the fragment.
 * loadAssistantData records whether the call is a load-more and sends the request. The reply comes
 * back through onVolleyMessage to handleAssistantResponse, which replaces or appends the store's
 * data according to that recorded flag and then posts AssistantUpdateTask to the UI thread.
 * bindList and saveListState move the list view's saved state into and out of the store. The
 * loadMore flag is read when a reply arrives, not when its request was sent, so the most recent
 * call decides how the next reply is merged.
 */
package com.beltavik.miliaoliao.module.anchorpage.freeanchor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.anchorpage.AnchorPageDataManager;
import com.beltavik.miliaoliao.module.anchorpage.freeanchor.data.FreeAnAssistantData;
import com.beltavik.miliaoliao.module.anchorpage.freeanchor.data.FreeAnAssistantStore;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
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

public class FreeAnAssistantUICtrl extends BaseUIClr {

    /**
     * Obtained from AnchorPageDataManager under the name "FREE_ANCHOR_ASSISTAN"; every method here
     * either null-checks it or catches the exception a null store raises.
     */
    FreeAnAssistantStore assistantData;
    FreeAnAssistantFragment fragment ;
    /**
     * Written by loadAssistantData and read by handleAssistantResponse: false replaces the stored
     * data with the reply, true appends the reply's users.
     */
    private boolean loadMore;

    public FreeAnAssistantUICtrl(Context context ,FreeAnAssistantFragment fragment) {
        super(context);
        this.fragment =fragment;
        assistantData = (FreeAnAssistantStore) AnchorPageDataManager.getInstance(context).getData("FREE_ANCHOR_ASSISTAN");
    }

    //接收所有请求的服务器返回结果
    @Override
    protected List<Integer> getActionKeys() {
        // Registers 1361, the same key that loadAssistantData sends with and onVolleyMessage
        // switches on.
        return new ArrayList<Integer>(){{
            add(1361);

        }};
    }

    //接收所有加载数据的返回消息回调
    @Override
    protected void onVolleyMessage(VolleyEActionMessage message) {
        // Any exception from handling a reply is printed and swallowed here, including one that
        // escapes handleAssistantResponse after its finally block has run.
        try {
            switch (message.getKey()){
                case  1361:
                    handleAssistantResponse(message);
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveListState(FooterListView recyclerView){
        // The saved Parcelable stays in the store until bindList restores it with onShow true, or
        // until clear drops it.
        if (assistantData!=null&&recyclerView!=null){

            assistantData.listState = recyclerView.onSaveInstanceState();
        }
    }

    public void bindList(FooterListView recyclerView, FreeAnAssistantAdapter adapter, boolean onShow ){

        // Binds only when at least one user is present; an empty or missing list leaves the
        // adapter and the load-more setting as they were.
        if (assistantData!=null&&recyclerView!=null&&adapter!=null&&assistantData.getData()!=null
                &&assistantData.getData().getUserInfo()!=null
                &&assistantData.getData().getUserInfo().size()>=1){
            recyclerView.setLoadMoreEnable(assistantData.isNextPage());
            adapter.setData(assistantData.getData().getUserInfo());
            // Restores the state saved by saveListState only when onShow is true and a state
            // exists.
            if (onShow&&assistantData.listState!=null){

                recyclerView.onRestoreInstanceState(assistantData.listState);
            }
        }
    }

    private void handleAssistantResponse(VolleyEActionMessage message){

        // Success needs transport error code 0, a non-null result bean and result code 0; anything
        // else skips the store update but still reaches the finally block.
        int errorCode = message.getErrorCode();
        ResultBean resultBean = message.getResultBean();
        try {
        if (errorCode == 0&&resultBean!=null&&resultBean.getCode()==0){

            // The generic result data is serialized back to JSON and then parsed into
            // FreeAnAssistantData.
            String responseString = JsonUtils.toJson(resultBean.getData());
            if (!TextUtils.isEmpty(responseString)&&assistantData!=null){
                // Stamp and nextPage are stored before parsing, so they change even when parsing
                // yields null and no UI update follows.
                assistantData.setStamp(resultBean.getStamp());
                assistantData.setNextPage(resultBean.isNextPage());
                FreeAnAssistantData data = JsonUtils.parseObject(responseString, FreeAnAssistantData.class);
                if (data!=null){

                    // Example: a first load (loadMore false) stores 20 users, and a later
                    // load-more reply with 20 more leaves 40 in the store.
                    if (!loadMore){
                        assistantData.setData(data);
                    }else {
                        assistantData.appendData(data);
                    }
                    ((Activity)context).runOnUiThread(new AssistantUpdateTask(this));
                }
            }
        }
        } finally {
        // Runs on success, on failure and when parsing throws, re-posting the message as
        // VolleyMessageData under its own action key.
        EAction.create(context).withActionKey(message.getActionKey()).post(new VolleyMessageData(message));
        }
    }

    @Override
    protected String getName() {
        return "FreeAnAssistantUICtrl";
    }


    public boolean isEmpty(){
        // True when the store, its data or its user list is missing, or when the list has zero
        // entries.
        return  assistantData==null|| assistantData.getData()==null|| assistantData.getData().getUserInfo()==null||  assistantData.getData().getUserInfo().size()<=0;

    }

    /**
     * With loadMore true, sends userid plus the last stored stamp, and returns without sending
     * when nextPage is false or there is no store. With loadMore false, sends userid only and so
     * fetches the first page.
     */
    public void loadAssistantData(boolean loadMore){
        long userId = AccountManager.getInstance(context).getUserId();
        String request =null;
        // Set even when the method returns early below, so it then applies to the next reply that
        // arrives.
        this.loadMore = loadMore;
        if (this.loadMore){
            if (hasNextPage()&& assistantData!=null){
                request = JsonUtils.toJsonFromPairs("userid",userId,"stamp",assistantData.getStamp());
            }else {
                return;
            }
        } else {
            //去掉stamp
            request = JsonUtils.toJsonFromPairs("userid",userId);
        }
        VolleyAction action = VolleyAction.create2(context).setTag(tag);
        action.sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.userCloseListUrl), 1361,request);

    }

    /**
     * Returns false when the store is null, because the resulting NullPointerException is caught.
     */
    protected boolean hasNextPage(){
        boolean isNext = false;
        try {
            isNext = assistantData.isNextPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNext;
    }

    /**
     * 清数据
     */
    public void clearData(){
        // With a null store the exception is caught and printed, so nothing is cleared.
        try {

            assistantData.clear();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 显示助手页面
     */
    public static boolean showAssistantFragment(FragmentHost fragmentHost){
        // Returns true when a host was given and asked to show the assistant fragment, and false
        // for a null host.
        boolean result = false;
        if (fragmentHost!=null){
            fragmentHost.showFragment(FragmentBuilder.FragmentTag.FREE_ANCHOR_ASSISTANT_FRAGMENT,false,null,true);

            result = true;
        }
        return result;
    }
}
