/*
 * Shows the welcome guide. initView lists three page images, converts the indicator dot sizes from
 * dip to pixels, and sets up a MultiplexTagViewPager with a WelcomePageCallback. The callback
 * fills each page from this fragment's fields, and the last page's button continues through
 * GuideButtonClickListener.
 */
package com.beltavik.miliaoliao.module.welcome;

import android.view.View;
import android.view.ViewGroup;

import com.beltavik.miliaoliao.R;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.DeviceInfo;

import widget.viewPager.MultiplexTagViewPager;

public class WelcomeFragment extends BaseFragment implements View.OnClickListener {
    MultiplexTagViewPager viewPager;
    /**
     * Page order follows this list. Its size sets the number of dots and decides which page counts
     * as the last one.
     */
    List<Integer> imageIds;

    /**
     * Dot size and padding in pixels, which WelcomePageCallback reads for every page.
     */
    int dotWidth;
    int dotHeight;
    int dotDefaultRes;
    int dotSelectedRes;
    int dotPaddingLeft;
    int dotPaddingTop;
    int dotPaddingRight;
    int dotPaddingBottom;

    @Override
    public BaseUIClr createUiModel() {
        return null;
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {
        pageName = "WelcomeFragment";
        rootView = inflater.inflate(R.layout.welcome_fragment, container, false);
        imageIds = new ArrayList<>();
        imageIds.add(R.mipmap.welcome_0);
        imageIds.add(R.mipmap.welcome_1);
        imageIds.add(R.mipmap.welcome_2);
        // Dots are 16 by 8 dip with 4 dip of left and right padding, converted to pixels for this
        // device.
        dotWidth = DeviceInfo.applyDipToPx(activity, 16.0F);
        dotHeight = DeviceInfo.applyDipToPx(activity, 8.0F);
        dotPaddingLeft = DeviceInfo.applyDipToPx(activity, 4.0F);
        dotPaddingTop = DeviceInfo.applyDipToPx(activity, 0.0F);
        dotPaddingRight = DeviceInfo.applyDipToPx(activity, 4.0F);
        dotPaddingBottom = DeviceInfo.applyDipToPx(activity, 0.0F);
        dotDefaultRes = R.drawable.welcome_def_round;
        dotSelectedRes = R.drawable.welcome_cur_round;
        viewPager = (MultiplexTagViewPager) rootView.findViewById(R.id.bv_id_bannerview);
        viewPager.setNoScroll(false);
        // The callback reads the image list and dot fields, so they are filled before the pager is
        // configured.
        viewPager.setViewPagerCallBack(new WelcomePageCallback(this));
        // Passes the image count, 3 here, along with the per-page layout.
        viewPager.setup(MultiplexTagViewPager.Style.NOT, R.layout.welcome_fragment_item_view, imageIds.size());
    }

    /**
     * This and the remaining lifecycle, network and event hooks do nothing on this page.
     */
    @Override
    public void onPrepare() {

    }

    @Override
    public void onIdle() {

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
    protected List<Integer> getEventIds() {
        return null;
    }

    @Override
    protected void onActionMessage(EActionMessage msg) {

    }

    @Override
    public void onClick(View v) {

    }

}
