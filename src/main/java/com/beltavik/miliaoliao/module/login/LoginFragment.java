/*
 * Runs the login page: phone plus SMS code, WeChat, QQ, tourist login and, outside release builds,
 * a test login by typed openid. Each action calls the LoginController built in createCtrl. Replies
 * come back as action keys 1103, 1104 and 1105 in onActionMessage, which dismisses the waiting
 * dialog and then opens home, opens the login screen or enables the code box. The resend button is
 * gated by countDown, which SendCodeClickListener sets to 60 and SendCodeTimer lowers once per
 * second. onClose stops the timer and resets the button.
 */
package com.beltavik.miliaoliao.module.login;

import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.dialog.PrivacyNoticeDialog;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.anchorInfoCollect.AnchorInfoCollector;
import com.beltavik.miliaoliao.third.authsharepay.ShareManager;
import com.beltavik.miliaoliao.third.authsharepay.ThirdLoginInfo;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;
import com.umeng.analytics.MobclickAgent;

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

public class LoginFragment  extends BaseFragment implements View.OnClickListener{
    private LinearLayout wechatLoginLayout;
    private LinearLayout qqLoginLayout;
    private LinearLayout testLoginLayout;
    private Button openIdTestButton;
    private EditText openIdInput;

    Button loginButton;
    private EditText phoneInput;
    private EditText codeInput;
    TextView sendCodeView;
    private TextView agreementView;
    String phone;
    String code;
    /**
     * Set by the network callbacks below and checked by SendCodeClickListener before a code is
     * requested.
     */
    boolean networkAvailable = true;
    /**
     * Seconds left before another code can be requested; 0 means sending is allowed (see
     * canSendSmsCode).
     */
    int countDown = 0;
    /**
     * At most one timer is live, because startCountDown cancels the old one and onClose clears it.
     */
    private SendCodeTimer sendCodeTimer;
    private TextView touristLoginView;

    @Override
    public BaseUIClr createUiModel() {
        return createCtrl();
    }

