/*
 * Fragment for a two-tab settings screen: a disturb tab and a stealth tab in a non-swiping pager
 * with a title indicator. Its controller, built through createUiModel, sends the network requests;
 * list results come back through setData, which hands one data block to each page in order. Action
 * messages for keys 1381 to 1384 are fanned out to both pages, and a loading dialog is shown while
 * the list request runs and dismissed on any reply, refresh or release. initView must run before
 * onIdle and setData, since it creates the dialog, the pages and the pager.
 */
package com.beltavik.miliaoliao.module.dotdisturb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dotdisturb.data.DotDisturbData;
import com.beltavik.miliaoliao.widget.IndicatorView;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.ViewUtils;

import widget.WaitingDialog.WaitingDialog;
import widget.viewPager.NoScrollViewPager;

public class DotDisturbSetFragment extends BaseFragment implements View.OnClickListener {
    private IndicatorView indicator;
    private NoScrollViewPager viewPager;
    private List<String> titles;
    private List<BasePageView> pages;

    @Override
    public BaseUIClr createUiModel() {
        return createUICtrl();
    }

    public DotDisturbUICtrl createUICtrl() {
        // The activity and this fragment are passed so the controller can post results back to the
        // UI thread and call setData.
        return new DotDisturbUICtrl(activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup parent) {
        try {
            rootView = inflater.inflate(R.layout.dot_disturb_fragment, parent, false);
            loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting,
                    null, null, 0, null, null, null);

            TextView textView = (TextView) rootView.findViewById(R.id.titlebar_title);
            if (textView != null) {
                textView.setText(getResources().getString(R.string.dot_disturb_title));
            }

            View closeView = rootView.findViewById(R.id.titlebar_left_btn);
            if (closeView != null) {
                closeView.setOnClickListener(this);
            }

            // onClose builds the pager, indicator and both pages here; it is only reached if
            // inflation and the title bar lookups did not throw.
            onClose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onClose() {
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.dot_disturb_viewpager);
        indicator = (IndicatorView) rootView.findViewById(R.id.dot_disturb_indicator);
        titles = new ArrayList<>();
        titles.add("勿扰设置");
        titles.add("隐身设置");
        pages = new ArrayList<>();
        // Page order matters: index 0 is the disturb view and index 1 the stealth view, matching
        // the order setData pairs them with list entries.
        DisturbSetView disturbSetView = new DisturbSetView(activity, (DotDisturbUICtrl) uiModel);
        StealthSetView stealthSetView = new StealthSetView(activity, (DotDisturbUICtrl) uiModel);
        pages.add(disturbSetView);
        pages.add(stealthSetView);
        // A limit of 2 keeps both pages attached at all times, so each can receive messages and
        // data even when off screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new DotDisturbPagerAdapter(pages));
        indicator.setIndicatorViewParams(viewPager, titles);
        // Each page gets the same controller again after construction, so all pages share one
        // controller instance.
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setmUIClr((DotDisturbUICtrl) uiModel);
        }
    }

    /**
     * Starts loading the settings list once the fragment is idle; the dialog stays up until a
     * message arrives or the fragment refreshes or is released.
     */
    @Override
    public void onIdle() {
        if (uiModel != null) {
            ((DotDisturbUICtrl) uiModel).requestList();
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

    /**
     * Cancels in-flight requests and hides the dialog, then reports that no refresh is needed.
     */
    @Override
    public boolean shouldRefresh() {
        stopRequests();
        ViewUtils.dismissDialog(loadingDialog);
        return false;
    }

    @Override
    public void onMemoryTrim(int level) {
    }

    /**
     * These are the same keys the controller handles: 1381 for the list, 1382 for the global
     * setting and 1383/1384 for per-user switches.
     */
    @Override
    protected List<Integer> getEventIds() {
        List<Integer> keys = new ArrayList<>();
        keys.add(1381);
        keys.add(1382);
        keys.add(1383);
        keys.add(1384);
        return keys;
    }

    @Override
    protected void onActionMessage(EActionMessage msg) {
        // Any matching message dismisses the loading dialog, even when it is not the list reply.
        try {
            ViewUtils.dismissDialog(loadingDialog);
            if (pages != null) {
                // Every page receives every message; each page decides by key which ones it acts
                // on.
                for (BasePageView pageView : pages) {
                    pageView.handleMessage(msg);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void release() {
        stopRequests();
        ViewUtils.dismissDialog(loadingDialog);
        super.release();
    }

    /**
     * Binds list element i to page i. With a list of one entry, page 0 is bound and the lookup for
     * page 1 throws, which the catch absorbs, so only the disturb page updates.
     */
    public void setData(List<DotDisturbData> list) {
        try {
            for (int i = 0; i < pages.size(); i++) {
                pages.get(i).bindData(list.get(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title bar's left button navigates back through the page navigator.
            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                break;
        }
    }

    /**
     * Does nothing if the controller has not been created yet.
     */
    private void stopRequests() {
        if (uiModel != null) {
            ((DotDisturbUICtrl) uiModel).cancelRequests();
        }
    }
}
