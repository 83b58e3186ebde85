/*
 * Lets the user enter an invite code and submit it. initView inflates the layout and calls
 * onClose, which binds the input and save button and attaches an InviteSaveClickListener. That
 * listener validates the text, disables the button and calls submitInviteCode, which shows the
 * loading dialog and asks InviteCodeFillUIClr to send the request. The controller reposts the
 * reply under key 1285, which getEventIds subscribes to, and onActionMessage re-enables the
 * button, reports the result and goes back on success.
 */
package com.beltavik.miliaoliao.module.setting.invite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import com.beltavik.miliaoliao.tools.ActionMessageHelper;
import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

/**
 * 邀请码填写页面
 */

public class InviteCodeFillFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Disabled by the save listener before submitting and re-enabled when the 1285 reply arrives,
     * which blocks a second submit while one is pending.
     */
    TextView saveButton;//保存


    EditText inviteCodeInput;

    @Override
    public BaseUIClr createUiModel() {
        // Delegates to createUIClr so uiModel is an InviteCodeFillUIClr; submitInviteCode,
        // onDestroy and release all cast uiModel to that type.
        return createUIClr();
    }

    public InviteCodeFillUIClr createUIClr() {
        return new InviteCodeFillUIClr(activity);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup parent) {
        rootView = inflater.inflate(R.layout.setting_invite_fragment, parent, false);// 动态加载
        rootView.findViewById(R.id.titlebar_left_btn).setOnClickListener(this);
        TextView title = (TextView) rootView.findViewById(R.id.titlebar_title);
        title.setText(R.string.setting_info_invite);
        onClose();
    }

    /**
     * Binds inviteCodeInput and saveButton and relabels the save button; if the save button is
     * missing, it gets no click listener, and any exception here is printed and not rethrown.
     */
    private void onClose() {
        try {
            inviteCodeInput = (EditText) rootView.findViewById(R.id.invitation_input);
            saveButton = (TextView) rootView.findViewById(R.id.invitation_save);

            if (saveButton != null) {
                saveButton.setText("确定");
                saveButton.setOnClickListener(new InviteSaveClickListener(InviteCodeFillFragment.this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交邀请码
     */
    void submitInviteCode(String code) {
        // With no controller, nothing is shown or sent.
        if (uiModel != null) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }

            ((InviteCodeFillUIClr) uiModel).requestInviteCode(code);
        }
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
        // Must match the key InviteCodeFillUIClr uses when it sends the request and when it
        // reposts the reply.
        List<Integer> keys = new ArrayList<>();

        // 邀请码填写
        keys.add(1285);

        return keys;
    }

    @Override
    protected void onActionMessage(EActionMessage message) {
        if (message != null) {
            VolleyMessageData messageData = (VolleyMessageData) message.getObj();
            if (messageData != null) {
                // The loading dialog is dismissed for every non-null message, before the key is
                // checked.
                ViewUtils.dismissDialog(loadingDialog);
                switch (messageData.getKey()) {
                    case 1285:
                        // Re-enabled whether or not the request succeeded, so the user can retry
                        // after a failure.
                        saveButton.setEnabled(true);
                        // handleResult decides success; on failure, the page stays open with the
                        // button restored.
                        boolean res = ActionMessageHelper.handleResult(message,activity);
                        if(res) {
                            ToastUtils.showToast(activity, "邀请码填写成功");
                            pageNavigator.back();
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
            ((InviteCodeFillUIClr) uiModel).release();
        }
        super.onDestroy();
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

    @Override
    public void release() {
        if (uiModel != null) {
            ((InviteCodeFillUIClr) uiModel).release();
        }
        super.release();
    }
}
