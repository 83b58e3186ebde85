/*
 * Screen showing two week-card price pages in a pager that cannot be swiped, switched through an
 * indicator. onIdle asks the WeekCardUICtrl to request prices and shows a waiting dialog. The
 * controller then calls showPrices on the UI thread with the parsed data and posts key 1421 back,
 * which onActionMessage uses to dismiss the dialog and forward to each page. Switching tabs
 * rebinds the chosen page from the controller's cache. shouldRefresh and release both stop the
 * controller and close the dialog.
 */
package com.beltavik.miliaoliao.module.weekcard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.weekcard.adapter.WeekCardPagerAdapter;
import com.beltavik.miliaoliao.module.weekcard.data.WeekCardMapData;
import com.beltavik.miliaoliao.widget.IndicatorView;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.ViewUtils;

import widget.WaitingDialog.WaitingDialog;
import widget.viewPager.NoScrollViewPager;

public class WeekCardFragment extends BaseFragment implements
        View.OnClickListener {

    private NoScrollViewPager viewPager;
    private IndicatorView indicatorView;
    private List<String> titles;
    /**
     * Package-private so PagerChangeListener can reach it; the element at index i was built with
     * cardType i.
     */
    List<WeekCardView> cardViews;

    /**
     * Returns the WeekCardUICtrl, which keeps this fragment so it can call showPrices back; the
     * casts of uiModel below expect this type.
     */
    @Override
    public BaseUIClr createUiModel() {
        return this.createController();
    }


    public WeekCardUICtrl createController() {
        return new WeekCardUICtrl(activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {
        // Any exception is printed and swallowed, leaving later views unset; onActionMessage
        // checks cardViews for null for this reason.
        try {
            this.rootView = this.inflater.inflate(R.layout.week_card_fragment, container, false);
            // Created here so that onIdle can show it and the response handlers can dismiss it.
            this.loadingDialog = new WaitingDialog(this.activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
            TextView title = (TextView) rootView.findViewById(R.id.titlebar_title);
            if (title != null) {
                title.setText("周卡聊天包");
            }
            View backBtn=rootView.findViewById(R.id.titlebar_left_btn);
            if (backBtn!=null) {
                backBtn.setOnClickListener(this);
            }
            // Must run after rootView is inflated, because it looks views up in it.
            onClose();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * 初始化周卡页面与指示器
     */
    private void onClose() {
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.week_card_viewpager);
        indicatorView = (IndicatorView) rootView.findViewById(R.id.week_card_indicator);
        titles = new ArrayList<>();
        titles.add("绿钻卡");
        titles.add("黄钻卡");
        cardViews = new ArrayList<>();
        // One page per title, so two pages: cardType 0 gets the green adapter and 1 gets the
        // yellow one.
        for (int i = 0; i < titles.size(); i++) {
            WeekCardView view = new WeekCardView(activity, i);
            cardViews.add(view);
        }

        viewPager.setAdapter(new WeekCardPagerAdapter(cardViews));
        // The callback rebinds a page from cached data each time a tab is selected.
        indicatorView.setPagerChangeCallBack(new PagerChangeListener(this));
        indicatorView.setIndicatorViewParams(viewPager, titles);
    }


    @Override
    public void onIdle() {
        // When uiModel is null, neither the request nor the dialog happens.
        if (uiModel != null) {
            ((WeekCardUICtrl) uiModel).requestWeekCard();
            ViewUtils.showDialog(loadingDialog);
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
        // Stops the controller and closes the dialog before returning false.
        stopLoading();
        ViewUtils.dismissDialog(loadingDialog);
        return false;
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    @Override
    protected List<Integer> getEventIds() {
        List<Integer> keys = new ArrayList<>();
        // 1421 is the same key the controller requests under and posts back after every response.
        keys.add(Integer.valueOf(1421));
        return keys;
    }

    @Override
    protected void onActionMessage(EActionMessage message) {
        try {
            // The dialog is dismissed first, whether the response succeeded or failed, because the
            // controller posts on both.
            ViewUtils.dismissDialog(loadingDialog);
            if (cardViews!=null) {
                // Each of the two pages receives the same message.
                for(WeekCardView view:cardViews){
                    view.handleMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void release() {
        // The controller is stopped and the dialog closed before the base release runs.
        stopLoading();
        ViewUtils.dismissDialog(loadingDialog);
        super.release();

    }

    /**
     * Needs at least two pages, with index 0 green and 1 yellow; a null cardViews or mapData
     * throws and is only printed.
     */
    public void showPrices(WeekCardMapData mapData) {
        try {
            cardViews.get(0).bindData(mapData.getGreenPrice());
            cardViews.get(1).bindData(mapData.getYellowPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_btn:
                // The title-bar back button is the only click this fragment handles.
                pageNavigator.goBack();
                break;
            default:break;
        }
    }


    /**
     * Casts uiModel to WeekCardUICtrl; nothing happens when it is null.
     */
    private void stopLoading() {
        if (uiModel != null) {
            ((WeekCardUICtrl) uiModel).stop();
        }
    }


}
