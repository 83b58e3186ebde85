/*
 * Builds the settings screen and routes its clicks to the SettingUIClr controller made in
 * createUiModel. initView wires rows for cache clearing, update check, invite code, contact,
 * do-not-disturb and logout; the invite and disturb rows start hidden until updateStatus shows
 * them from the server's settings map. onIdle refreshes the cache size text and asks the
 * controller for that map. The controller reposts its replies here as events 1282 and 1281, which
 * close the loading dialog. The disturb switch records the user's last choice in disturbOpen so
 * the 1281 reply can keep or revert it.
 */
package com.beltavik.miliaoliao.module.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;
import com.beltavik.miliaoliao.tools.CacheManager;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tools.utils.ViewUtils;
import tools.utils.span.SpanTextUtils;

import widget.Switcher;
import widget.WaitingDialog.WaitingDialog;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout inviteLayout;
    private RelativeLayout contactLayout;
    private RelativeLayout disturbLayout;
    private TextView contactContentView;
    private TextView cacheSizeView;
    private TextView agreementView;
    private Switcher disturbSwitch;
    /**
     * Last value the user picked on the disturb switch; stays null until the switch first fires,
     * and onActionMessage unboxes it when event 1281 arrives.
     */
    private Boolean disturbOpen;

    @Override
    public BaseUIClr createUiModel() {
        return newUIClr();
    }

    public SettingUIClr newUIClr() {
        return new SettingUIClr(activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {
        // Any failure while inflating or wiring views is printed and swallowed, so the views may
        // be only partly set up.
        try {
            rootView = inflater.inflate(R.layout.setting_center_fragment, container, false);
            rootView.findViewById(R.id.titlebar_left_btn).setOnClickListener(this);

            ((TextView) rootView.findViewById(R.id.titlebar_title)).setText(R.string.setting_info_title);

            // Dismissed in onActionMessage whenever a reply carries message data.
            loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);

            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // The rows share child ids (name, content, arrow, switch), so each child is looked up
        // inside its own row rather than from rootView.
        RelativeLayout clearCacheLayout = rootView.findViewById(R.id.setting_main_fragment_clear);
        clearCacheLayout.setOnClickListener(this);
        clearCacheLayout.findViewById(R.id.setting_info_itme_iv_next).setVisibility(View.GONE);
        ((TextView) clearCacheLayout.findViewById(R.id.setting_info_itme_tv_name)).setText(R.string.setting_info_clear_memory);
        cacheSizeView = (TextView) clearCacheLayout.findViewById(R.id.setting_info_itme_tv_content);

        disturbLayout = rootView.findViewById(R.id.setting_main_fragment_disturb);
        // Stays hidden until updateStatus sees anchor equal to 1.
        disturbLayout.setVisibility(View.GONE);
        disturbLayout.findViewById(R.id.setting_info_itme_iv_next).setVisibility(View.GONE);
        ((TextView) disturbLayout.findViewById(R.id.setting_info_itme_tv_name)).setText(R.string.setting_info_distrub);
        disturbSwitch = (Switcher) disturbLayout.findViewById(R.id.setting_info_itme_switch);
        disturbSwitch.setVisibility(View.VISIBLE);
        // Each toggle sends the new value to the server through the controller.
        disturbSwitch.setSwitchListener(new DisturbSwitchListener());

        inviteLayout = rootView.findViewById(R.id.setting_main_fragment_invite);
        // Stays hidden until updateStatus sees showInviteStatus equal to 1.
        inviteLayout.setVisibility(View.GONE);
        inviteLayout.setOnClickListener(this);
        ((TextView) inviteLayout.findViewById(R.id.setting_info_itme_tv_name)).setText(R.string.setting_info_invite);

        RelativeLayout updateLayout = rootView.findViewById(R.id.setting_main_fragment_update);
        updateLayout.setOnClickListener(this);
        ((TextView) updateLayout.findViewById(R.id.setting_info_itme_tv_name)).setText(R.string.setting_info_update);
        updateLayout.findViewById(R.id.setting_info_itme_iv_next).setVisibility(View.GONE);

        contactLayout = rootView.findViewById(R.id.setting_main_fragment_contact);
        ((TextView) contactLayout.findViewById(R.id.setting_info_itme_tv_name)).setText(R.string.setting_info_contact);
        contactContentView = (TextView) contactLayout.findViewById(R.id.setting_info_itme_tv_content);
        contactLayout.findViewById(R.id.setting_info_itme_iv_next).setVisibility(View.GONE);

        TextView exitTextView = rootView.findViewById(R.id.setting_user_info_exit);
        exitTextView.setText(R.string.setting_info_user_exit);
        exitTextView.setOnClickListener(this);

        agreementView = rootView.findViewById(R.id.setting_user_agreement);
        initAgreementText();
    }

    /**
     * The three lists are index-aligned: pieces 0 and 2 are blue and clickable through
     * UserAgreementListener, piece 1 is black and ignored on click; all are size 16.
     */
    private void initAgreementText() {
        List<String> texts = new ArrayList<String>();
        List<Integer> colors = new ArrayList<Integer>();
        List<Float> sizes = new ArrayList<Float>();
        texts.add(getResources().getString(R.string.bind_mobile_info2));
        texts.add(getResources().getString(R.string.bind_mobile_info3));
        texts.add(getResources().getString(R.string.bind_mobile_info4));
        colors.add(getResources().getColor(R.color.color_text_blue4));
        colors.add(getResources().getColor(R.color.color_text_black));
        colors.add(getResources().getColor(R.color.color_text_blue4));
        sizes.add(16f);
        sizes.add(16f);
        sizes.add(16f);
        SpanTextUtils.setSpanText(activity, agreementView, texts, colors, sizes, new UserAgreementListener(this));
    }

    @Override
    public void onIdle() {
        // Cache size is re-read locally on each idle, then the settings request goes out; its map
        // reaches updateStatus through the controller.
        updateCacheSize();
        if (uiModel != null) {
            ((SettingUIClr) uiModel).requestUserInfo();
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
        return false;
    }

    @Override
    public void onMemoryTrim(int level) {
    }

    @Override
    protected List<Integer> getEventIds() {
        List<Integer> eventIds = new ArrayList<>();
        // Same two ids the controller handles: 1282 is the settings reply, 1281 the disturb reply;
        // the controller reposts each one here.
        eventIds.add(1282);
        eventIds.add(1281);
        return eventIds;
    }

    @Override
    protected void onActionMessage(EActionMessage eActionMessage) {
        if (eActionMessage == null)
            return;
        VolleyMessageData message = (VolleyMessageData) eActionMessage.getObj();
        if (message == null)
            return;
        // Closed before the key is checked, so any reply, success or error, ends the waiting
        // state.
        ViewUtils.dismissDialog(loadingDialog);
        switch (message.getKey()) {
            case 1282: {
                // Only generic result handling; the row updates for this reply come through
                // ShowUserInfoRunnable instead.
                ActionMessageHelper.handleActionMessage(eActionMessage, activity);
            }
            break;
            case 1281: {
                // When the helper returns true the switch keeps the user's choice; otherwise it
                // flips back, e.g. the user turned it on (disturbOpen true), the helper returns
                // false, and the switch is set to off.
                if (ActionMessageHelper.handleActionMessage(eActionMessage, activity)) {
                    if (disturbSwitch != null) {
                        disturbSwitch.setIsOpen(disturbOpen);
                    }
                } else {
                    if (disturbSwitch != null) {
                        disturbSwitch.setIsOpen(!disturbOpen);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The controller is cleaned up before the base class tears the fragment down.
        if (uiModel != null) {
            ((SettingUIClr) uiModel).onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                break;
            case R.id.setting_main_fragment_clear:
                // 清除缓存
                if (uiModel != null) {
                    ((SettingUIClr) uiModel).showClearCacheDialog();
                }
                break;
            case R.id.setting_main_fragment_invite:
                if (uiModel != null) {
                    ((SettingUIClr) uiModel).openInviteCode(pageNavigator);
                }
                break;
            case R.id.setting_main_fragment_update:
                if (uiModel != null) {
                    ((SettingUIClr) uiModel).checkUpdate(pageNavigator);
                }
                break;
            case R.id.setting_user_info_exit:
                onExitClicked();
                break;
        }
    }

    /**
     * 清除缓存
     */
    public void onClose() {
        // Called by ClearCacheConfirmListener after confirmation; writes the fixed text "0.0M"
        // instead of measuring the cache again.
        CacheManager.getInstance().clearCache(activity);
        if (cacheSizeView != null) {
            cacheSizeView.setText("0.0M");
        }
    }

    /**
     * A null or empty size string from CacheManager falls back to "0.0M".
     */
    private void updateCacheSize() {
        if (cacheSizeView != null) {
            String cachSize = CacheManager.getInstance().getCacheSize(activity);
            if (!TextUtils.isEmpty(cachSize)) {
                cacheSizeView.setText(cachSize);
            } else {
                cacheSizeView.setText("0.0M");
            }
        }
    }

    /**
     * 退出登录
     */
    private void onExitClicked() {
        if (uiModel != null) {
            ((SettingUIClr) uiModel).showLogoutDialog(pageNavigator);
        }
    }

    /**
     * Runs on the UI thread via ShowUserInfoRunnable. The three int keys are cast from Integer, so
     * a missing key or a non-Integer value throws, and the catch then skips every later update in
     * this method.
     */
    public void updateStatus(Map map) {
        try {
            int status = (Integer) map.get("showInviteStatus");
            int disturb = (Integer) map.get("disturb");
            int anchor = (Integer) map.get("anchor");
            inviteLayout.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
            disturbLayout.setVisibility(anchor == 1 ? View.VISIBLE : View.GONE);
            disturbSwitch.setIsOpen(disturb == 1);
            String contact = (String) map.get("contact");
            // An empty or absent contact hides the whole contact row.
            if (!TextUtils.isEmpty(contact)) {
                contactLayout.setVisibility(View.VISIBLE);
                contactContentView.setText(contact);
            } else {
                contactLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Any open dialog is closed before the base release runs.
        dismissDialog();
        super.release();
    }

    private void dismissDialog() {
        if (uiModel != null) {
            ((SettingUIClr) uiModel).dismissDialog();
        }
    }

    /**
     * Stores the choice before sending so the 1281 reply can confirm or revert it; on maps to 1
     * and off to 0.
     */
    private class DisturbSwitchListener implements Switcher.OnSwitchListener {
        @Override
        public void onSwitch(boolean isOpen) {
            disturbOpen = isOpen;
            if (uiModel != null) {
                ((SettingUIClr) uiModel).setDisturb(isOpen ? 1 : 0);
            }
        }
    }
}
