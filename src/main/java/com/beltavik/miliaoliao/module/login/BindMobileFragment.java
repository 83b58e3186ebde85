/*
 * Lets a user bind a phone number. Typing a valid number enables the get-code button; a tap asks
 * the controller for an SMS code and starts a 60-second countdown, and the sure button validates
 * both fields and submits them. Replies arrive through onActionMessage, which closes the waiting
 * dialog and opens the code field after a successful code request. After a successful bind it
 * stores the number on the cached user and asks the controller to enter home. The countdown field
 * and the single timer are shared by the click handler, the timer callbacks and onClose, which
 * stops and resets them.
 */
package com.beltavik.miliaoliao.module.login;

import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.StringUtils;
import tools.utils.ToastUtils;
import tools.utils.ViewUtils;
import tools.utils.span.SpanTextUtils;
import widget.WaitingDialog.WaitingDialog;

/**
 * 绑定手机
 */

public class BindMobileFragment extends BaseFragment implements View.OnClickListener {

    private EditText mobileEdit,codeEdit;
    TextView getCodeView;
    private TextView agreementView;
    /**
     * At most one timer exists at a time; startCountDown and onClose cancel and drop the previous
     * one before anything else.
     */
    private CodeCountDown timer = null;

    /**
     * The typed values read by canRequestCode, validateInput, the controller requests and the
     * bind-success handler; validation treats null the same as empty.
     */
    String mobile,code;

    @Override
    public BaseUIClr createUiModel() {
        return createController();
    }

