/*
 * Shows the gift contribution ranking for another user. openGiftTopFragment passes that user's id
 * in a Bundle, and initView builds the title bar, list and adapter and reads the id back. onIdle
 * and pull-to-refresh both call requestGiftTop, which cancels any earlier request and posts the
 * id. GiftTopRequestCallback hands the reply to showGiftTop or onClose, which stops the refresh
 * and chooses between the empty view and the list. release cancels the last request.
 */
package com.beltavik.miliaoliao.module.anchorpage.gifttop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.widget.PullRefreshListView;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyNAction;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorGiftTopFragment extends BaseFragment implements View.OnClickListener {

    private PullRefreshListView listView;


    private VolleyNAction requestHandle;
    private GiftTopAdapter adapter;
    private TextView countText;
    /**
     * Target user id from the arguments; stays 0 when the key is missing, and requestGiftTop then
     * sends userid 0.
     */
    private long otherUserId;


    /**
     * Shows nothing and returns false unless both context and host are non-null and otherId is
     * positive.
     */
    public static boolean openGiftTopFragment(Context context, long otherId, FragmentHost fragmentHost){
        boolean response = false;
        if (context!=null&&fragmentHost!=null&&otherId>0){
            Bundle bundle = new Bundle();
            // The same key that initView reads back through getArguments.
            bundle.putLong("key_other_id", otherId);

            fragmentHost.showFragment(FragmentBuilder.FragmentTag.ANCHOR_GIFT_TOP_FRAGMENT,false,bundle,false);
            response = true;
        }
        return response;
    }


    @Override
    protected void onActionMessage(EActionMessage message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                break;
            default:
                break;
        }

    }

    @Override
    public BaseUIClr createUiModel() {
        // No UI controller; this page sends its requests itself through requestHandle.
        return null;
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {

        pageName = "AnchorGiftTopFragment";
         rootView = inflater.inflate(R.layout.anchor_gift_top_fragment, container, false);
        TextView title = (TextView) rootView.findViewById(R.id.titlebar_title);
        if (title != null) {
            title.setText("礼物贡献榜");
        }
        View back = rootView.findViewById(R.id.titlebar_left_btn);
        if (back != null) {
            back.setOnClickListener(this);
        }
        countText = (TextView) rootView.findViewById(R.id.tv_id_info);
        listView = (PullRefreshListView)rootView.findViewById(R.id.prlv_id_list);

        listView.setErrorImage(R.mipmap.ico_err_not_data);
        // Text used by updateEmptyView when onClose finds no rows.
        listView.setErrorText("还没有人给她送礼物","富豪小哥哥快来占领这里吧");
        // Kept hidden until onClose decides after the first reply.
        listView.hideEmptyView(); //一开始默认不显示
        listView.setOnRefreshListener(new GiftTopRefreshListener(this));
        adapter = new GiftTopAdapter(activity);
        listView.setAdapter2(adapter);
        listView.setListViewDividerHeightPx(1,ContextCompat.getColor(activity,R.color.color_line_gray3));
        // Reading the arguments is wrapped so that a failure leaves otherUserId at 0.
        try{
            Bundle bundle = getArguments();
            if (bundle!=null){

                otherUserId = bundle.getLong("key_other_id",0);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onIdle() {
        // Loading starts from onIdle, not from initView.
        requestGiftTop();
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
        return false;
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    @Override
    public void release() {
        super.release();

        // Only the most recent request has a handle, so only that one can be cancelled here.
        if (requestHandle!=null){

            requestHandle.cancelRequest();
        }
    }

    @Override
    protected List<Integer> getEventIds() {
        return null;
    }


    /**
     * Needs the adapter, the data and countText; if any is null, nothing changes and onClose is
     * not called, so the refresh is not finished from here.
     */
    void showGiftTop(final AnchorGiftTopData anchorGiftTopData){
        try{
            if (adapter!=null&&anchorGiftTopData!=null&&countText!=null){

                String countCount = anchorGiftTopData.getGiftTotalCountStr();

                if (TextUtils.isEmpty(countCount)) {

                    countText.setVisibility(View.GONE);
                } else {
                    countText.setText(countCount);
                    countText.setVisibility(View.VISIBLE);
                }
                // A null gift list clears the adapter, and onClose then shows the empty view.
                adapter.setGifts(anchorGiftTopData.getGiftList());
                onClose();

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Finishes the refresh; zero rows shows the empty view, otherwise the empty view is hidden and
     * load-more is turned off because the ranking comes as a single page.
     */
    final void onClose(){
        if (adapter!=null&&listView!=null) {
            listView.finishRefresh();
            if (adapter.getCount()<=0){
                listView.updateEmptyView();    //更新状态
            }else {
                listView.hideEmptyView();
                listView.setLoadMoreEnable2(false);
            }

        }
    }

    final void requestGiftTop(){

        JSONObject jsonObject = new JSONObject();
        try {
            // If the put fails, the method returns without sending anything.
            jsonObject.put("userid",otherUserId); //对方的id
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        String sending = jsonObject.toString();

        // Cancelled before the handle is replaced; otherwise the old request could no longer be
        // reached by release.
        if (requestHandle!=null){
            requestHandle.cancelRequest();
        }
        requestHandle =   VolleyNAction.create(activity,"AnchorGiftTopFragment").setCallback(new GiftTopRequestCallback(this));
        // Action id 1 is passed back as the callback's action argument, which the callback does
        // not read.
        requestHandle.sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.userGiftListUrl),1,sending);
    }

}
