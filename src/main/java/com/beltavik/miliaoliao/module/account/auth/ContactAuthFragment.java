/*
 * Lets the user verify a mobile number with an SMS code. The "get code" button sends the number
 * through ContactAuthUIClr under key 1203 and starts a 60-second countdown, shown on the button,
 * that blocks repeat requests. The "next" button validates both fields and sends the code for
 * verification under key 1204. Both replies arrive in onActionMessage. A successful verification
 * writes the number into the shared anchor auth data and the saved account info, marks the anchor
 * data modified, and goes back.
 */
package com.beltavik.miliaoliao.module.account.auth;

import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.account.AccountDataManager;
import com.beltavik.miliaoliao.module.account.anchorauth.AnchorAuthData;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.List;

import tools.utils.StringUtils;
import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

public class ContactAuthFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The running countdown, or null when none runs; onClose and startCountdown are synchronized
     * on this fragment when swapping it.
     */
    private CodeCountDownTimer countDownTimer2;

    /**
     * Seconds left before another code may be requested; 0 means a request is allowed. It is set
     * to 60 on request, lowered once per tick and reset to 0 in onFinish.
     */
    private int secondsLeft = 0;

    /**
     * Current phone and code values; validation and both requests read these fields rather than
     * the EditTexts.
     */
    String mobile;
    String validCode;
    private TextView getCodeButton, nextButton;
    private EditText mobileEdit, codeEdit;
    private OtherUserData userData;
    private AnchorAuthData anchorAuthData;


    @Override
    public BaseUIClr createUiModel() {
        return createUIClr();
    }

    public ContactAuthUIClr createUIClr() {
        return new ContactAuthUIClr(activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup parent) {
        rootView = inflater.inflate(R.layout.user_info_contact_auth, parent, false);

        try {
            // Shared "anchor_auth" entry from AccountDataManager; the same object gets modified =
            // true after a successful verification. A missing user record is replaced by an empty
            // OtherUserData so setMobile has a target.
            anchorAuthData = (AnchorAuthData) AccountDataManager.getInstance(activity).getData(
                    "anchor_auth");
            if (anchorAuthData != null) {
                userData = anchorAuthData.getUserData();
                if (userData == null) {
                    userData = new OtherUserData();
                }
            }

            // Inside the try, so a failed view lookup is printed instead of propagating.
            bindViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        rootView.findViewById(R.id.titlebar_left_btn).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.titlebar_title)).setText(R.string.title_user_contact_auth);

        getCodeButton = (TextView) rootView.findViewById(R.id.contact_auth_get_num);
        getCodeButton.setOnClickListener(this);
        nextButton = (TextView) rootView.findViewById(R.id.auth_next);
        nextButton.setOnClickListener(this);

        mobileEdit = (EditText) rootView.findViewById(R.id.contact_auth_edit_mobile_num);
        // At most 11 characters for the phone number.
        mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mobileEdit.addTextChangedListener(new MobileTextWatcher(this));
        codeEdit = (EditText) rootView.findViewById(R.id.contact_auth_edit_num);
        // At most 4 characters, and validateInput requires at least 4, so a submitted code has
        // exactly 4 digits.
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));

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
        // Stops any countdown, which resets the button, and reports that no refresh is needed.
        onClose();
        return false;
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    @Override
    protected List<Integer> getEventIds() {

        // Same keys, 1203 and 1204, that ContactAuthUIClr subscribes to and reposts.
        return ContactAuthUIClr.getMessageKeys();
    }

    @Override
    protected void onActionMessage(EActionMessage eactionMessage) {
        if (eactionMessage == null) {
            return;
        }
        try {
            VolleyMessageData msgData = (VolleyMessageData) eactionMessage.getObj();
            if (msgData == null) {
                return;
            }

            // The loading dialog is closed for every reply before the key is examined.
            ViewUtils.dismissDialog(loadingDialog);

            int key = msgData.getKey();
            switch (key) {
                // On success the code field is enabled and focused. On failure onClose ends the
                // countdown at once, so the user can request again without waiting.
                case 1203:
                    if (ActionMessageHelper.isSuccess(eactionMessage, activity)) {
                        codeEdit.setEnabled(true);
                        codeEdit.requestFocus();
                        Toast.makeText(activity, msgData.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        onClose();
                    }
                    break;
                case 1204:
                    // On failure nothing happens beyond closing the dialog, and the user stays on
                    // this screen.
                    if (ActionMessageHelper.isSuccess(eactionMessage, activity)) {
                        userData.setMobile(mobile);
                        AccountManager accountManager = AccountManager.getInstance(activity);
                        if (accountManager.getUserInfo() != null) {
                            accountManager.getUserInfo().setMobile(mobile);
                            accountManager.saveUserInfo();
                        }
                        anchorAuthData.modified = true;

                        pageNavigator.goBack();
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
            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                break;
            case R.id.contact_auth_get_num:
                // Clicks during a running countdown (secondsLeft > 0) do nothing.
                if (!isMobileValid()) {
                    ToastUtils.showToast(activity, "请填写手机号");
                } else if (secondsLeft == 0) {
                    requestCode();
                    // 60 matches the 60 * 1000 ms timer with 1000 ms ticks, so each tick removes
                    // one second; e.g. 60 becomes 59 and the button shows "59s".
                    secondsLeft = 60;
                    if (getCodeButton != null) {
                        getCodeButton.setTextColor(activity.getResources().getColor(R.color.color_text_black2));
                    }
                    startCountdown();
                }

                break;
            case R.id.auth_next:
                if (validateInput()) {
                    submitCode();
                }
                break;
        }
    }


    private void submitCode() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        if (uiModel != null) {
            ((ContactAuthUIClr) uiModel).verifyCode(mobile, validCode);
        }
    }

    private void requestCode() {
        if (uiModel != null) {
            ((ContactAuthUIClr) uiModel).sendSmsCode(mobile);
        }

    }

    private boolean validateInput() {
        // Rejects an empty number, one with non-digits, or one failing isPhoneNumber. It then
        // rejects a code that is empty, has non-digits or is shorter than 4; e.g. "123" fails.
        if (TextUtils.isEmpty(mobile) || !TextUtils.isDigitsOnly(mobile) || !StringUtils.isPhoneNumber(mobile)) {
            ToastUtils.showToast(activity, "请填写手机号");
            return false;
        } else if (TextUtils.isEmpty(validCode) || !TextUtils.isDigitsOnly(validCode) || validCode.length() < 4) {
            ToastUtils.showToast(activity, "请填写验证码");
            return false;
        }
        return true;
    }

    @Override
    public void release() {
        // Stops the timer before base cleanup so no later tick touches released views.
        onClose();
        super.release();
    }

    private boolean isMobileValid() {
        return StringUtils.isPhoneNumber(mobile);
    }



    /**
     * CountDownTimer.cancel does not call onFinish, so onFinish is invoked by hand first to reset
     * secondsLeft and the button text.
     */
    public synchronized void onClose() {
        if (null != countDownTimer2) {
            countDownTimer2.onFinish();
            countDownTimer2.cancel();
            countDownTimer2 = null;
        }
    }

    /**
     * Any previous timer is cancelled first, so two timers never decrement secondsLeft together.
     */
    public synchronized void startCountdown() {
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
            countDownTimer2 = null;
        }
        countDownTimer2 = new CodeCountDownTimer(60 * 1000, 1000);
        countDownTimer2.start();
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Guards against going below 0 if a tick arrives after onFinish has reset the counter.
            if (secondsLeft >0) {
                secondsLeft--;
                if (getCodeButton != null) {
                    getCodeButton.setText(secondsLeft + "s");
                }
            }

        }

        @Override
        public void onFinish() {
            secondsLeft = 0;
            // getString needs the fragment attached; onClose may run during release when it no
            // longer is.
            if (getCodeButton != null && isAdded()) {
                getCodeButton.setText(getString(R.string.user_info_contact_tip4));
                getCodeButton.setTextColor(activity.getResources().getColor(R.color.color_text_black));
            }
        }
    }
}
