/*
 * Hosts the friend screen: a title bar, a tab indicator and a ViewPager holding three pull-refresh
 * pages for friends, followed users and fans. initView builds the pages and links each one to the
 * shared controller, its own index and the page navigator, then wires the indicator to the pager.
 * Tab changes come back through onTabSelected, which cancels the controller's pending requests and
 * tells every page the new index. Events 1131 through 1138 are broadcast to all three pages.
 */
package com.beltavik.miliaoliao.module.myfriend;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.myfriend.view.AttentionView;
import com.beltavik.miliaoliao.module.myfriend.view.BasePullRefreshView;
import com.beltavik.miliaoliao.module.myfriend.view.FansView;
import com.beltavik.miliaoliao.module.myfriend.view.FriendView;
import com.beltavik.miliaoliao.widget.IndicatorView;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import widget.WaitingDialog.WaitingDialog;

public class MyFriendFragment extends BaseFragment implements View.OnClickListener, IndicatorView.PagerChangeCallback {

    /**
     * Tab titles are kept in the same order as pages, so index 0 is friends, 1 is follows and 2 is
     * fans.
     */
    private List<String> titles;

    private List<BasePullRefreshView> pages;

    private IndicatorView indicator;
    private ViewPager viewPager;

    private FriendView friendView;
    private AttentionView attentionView;
    private FansView fansView;
    private MyFriendController uiController;

    @Override
    public BaseUIClr createUiModel() {
        // initView later casts uiModel to MyFriendController, so the model built here must be of
        // that type.
        return new MyFriendController(activity,this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {
        rootView = inflater.inflate(R.layout.my_friend_layout, container, false);
        // The controller may be absent; showPage and shouldRefresh check for null before calling
        // it.
        if (uiModel != null) {
            uiController = (MyFriendController)uiModel;
        }
        // Cancelling the waiting dialog cancels the controller's requests through
        // MyFriendWaitDialogListener.
        loadingDialog= new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
        loadingDialog.setCancelListener(new MyFriendWaitDialogListener(this));
        TextView _tv = (TextView) rootView.findViewById(R.id.titlebar_title);
        _tv.setText("我的好友");
        rootView.findViewById(R.id.titlebar_left_btn).setOnClickListener(new BackClickListener(this));
        indicator= (IndicatorView) rootView.findViewById(R.id.my_friend_indicator);
        viewPager= (ViewPager) rootView.findViewById(R.id.my_friend_viewpager);
        titles=new ArrayList<>();
        titles.add("好友");
        titles.add("关注");
        titles.add("粉丝");
        friendView=new FriendView(activity);
        attentionView=new AttentionView(activity);
        fansView=new FansView(activity);
        pages=new ArrayList<>();
        pages.add(friendView);
        pages.add(attentionView);
        pages.add(fansView);
        // Each page gets the controller, its position in the list and the navigator; that position
        // must match the title order above.
        for(int i=0;i<pages.size();i++)
        {
            pages.get(i).setmUICrl(uiController);
            pages.get(i).setmIndex(i);
            pages.get(i).setFragmentChangeManager(pageNavigator);
        }
        viewPager.setAdapter(new MyFriendPagerAdapter(pages));
        indicator.setPagerChangeCallBack(this);
        indicator.setIndicatorViewParams(viewPager,titles);
        // Restores the tab kept by the controller, defaulting to 0 when there is no controller.
        int mIndex = 0;
        if (uiController != null) {
            mIndex = uiController.getIndex();
        }
        // The first tab is loaded directly here; any other tab is selected through the indicator
        // instead.
        if(mIndex == 0){
            pages.get(0).loadIfNeeded();
        } else {
            indicator.setIndex(mIndex);
        }
    }


    @Override
    public void onIdle() {

    }

    @Override
    public void release() {
        super.release();
        for(BasePullRefreshView basePullRefreshView:pages)
        {
            basePullRefreshView.loadData();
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
        if(uiController != null){
            uiController.clearData();
        }
        return false;
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    @Override
    protected List<Integer> getEventIds() {
        // Event ids whose messages onActionMessage forwards to the pages.
        List<Integer> keys = new ArrayList<>();
        keys.add(1131);
        keys.add(1132);
        keys.add(1133);
        keys.add(1134);
        keys.add(1135);
        keys.add(1136);
        keys.add(1137);
        keys.add(1138);
        return keys;
    }

    @Override
    protected void onActionMessage(EActionMessage message) {
        // Every page receives every message; no filtering by tab happens here.
        for(BasePullRefreshView basePullRefreshView:pages)
        {
            basePullRefreshView.onActionMessage(message);
        }
    }

    private void showPage(int param){
        if (uiController != null){
            // Requests still running for the previous tab are cancelled before the new index is
            // stored.
            uiController.cancelRequests();
            uiController.setIndex(param);
        }
        for(BasePullRefreshView basePullRefreshView:pages)
        {
            basePullRefreshView.setShowViewIndex(param);
        }
    }

    @Override
    public void onDestroy() {
        // Nulled before the base teardown, so later calls that check uiController skip it.
        uiController = null;

        super.onDestroy();
    }

    @Override
    public void onTabSelected(int position) {
        showPage(position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }
}
