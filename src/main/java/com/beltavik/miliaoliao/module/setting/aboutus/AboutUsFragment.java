/*
 * Shows a static about page. initView inflates the layout, routes the title-bar back button to
 * pageNavigator.back() through onClick and fills the version row from getVersionName. The page
 * creates no UI controller and subscribes to no event ids, and its lifecycle and network hooks are
 * empty, so nothing on it changes after initView.
 */
package com.beltavik.miliaoliao.module.setting.aboutus;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.List;

/**
 * 关于页面
 */
public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public BaseUIClr createUiModel() {
        // Returns null because the page sends no requests and so has no model to build.
        return null;
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup parent) {
        rootView = inflater.inflate(R.layout.setting_about_us_fragment, parent, false);// 动态加载
        rootView.findViewById(R.id.titlebar_left_btn).setOnClickListener(this);
        TextView title = (TextView) rootView.findViewById(R.id.titlebar_title);
        title.setText(R.string.setting_info_about_us_title);

        TextView versionTv = (TextView) rootView.findViewById(R.id.setting_info_itme_version);
        versionTv.setText(getVersionName());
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
    public void onMemoryTrim(int trimCount) {

    }

    @Override
    protected List<Integer> getEventIds() {
        // Null rather than an empty list; the page listens for no event ids, which matches the
        // empty onActionMessage.
        return null;
    }

    @Override
    protected void onActionMessage(EActionMessage message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_btn:
                pageNavigator.back();
                break;
            default:
                break;
        }
    }

    /**
     * 获取软件版本名称
     */
    public String getVersionName() {
        // Reads this app's own PackageInfo with flags 0 and prefixes its versionName with V, so
        // versionName 2.3.1 displays as V2.3.1.
        String verName = null;
        PackageManager packageManager = activity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            verName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup leaves verName null, and that case and an empty versionName both give an
        // empty string, so the bare prefix V is never shown.
        if (verName != null) {
            return TextUtils.isEmpty(verName) ? "" :"V"+verName;
        } else {
            return "";
        }

    }

}