    public BindMobileCtrl createController() {
        return new BindMobileCtrl(activity,this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup containerView) {
        try {
            rootView = inflater.inflate(R.layout.login_bind_mobile, containerView, false);
            // Shown only by submitBind and dismissed by onActionMessage for any reply carrying
            // data, so a code request runs without a spinner.
            loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0,
                    null, null, null);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        getCodeView = (TextView) rootView.findViewById(R.id.contact_auth_get_num);
        getCodeView.setOnClickListener(this);
        rootView.findViewById(R.id.button_sure).setOnClickListener(this);
        agreementView = (TextView) rootView.findViewById(R.id.login_user_agreement);

        mobileEdit = (EditText) rootView.findViewById(R.id.contact_auth_edit_mobile_num);
        mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mobileEdit.addTextChangedListener(new MobileTextWatcher(this));

        codeEdit = (EditText) rootView.findViewById(R.id.contact_auth_edit_num);
        // The length filters cap the mobile at 11 characters and the code at 4, so validateInput's
        // minimum of 4 means the code must be exactly 4 digits.
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        // Starts disabled unless a valid number is already present and no countdown runs.
        getCodeView.setEnabled(canRequestCode());

        initAgreement();
    }

    private void initAgreement() {
        // The three lists are parallel: entry i of each gives the text, colour and size of segment
        // i, so segments 0 and 2 are gray, 1 and 3 blue, all at size 10.
        List<String> listString = new ArrayList<String>();
        List<Integer> listColors = new ArrayList<Integer>();
        List<Float> listSize = new ArrayList<Float>();
        listString.add(getResources().getString(R.string.bind_mobile_info1));
        listString.add(getResources().getString(R.string.bind_mobile_info2));
        listString.add(getResources().getString(R.string.bind_mobile_info3));
        listString.add(getResources().getString(R.string.bind_mobile_info4));
        listColors.add(getResources().getColor(R.color.color_bg_gray8));
        listColors.add(getResources().getColor(R.color.color_text_blue4));
        listColors.add(getResources().getColor(R.color.color_bg_gray8));
        listColors.add(getResources().getColor(R.color.color_text_blue4));
        listSize.add(10f);
        listSize.add(10f);
        listSize.add(10f);
        listSize.add(10f);
        SpanTextUtils.setSpanText(activity,agreementView, listString, listColors, listSize,  new BindMobileAgreementListener(this));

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
        // Stops the timer, which resets the countdown and label, whenever the base asks whether to
        // refresh; returning false declines the refresh.
        onClose();
        return false;
    }

    @Override
    public boolean interceptKey(KeyEvent event) {
        // A first back press returns false here instead of going to the base; repeats, key-ups and
        // other keys are passed to the base.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
            return false;
        }
        return super.interceptKey(event);
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    @Override
    protected List<Integer> getEventIds() {
        return BindMobileCtrl.getActionIds();
    }

    @Override
    protected void onActionMessage(EActionMessage msg) {
        if (msg == null) {
            return;
        }
        try {
            // A payload of another type fails this cast, lands in the catch below and is only
            // printed.
            VolleyMessageData data = (VolleyMessageData) msg.getObj();
            if (data == null) {
                return;
            }

            // Dismissed before the key is checked, so any reply ends the wait, even one with a key
            // this switch ignores.
            ViewUtils.dismissDialog(loadingDialog);

            switch (data.getKey()) {
                case 1107:
                    if (ActionMessageHelper.isSuccess(msg, activity)) {//发送成功
                        codeEdit.setEnabled(true);
                        codeEdit.requestFocus();
                        Toast.makeText(activity, data.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        // A failed code request stops the countdown at once, so the user can ask
                        // again without waiting out the 60 seconds.
                        onClose();
                    }
                    break;
                case 1108: //绑定成功
                    if (ActionMessageHelper.isSuccess(msg, activity)) {
                        AccountManager accountManager = AccountManager.getInstance(activity);
                        // Without a cached user the number is not stored, but entering home is
                        // still attempted.
                        if (accountManager.getUserInfo() != null) {
                            accountManager.getUserInfo().setMobile(mobile);
                            accountManager.saveUserInfo();
                        }

                        if (uiModel != null) {
                            ((BindMobileCtrl)uiModel).enterHomeIfLoggedIn();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_auth_get_num:
                // canRequestCode also requires a zero countdown; the button is disabled while one
                // runs, so this toast normally means a missing or invalid number.
                if (!canRequestCode()){
                    ToastUtils.showToast(activity,"请输入手机号");
                    break;
                } else {
                    if (countdown == 0) {
                        requestSmsCode();
                        // Set after the request and before the timer starts, so the first tick
                        // shows 59s because onTick decrements before writing the label.
                        countdown = 60;
                        getCodeView.setEnabled(false);
                        startCountDown();
                    }
                }
                break;
            case R.id.button_sure:
                if (validateInput()) {
                    submitBind();
                }
                break;
        }
    }

    private void submitBind() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        if (uiModel != null) {
            ((BindMobileCtrl)uiModel).submitSmsCode(mobile, code);
        }
    }

    private void requestSmsCode() {
        if (uiModel != null)
            ((BindMobileCtrl)uiModel).requestSmsCode(mobile);
    }

    private boolean validateInput() {
        boolean ret = false;
        // Checks run in order and only the first failure is shown; for example, a valid number
        // with code "123" fails the length check and gets the code toast.
        if (TextUtils.isEmpty(mobile) || !TextUtils.isDigitsOnly(mobile) || !StringUtils.isPhoneNumber(mobile)) {
            ToastUtils.showToast(activity,"请输入手机号");
        } else if (TextUtils.isEmpty(code) || !TextUtils.isDigitsOnly(code) || code.length() < 4) {
            ToastUtils.showToast(activity,"请输入验证码");
        } else {
            ret = true;
        }
        return ret;
    }

    @Override
    public void release() {
        // Cancels the timer before base teardown so no later tick writes to the released view.
        onClose();
        super.release();
    }

    //region 倒数计时逻辑
    class CodeCountDown extends CountDownTimer {

        public CodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The guard keeps countdown from going below zero if more ticks arrive than the 60
            // steps.
            if (countdown > 0) {
                --countdown;
                if (getCodeView != null) {
                    getCodeView.setText(countdown + "s");
                }
            }
        }

        @Override
        public void onFinish() {
            countdown = 0;
            // isAdded guards getString, which needs an attached fragment; re-enabling uses the
            // same rule as the initial state.
            if (getCodeView != null  && isAdded()) {
                getCodeView.setText(getString(R.string.user_info_contact_tip4));
                getCodeView.setEnabled(canRequestCode());
            }
        }
    }

    /**
     * True only for a non-empty number that passes StringUtils.isPhoneNumber while no countdown
     * runs.
     */
    final boolean canRequestCode() {
        return !TextUtils.isEmpty(mobile)
                && StringUtils.isPhoneNumber(mobile) && countdown == 0;
    }

    public synchronized void onClose() {
        if (timer != null) {
            // onFinish is called by hand so countdown returns to 0 and the label is restored;
            // cancel alone would not run it.
            timer.onFinish();
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 0 means idle; a code request sets it to 60 and each one-second tick lowers it by one.
     */
    private int countdown = 0;

    public synchronized void startCountDown() {
        // Cancelling the old timer first keeps two timers from decrementing the shared countdown
        // together.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // 60000 ms in total with a tick every 1000 ms, matching the 60 set in onClick.
        timer = new CodeCountDown(60000, 1000);
        timer.start();
    }
    //endregion
}
