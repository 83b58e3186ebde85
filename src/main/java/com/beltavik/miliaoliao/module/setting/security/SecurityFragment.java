/*
 * Shows the privacy switch, the cache-size row and a tip text. onIdle refreshes the cache size and
 * asks SecurityUIClr to load the privacy status (key 1283). The controller parses the reply and
 * runs showSecurityData on the UI thread, which stores the password and privacy flags and updates
 * the switch, tip and extra layout. Tapping the switch puts it back at once and opens
 * SecurityPswDlg; the entered password goes to verifyPassword (key 1284), and a successful 1284
 * reply dismisses the dialog. Cache clearing happens locally through CacheManager.
 */
package com.beltavik.miliaoliao.module.setting.security;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.setting.security.data.SecurityData;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import com.beltavik.miliaoliao.tools.ActionMessageHelper;
import com.beltavik.miliaoliao.tools.CacheManager;
import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

import widget.Switcher;
import widget.WaitingDialog.WaitingDialog;

/**
 * 隐私和安全页面
 *
 */

public class SecurityFragment extends BaseFragment implements View.OnClickListener {
    private Switcher securitySwitch;
    private TextView cacheSizeText;
    private TextView tipText;
    private LinearLayout needShowLayout;
    /**
     * Kept so that a successful 1284 reply and release can dismiss the open password dialog.
     */
    private SecurityPswDlg pswDialog;
    /**
     * Privacy state as last reported by the server; the switch mirrors it and user taps do not
     * change it.
     */
    private boolean privacyEnabled;
    /**
     * Starts true, so a switch tap before the status reply arrives opens the set-password prompt.
     */
    private boolean hasNoPassword = true;

    @Override
    public BaseUIClr createUiModel() {
        return createUIClr();
    }

    public SecurityUIClr createUIClr() {
        // The controller holds this fragment so UpdateSecurityViewTask can call showSecurityData
        // on it.
        return new SecurityUIClr(activity,this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup parent) {
        rootView = inflater.inflate(R.layout.setting_security_fragment, parent, false);// 动态加载
        rootView.findViewById(R.id.titlebar_left_btn).setOnClickListener(this);
        TextView title = (TextView) rootView.findViewById(R.id.titlebar_title);
        title.setText(R.string.setting_info_security);
        // Assigns a wait-only dialog; the password callbacks show it and onActionMessage dismisses
        // it.
        loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);

        onClose();
    }

    /**
     * Binds the switch row, the optional layout, the cache row and the tip; showSecurityData later
     * writes to securitySwitch, tipText and needShowLayout.
     */
    private void onClose() {

        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.setting_main_fragment_security_switch);
        TextView name = (TextView) layout.findViewById(R.id.setting_info_itme_tv_name);
        name.setText(R.string.setting_info_security);
        securitySwitch = (Switcher) layout.findViewById(R.id.setting_info_itme_switch);
        securitySwitch.setVisibility(View.VISIBLE);
        securitySwitch.setSwitchListener(new SwitchChangeListener());

        needShowLayout = (LinearLayout) rootView.findViewById(R.id.ll_need_show);

        RelativeLayout cacheLayout = (RelativeLayout) rootView.findViewById(R.id.setting_main_fragment_cache);

        cacheLayout.setOnClickListener(this);

        TextView cacheTextView = (TextView) cacheLayout.findViewById(R.id.setting_info_itme_tv_name);
        cacheTextView.setText(R.string.setting_info_clean);
        cacheSizeText = (TextView) cacheLayout.findViewById(R.id.setting_info_itme_tv_content);