    /**
     * Creates the controller that becomes uiModel; the methods below cast uiModel back to
     * LoginController.
     */
    public LoginController createCtrl() {
        return new LoginController(activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {
        rootView = inflater.inflate(R.layout.login_layout, container, false);
        wechatLoginLayout = rootView.findViewById(R.id.login_wechat);
        qqLoginLayout = rootView.findViewById(R.id.login_qq);

        testLoginLayout = rootView.findViewById(R.id.login_test);
        // The openid test login is shown only when AppState.isRelease is false.
        testLoginLayout.setVisibility(AppState.isRelease ? View.GONE : View.VISIBLE);
        openIdTestButton = rootView.findViewById(R.id.get_tree_btn);
        openIdInput = rootView.findViewById(R.id.login_open);
        agreementView = rootView.findViewById(R.id.login_user_agreement);
        touristLoginView = rootView.findViewById(R.id.tv_tourist_login);
        touristLoginView.setOnClickListener(this);
        qqLoginLayout.setOnClickListener(this);
        wechatLoginLayout.setOnClickListener(this);
        openIdTestButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        // One dialog instance is reused: the phone-login button shows it and onActionMessage
        // dismisses it for every received message.
        loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
        // Cancelling the waiting dialog is forwarded to the controller's cancelRequests.
        loadingDialog.setOnWaitCancelListener(new WaitCancelListener(this));
        initViews();
        initAgreementText();
    }


    /**
     * Builds the agreement text with two clickable items, user agreement then privacy agreement,
     * both in the same gray at size 10. LoginAgreementListener maps span indexes 0 and 1 to them
     * by this order.
     */
    private void initAgreementText() {
        List<String> aggreementItems = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<Float> tSizes = new ArrayList<>();
        aggreementItems.add(getResources().getString(R.string.user_agreement));
        aggreementItems.add(getResources().getString(R.string.privacy_agreement));
        colors.add(getResources().getColor(R.color.color_text_gray6));
        colors.add(getResources().getColor(R.color.color_text_gray6));
        tSizes.add(10f);
        tSizes.add(10f);
        SpanTextUtils.setSpanText(activity, agreementView, aggreementItems, colors, tSizes, new LoginAgreementListener(this));
    }

    private void initViews() {
        loginButton = rootView.findViewById(R.id.login_btn);
        loginButton.setEnabled(false);
        sendCodeView = rootView.findViewById(R.id.login_send_tv);
        sendCodeView.setText(getString(R.string.login_code_send));
        countDown = 0;
        // countDown was just reset to 0, so the enable state depends only on whether phone holds a
        // valid number.
        sendCodeView.setEnabled(canSendSmsCode());
        sendCodeView.setOnClickListener(new SendCodeClickListener(this));
        loginButton.setOnClickListener(new PhoneLoginClickListener(this));
        phoneInput = rootView.findViewById(R.id.login_user_name);
        codeInput = rootView.findViewById(R.id.login_code);
        phoneInput.addTextChangedListener(new MobileTextWatcher(this));
        // The code box accepts at most 4 characters and isLoginInputValid needs at least 4, so a
        // valid code is exactly 4 digits.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // Stays disabled until a successful 1104 reply enables it after a code is sent.
        codeInput.setEnabled(false);
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        // The text watcher is attached before this line, so a prefilled stored mobile number goes
        // through it like typed input.
        if (!TextUtils.isEmpty(AccountManager.getInstance(activity).getMobile())) {
            phoneInput.setText(AccountManager.getInstance(activity).getMobile());
        }
    }

    final void loginByPhone() {
        // Does nothing when no controller exists. The phone and code fields are passed as they
        // are, with no isLoginInputValid check here.
        if (uiModel != null) {
            ((LoginController) uiModel).loginWithValidCode(phone, code);
        }
    }

    final void requestSmsCode() {
        if (uiModel != null) {
            ((LoginController) uiModel).requestValidCode(phone);
        }
    }

    /**
     * Requires both values to be non-empty digits, phone to pass StringUtils.isPhoneNumber, and
     * code to have at least 4 characters. For example, an empty code or a 3-digit code gives
     * false.
     */
    final boolean isLoginInputValid() {
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(phone) && TextUtils.isDigitsOnly(code) && StringUtils.isPhoneNumber(phone) && code.length() >= 4;
    }

    final boolean canSendSmsCode() {
        // Also false while countDown is above 0, so sending stays blocked during the 60-second
        // wait.
        return !TextUtils.isEmpty(phone) && StringUtils.isPhoneNumber(phone) && countDown == 0;
    }

    @Override
    public void onIdle() {
        // Fetches which login buttons to show, and shows the privacy notice if it has not been
        // accepted; any exception is printed and ignored.
        try {
            ((LoginController) uiModel).requestLoginBtnData();
            PrivacyNoticeDialog.showIfNotAccepted(activity);
        } catch (Exception e) {
            e.printStackTrace();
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
        networkAvailable = false;
    }

    @Override
    public void onNetworkConnected() {
        networkAvailable = true;
    }

    @Override
    public boolean shouldRefresh() {
        return true;
    }

    @Override
    public void release() {
        // Stops the countdown as well, so the timer does not outlive the page.
        super.release();
        onClose();
    }

    /**
     * The page host removes a page without release(), so the timer also stops with the view; a
     * tick after that would read resources of a detached fragment.
     */
    @Override
    public void onDestroyView() {
        onClose();
        super.onDestroyView();
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    @Override
    protected List<Integer> getEventIds() {
        // The action keys this fragment receives; onActionMessage acts on 1103, 1104 and 1105.
        List<Integer> actionIds = new ArrayList<>();
        actionIds.add(1103);
        actionIds.add(1105);
        actionIds.add(1104);
        actionIds.add(1106);
        return actionIds;
    }

    @Override
    protected void onActionMessage(EActionMessage actionMessage) {
        try {
            int what = actionMessage.getActionKey();
            // Dismissed first for every received key, whatever its outcome.
            ViewUtils.dismissDialog(loadingDialog);
            // Cast before the key is checked; it is only read in the 1104 branch.
            VolleyMessageData messageData = (VolleyMessageData) actionMessage.getObj();
            if (what == 1105) {
                // Re-enabled on success and failure alike, undoing the disable done on the
                // tourist-login tap.
                touristLoginView.setEnabled(true);
                if (ActionMessageHelper.isSuccess(actionMessage, activity)) {
                    if (uiModel != null) {
                        ToastUtils.showToast(activity, "登录成功");
                        ((LoginController) uiModel).openHomeIfLoggedIn(pageNavigator);
                        AnchorInfoCollector.startCollect(activity);
                    }
                }
            } else if (what == 1103) {
                touristLoginView.setEnabled(true);
                if (ActionMessageHelper.isSuccess(actionMessage, activity)) {
                    if (uiModel != null) {
                        // After this login, an account without a mobile number goes to the login
                        // screen instead of home.
                        boolean hasMobile = AccountManager.getInstance(activity).hasMobile();
                        if (hasMobile) {
                            ToastUtils.showToast(activity, "登录成功");
                            ((LoginController) uiModel).openHomeIfLoggedIn(pageNavigator);
                            AnchorInfoCollector.startCollect(activity);
                        } else {
                            ((LoginController) uiModel).openLoginScreen(pageNavigator);

                        }
                    }
                }
            } else if (what == 1104) {
                if (ActionMessageHelper.isSuccess(actionMessage, activity)) {
                    // A sent code enables the input and moves focus to it, and the server's
                    // message is shown as a toast.
                    codeInput.setEnabled(true);
                    codeInput.requestFocus();
                    ToastUtils.showToast(activity, messageData.getMsg());
                } else {
                    // On failure the countdown is stopped and reset, so a new code can be
                    // requested at once.
                    onClose();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.login_wechat:
                    // Registers WechatLoginCallback with ShareManager; that callback later hands a
                    // successful result to the UI thread.
                    ShareManager.getInstance(getActivity().getApplicationContext()).registerTencentListener(new WechatLoginCallback(this));
                    MobclickAgent.onEvent(activity,"Login_Weixin");
                    break;
                case R.id.login_qq:
                    MobclickAgent.onEvent(activity,"Login_QQ");
                    ShareManager.getInstance(getActivity().getApplicationContext()).registerQqListener(new QqLoginCallback(this));
                    break;
                case R.id.get_tree_btn:// test login with a typed-in openid
                    // Concatenating with "" turns a null text into the string "null" instead of
                    // throwing.
                    if (TextUtils.isEmpty(("" + openIdInput.getText()).trim())) {
                        Toast.makeText(activity, "请输入openid", Toast.LENGTH_SHORT).show();
                    } else {
                        if (uiModel != null) {
                            // Builds fixed profile values around the typed openid and sends them
                            // as a third-party login.
                            ThirdLoginInfo thirdLoginInfo = new ThirdLoginInfo();
                            thirdLoginInfo.setOpenid(("" + openIdInput.getText()).trim());
                            thirdLoginInfo.setSex(0);
                            thirdLoginInfo.setCityname("北京");
                            thirdLoginInfo.setFr(1);
                            thirdLoginInfo.setPhoto("https://img0.bdstatic.com/static/searchdetail/img/logo-2X_b99594a.png");
                            ((LoginController) uiModel).sendThirdLogin(thirdLoginInfo);
                        }
                    }
                    break;
                case R.id.tv_tourist_login:
                    ((LoginController) uiModel).sendQuickLogin();
                    touristLoginView.setEnabled(false);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A thirdShow or touristShow value of 1 shows its buttons. Any other value hides them with
     * INVISIBLE, which keeps their layout space.
     */
    public void updateLoginButtons(LoginBtnData btnData) {
        try {
            if (btnData.getThirdShow() == 1) {
                qqLoginLayout.setVisibility(View.VISIBLE);
                wechatLoginLayout.setVisibility(View.VISIBLE);
            } else {
                qqLoginLayout.setVisibility(View.INVISIBLE);
                wechatLoginLayout.setVisibility(View.INVISIBLE);
            }

            if (btnData.getTouristShow() == 1) {
                touristLoginView.setVisibility(View.VISIBLE);
            } else {
                touristLoginView.setVisibility(View.INVISIBLE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ticks once per interval and only changes the display and countDown; it never calls the
     * server.
     */
    class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Lowers countDown only while it is positive, so a late tick cannot push it below 0.
            // For example, from 60 a tick shows 59.
            if (countDown > 0) {
                countDown--;
                if (sendCodeView != null) {
                    sendCodeView.setText(String.format(getString(R.string.login_code_repeat_send), "" + countDown));
                }
            }
        }

        @Override
        public void onFinish() {
            // Returns to the send state and re-evaluates the enable state from the current phone
            // number.
            countDown = 0;
            if (sendCodeView != null) {
                sendCodeView.setText(getString(R.string.login_code_send));
                sendCodeView.setEnabled(canSendSmsCode());

            }
        }
    }

    /**
     * Calls onFinish directly because CountDownTimer.cancel does not invoke it, so the button is
     * reset at once. Does nothing when no timer is running.
     */
    public synchronized void onClose() {
        if (sendCodeTimer != null) {
            sendCodeTimer.onFinish();
            sendCodeTimer.cancel();
            sendCodeTimer = null;
        }
    }

    /**
     * Cancels a running timer first so two timers never lower countDown together. Callers set
     * countDown to 60 beforehand, matching the 60000 ms span with 1000 ms ticks.
     */
    public synchronized void startCountDown() {
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
            sendCodeTimer = null;
        }
        sendCodeTimer = new SendCodeTimer(60000, 1000);
        sendCodeTimer.start();
    }
}
