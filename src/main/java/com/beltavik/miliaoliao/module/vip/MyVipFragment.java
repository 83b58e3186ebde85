/*
 * Hosts the VIP center page: price rows between a header holding a scrolling recharge feed and a
 * footer, all filled by bindVipData. initView builds the layout, waiting dialog and title bar,
 * then initViews attaches the header, footer and adapter, and onIdle asks the VipUIClr model for
 * data. A row's pay tap opens the item's action URL in a web page. Leaving by the back button or
 * key goes through handleBack, which can show an advert dialog first. shouldRefresh and release
 * stop the model, the feed and that dialog.
 */
package com.beltavik.miliaoliao.module.vip;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.vip.data.VipData;
import com.beltavik.miliaoliao.module.vip.data.VipItemData;
import com.beltavik.miliaoliao.publicmodule.web.advert.AdvertDialog;
import com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave.WebSingleSaveUIClr;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import widget.WaitingDialog.WaitingDialog;
import widget.autoScrollList.AutoScrollListView;

public class MyVipFragment extends BaseFragment implements View.OnClickListener {
    private ListView listView;
    private MyVipAdapter adapter;

    private TextView headerTitle;
    private TextView headerInfo;
    private TextView footerTitle;
    private TextView footerInfo;

    private AutoScrollListView autoScrollList;

    /**
     * Set only by bindVipData; while it is empty, handleBack leaves the page directly.
     */
    String vipBuyUrl;

    /**
     * Kept so stopPlaybackAndDismiss can close it.
     */
    AdvertDialog advertDialog;

    @Override
    public BaseUIClr createUiModel() {
        return createUiClr();
    }

    public VipUIClr createUiClr() {
        return new VipUIClr(activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup b) {
        pageName = MyVipFragment.this.getClass().getSimpleName();

        rootView = inflater.inflate(R.layout.my_vip_fragmnet, b, false);

        loadingDialog = new WaitingDialog(
                activity,
                WaitingDialog.WaitDialogType.Dialog_OnlyWaiting,
                null,
                null,
                0,
                null,
                null,
                null
        );

        TextView titleView = (TextView) rootView.findViewById(R.id.titlebar_title);
        // The title and back views are null-checked, so a layout without them still loads.
        if (titleView != null) {
            titleView.setText("VIP中心");
        }

        View back = rootView.findViewById(R.id.titlebar_left_btn);
        if (back != null) {
            back.setOnClickListener(this);
        }

        initViews();
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_vip);

        // The header and footer are added before setAdapter and bound at once, so bindVipData
        // finds their text views.
        View head = createHeaderView();
        if (head != null) {
            listView.addHeaderView(head);
            bindHeader(head);
        }

        // onClose only inflates the footer layout and returns null if that fails, in which case no
        // footer is added.
        View footer = onClose();
        if (footer != null) {
            listView.addFooterView(footer);

            bindFooter(footer);
        }

        adapter = new MyVipAdapter(activity);
        adapter.setPayListener(new FragmentPayListener());
        listView.setAdapter(adapter);
    }

    private class FragmentPayListener implements MyVipAdapter.VipPayListener {
        @Override
        public void onPayClick(int index, VipItemData data) {
            // Passes the item's action URL, a fixed title string, and the page manager taken from
            // AppState.activity.
            WebSingleSaveUIClr.startWebSingleSave(
                    activity,
                    data.getActionUrl(),
                    "选择支付方式",
                    false,
                    AppState.activity.pageManager);
        }
    }

    private void bindFooter(View footer) {
        footerTitle = (TextView) footer.findViewById(R.id.tv_id_title);
        footerInfo = (TextView) footer.findViewById(R.id.tv_id_info);
    }

    // 处理头部
    private void bindHeader(View view) {
        // 实例滚动列表
        autoScrollList = (AutoScrollListView) view.findViewById(R.id.vip_aslv_id_text_link);
        headerTitle = (TextView) view.findViewById(R.id.tv_id_title);
        headerInfo = (TextView) view.findViewById(R.id.tv_id_info);
    }

    private View createHeaderView() {
        View view = null;
        try {
            view = inflater.inflate(R.layout.vip_buy_fragment_head, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View onClose() {
        View view = null;
        try {
            view = inflater.inflate(R.layout.vip_buy_fragment_footer, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onIdle() {
        // Requests data through the VipUIClr made in createUiClr; nothing happens while no model
        // exists.
        if (uiModel != null) {
            ((VipUIClr) uiModel).requestVipData();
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
        // Stops the model, pauses the feed and closes any advert dialog, then returns false.
        stopPlaybackAndDismiss();
        return false;
    }

    private void stopPlaybackAndDismiss() {
        if (uiModel != null) {
            ((VipUIClr) uiModel).stop();
        }

        // autoScrollList stays null until the header has been bound.
        if (autoScrollList != null) {
            autoScrollList.pause();
        }

        if (advertDialog != null) {
            advertDialog.dismiss();
        }
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    @Override
    protected List<Integer> getEventIds() {
        // Subscribes to event id 1411, while onActionMessage ignores every message.
        return new ArrayList<Integer>() {
            {
                add(1411);
            }
        };
    }

    @Override
    protected void onActionMessage(EActionMessage message) {

    }

    @Override
    public void release() {
        stopPlaybackAndDismiss();
        super.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_btn:
                // 退出
                handleBack();
                break;
        }
    }

    public void bindVipData(VipData vipData) {
        try {
            // Stored for handleBack, so once data with a non-empty URL arrives, going back shows
            // the advert dialog instead of leaving.
            vipBuyUrl = vipData.getVipBuyUrl();
            if (headerTitle != null) {
                headerTitle.setText(vipData.getVipInfo1());
            }

            if (headerInfo != null) {
                headerInfo.setText(vipData.getVipInfo2());
            }

            if (footerTitle != null) {
                footerTitle.setText(vipData.getVipInfo3());
            }

            if (footerInfo != null) {
                footerInfo.setText(vipData.getVipInfo4());
            }

            if (adapter != null) {
                // A null price list leaves the current rows as they were instead of clearing them.
                if (vipData.getPrices() != null) {
                    adapter.setItems(vipData.getPrices());
                }
            }

            // The scrolling feed is shown and started only when recharge info has entries;
            // otherwise it is hidden.
            if (vipData.getRechargeInfo() != null && vipData.getRechargeInfo().size() > 0) {
                autoScrollList.setVisibility(View.VISIBLE);
                autoScrollList.setData(vipData.getRechargeInfo());
                autoScrollList.startAutoScroll(2, 100);
            } else {
                autoScrollList.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean interceptKey(KeyEvent event) {
        boolean handled = false;

        // Only the first down event of a back press runs handleBack; repeats and other keys go to
        // the base class. After handleBack the method still returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            handleBack();
            handled = false;
        } else {
            handled = super.interceptKey(event);
        }

        return handled;
    }

    private void handleBack() {
        try {
            // With a buy URL, an advert dialog is built with a VipAdvertListener for this fragment
            // and shown; without one, the page navigates back at once.
            if (!TextUtils.isEmpty(vipBuyUrl)) {
                advertDialog = new AdvertDialog(activity, vipBuyUrl);
                advertDialog.setListener(new VipAdvertListener(this));
                advertDialog.show();
                // 显示对话框
            } else {
                // 退出
                pageNavigator.goBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