        tipText = (TextView) rootView.findViewById(R.id.tv_security_tip);
    }

    @Override
    public void onIdle() {
        // The cache size is read locally on each idle call, while the privacy status is fetched
        // from the server each time.
        refreshCacheSize();
        if (uiModel != null) {
            ((SecurityUIClr) uiModel).loadSecurityStatus();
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
    public void onMemoryTrim(int trimCount) {

    }

    @Override
    protected List<Integer> getEventIds() {
        // Must match the keys in SecurityUIClr.getEventIds, which reposts both replies to this
        // fragment.
        List<Integer> keys = new ArrayList<>();

        // 获取隐私信息
        keys.add(1283);

        // 验证密码
        keys.add(1284);

        return keys;
    }

    @Override
    protected void onActionMessage(EActionMessage message) {
        if (message != null) {
            VolleyMessageData messageData = (VolleyMessageData) message.getObj();
            if (messageData != null) {
                // Dismissed for any non-null message, before the key is checked.
                ViewUtils.dismissDialog(loadingDialog);
                switch (messageData.getKey()) {
                    case 1283:
                        // Only the result check happens here; the view update for 1283 arrives
                        // separately through UpdateSecurityViewTask.
                        ActionMessageHelper.handleResult(message,activity);
                        break;

                    case 1284:
                        // On a failed check, the dialog stays open so the user can try again.
                        if(ActionMessageHelper.handleResult(message,activity) ){
                            if (pswDialog != null) {
                                pswDialog.dismiss();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (uiModel != null) {
            ((SecurityUIClr) uiModel).release();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.titlebar_left_btn:
                pageNavigator.back();
                break;

            case R.id.setting_main_fragment_cache:
                clearCache();
                break;
        }

    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        CacheManager.getInstance().clearCache(activity);
        ToastUtils.showToast(activity, "清理完毕");
        if (cacheSizeText != null) {
            // Set to 0.0M without asking CacheManager again; the next onIdle reads the real size.
            cacheSizeText.setText("0.0M");
        }
    }

    /**
     * 刷新缓存大小
     */
    private void refreshCacheSize() {
        if (cacheSizeText != null) {
            String size = CacheManager.getInstance().getCacheSize(activity);
            // A null or empty size string also displays as 0.0M.
            if (!TextUtils.isEmpty(size)) {
                cacheSizeText.setText(size);
            } else {
                cacheSizeText.setText("0.0M");
            }
        }
    }

    public void showSecurityData(SecurityData securityData) {
        if (securityData != null) {
            // Only status 0 counts as no password; any other value selects the enter-password
            // prompt when the switch is tapped.
            hasNoPassword = (securityData.getPasswordStatus() == 0);// 0=未设置密码，1=已经设置密码

            // Any non-zero privacy status counts as enabled, so 2 would also turn the switch on.
            privacyEnabled = (securityData.getPrivacyStatus() == 0) ? false : true;

            securitySwitch.setIsOpen(privacyEnabled);

            tipText.setText(securityData.getExplain());

            if (privacyEnabled && needShowLayout != null) {
                needShowLayout.setVisibility(View.VISIBLE);
            } else {
                needShowLayout.setVisibility(View.GONE);
            }
        }
    }

    class SwitchChangeListener implements Switcher.OnSwitchListener {
        /**
         * Exposed so the password callbacks can reach the fragment's loadingDialog and uiModel.
         */
        final SecurityFragment fragment = SecurityFragment.this;

        @Override
        public void onSwitch(boolean isChecked) {
            // Puts the switch back to its state before the tap, so it keeps showing the value from
            // showSecurityData until the server reports a change.
            securitySwitch.setIsOpen(!isChecked);// 开关控件修改状态不生效

            // The flag chooses the prompt text and callback; both callbacks send the entered
            // password to verifyPassword.
            if (hasNoPassword) {// 跳转到设置密码对话框
                pswDialog = SecurityPswDlg.show(activity, "设置密码(6-15位数字或者字母)", new SwitchPasswordSetListener(this));
            } else {
                pswDialog = SecurityPswDlg.show(activity, "请输入密码", new SwitchPasswordVerifyListener(this));
            }

        }
    }

    @Override
    public void release() {
        if (uiModel != null) {
            ((SecurityUIClr) uiModel).release();
        }
        // Closes any open password dialog so it does not outlive the page.
        if (pswDialog != null) {
            pswDialog.dismiss();
        }
        super.release();
    }
}
