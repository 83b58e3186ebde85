/*
 * Full-page version of the recharge checkout, driven by a PayDiamondPresenter as its uiModel.
 * initView binds the views and calls onClose, which reads the presenter's DiamondItem to show what
 * is bought, its price and the income that can be deducted, and picks the starting pay type. Taps
 * toggle income deduction or choose Alipay or WeChat through selectPayType, which keeps payType,
 * useIncome and useBalance consistent. Submit reports the choice to the presenter and shows the
 * waiting dialog. On a successful action message 1231, the presenter's startPay runs with this
 * fragment as the callback, and onPayResult receives the outcome.
 */
package com.beltavik.miliaoliao.module.payment.paydiamond;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.third.authsharepay.PayCallback;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;
import frame.userStatusChanged.UserStatusManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

import widget.WaitingDialog.WaitingDialog;

public class PayDiamondFragment extends BaseFragment implements View.OnClickListener, PayCallback {
    private Button submitButton;
    private RelativeLayout alipayLayout;
    private RelativeLayout wechatLayout;
    private RelativeLayout balanceLayout;
    private TextView alipayIcon;
    private TextView wechatIcon;
    private TextView balanceIcon;
    private TextView balanceValue;
    private TextView contentText;
    private TextView moneyText;
    private RelativeLayout incomeLayout;
    private TextView incomeNameText;
    private TextView incomeTipText;
    private TextView incomeIcon;
    /**
     * 0 means income deduction, 1 Alipay, 2 WeChat, 3 lights the balance icon, and -1 means
     * nothing is chosen; submit needs a value above -1.
     */
    private int payType = 1;
    /**
     * True while income deduction is switched on.
     */
    private boolean useIncome = false;
    /**
     * The income the presenter's item allows to deduct; it is compared directly with money.
     */
    private double deductAmount;
    /**
     * Set true whenever case 1, 2 or 3 of selectPayType runs, and set false when income alone
     * covers the price.
     */
    private boolean useBalance = false;
    /**
     * "#%" multiplies by 100, so a ratio of 0.3 prints as "30%"; "#0" prints a whole number, e.g.
     * 12.6 as "13".
     */
    DecimalFormat percentFormat = new DecimalFormat("#%");
    DecimalFormat integerFormat = new DecimalFormat("#0");
    private long money;

    @Override
    public BaseUIClr createUiModel() {
        return createUiController();
    }

    /**
     * Builds the presenter returned from createUiModel, giving it the activity and this fragment.
     */
    public PayDiamondPresenter createUiController() {
        return new PayDiamondPresenter(this.activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {
        this.pageName = getClass().getSimpleName();
        this.rootView = this.inflater.inflate(R.layout.pay_diamond_layout, container, false);
        this.submitButton = (Button) this.rootView.findViewById(R.id.pay_diamond_submit_btn);
        this.alipayLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_alipay);
        this.wechatLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_wechat);
        this.balanceLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_banalce);
        this.incomeLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_income);
        this.alipayIcon = (TextView) this.rootView.findViewById(R.id.tv_alipay_select_icon);
        this.wechatIcon = (TextView) this.rootView.findViewById(R.id.tv_wechat_select_icon);
        this.balanceIcon = (TextView) this.rootView.findViewById(R.id.tv_balance_select_icon);
        this.balanceValue = (TextView) this.rootView.findViewById(R.id.tv_balance_value);
        this.incomeNameText = (TextView) this.rootView.findViewById(R.id.tv_income_name);
        this.incomeIcon = (TextView) this.rootView.findViewById(R.id.tv_income_select_icon);
        this.incomeTipText = (TextView) this.rootView.findViewById(R.id.tv_income_tip);
        this.submitButton.setOnClickListener(this);
        this.alipayLayout.setOnClickListener(this);
        this.wechatLayout.setOnClickListener(this);
        this.balanceLayout.setOnClickListener(this);
        this.incomeLayout.setOnClickListener(this);
        this.contentText = (TextView) this.rootView.findViewById(R.id.pay_diamond_content);
        this.moneyText = (TextView) this.rootView.findViewById(R.id.pay_diamond_money);
        // Cancelling the waiting dialog goes to PayDiamondWaitingListener.
        this.loadingDialog = new WaitingDialog(this.activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
        this.loadingDialog.setCancelListener(new PayDiamondWaitingListener(this));
        ((TextView) this.rootView.findViewById(R.id.titlebar_title)).setText(getString(R.string.select_pay_type));
        ((LinearLayout) this.rootView.findViewById(R.id.titlebar_left_btn)).setOnClickListener(this);
        // Fills the content from the presenter's item and applies the starting pay type.
        onClose();
    }

    private void onClose() {
        try {
            // Skips the content when there is no presenter, no item, or a priceId of 0;
            // selectPayType still runs with the current payType.
            if (!(this.uiModel == null || ((PayDiamondPresenter) this.uiModel).getDiamondItem() == null || 0 == ((PayDiamondPresenter) this.uiModel).getDiamondItem().getPriceId())) {
                this.money = ((PayDiamondPresenter) this.uiModel).getDiamondItem().getMoney();
                // Presenter pay type 0 shows the diamond count and 1 the energy count; other
                // values leave the text unchanged.
                if (((PayDiamondPresenter) this.uiModel).getPayType() == 0) {
                    this.contentText.setText("购买：" + (((PayDiamondPresenter) this.uiModel).getDiamondItem().getDiamond() + "钻"));
                } else if (((PayDiamondPresenter) this.uiModel).getPayType() == 1) {
                    this.contentText.setText("购买：" + (((PayDiamondPresenter) this.uiModel).getDiamondItem().getEnergy() + "能量"));
                }
                this.moneyText.setText(this.money + "元");
                // A negative ratio or price stops here with a toast, before payType is chosen and
                // before selectPayType runs.
                if (((PayDiamondPresenter) this.uiModel).getDiamondItem().getRatio() < 0.0f || this.money < 0) {
                    ToastUtils.showToast(this.activity, "参数错误返回重试");
                    return;
                }
                this.deductAmount = ((PayDiamondPresenter) this.uiModel).getDiamondItem().getIncome();
                // Any nonzero income starts the page on income deduction (payType 0); otherwise it
                // starts on Alipay.
                if (0.0d != this.deductAmount) {
                    this.payType = 0;
                    this.incomeNameText.setText("抵扣金额 : " + this.integerFormat.format(this.deductAmount) + "元");
                } else {
                    this.payType = 1;
                    this.incomeNameText.setText("抵扣金额 : 0元");
                }
                // Only a positive ratio shows the cap text, e.g. 0.5 gives "最多能够抵扣所选商品价格50%".
                if (!(this.incomeTipText == null || ((PayDiamondPresenter) this.uiModel).getDiamondItem().getRatio() <= 0.0f)) {
                    this.incomeTipText.setText("最多能够抵扣所选商品价格" + this.percentFormat.format(((PayDiamondPresenter) this.uiModel).getDiamondItem().getRatio()));
                }
            }
            selectPayType(this.payType);
        } catch (Exception e) {
            e.printStackTrace();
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

    /**
     * Unregisters the presenter from UserStatusManager and closes the waiting dialog before the
     * base release.
     */
    @Override
    public void release() {
        if (this.uiModel != null) {
            UserStatusManager.removeListener((PayDiamondPresenter) this.uiModel);
        }
        ViewUtils.dismissDialog(this.loadingDialog);
        super.release();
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
        // Subscribes only to action message 1231, which onActionMessage handles.
        List<Integer> ids = new ArrayList();
        ids.add(Integer.valueOf(1231));
        return ids;
    }

    @Override
    protected void onActionMessage(EActionMessage msg) {
        // The waiting dialog shown on submit is closed on any message, whether it reports success
        // or not.
        ViewUtils.dismissDialog(this.loadingDialog);
        handleActionMessage(msg);
    }

    private void handleActionMessage(EActionMessage msg) {
        // Only a success, as judged by ActionMessageHelper, starts the payment, with this fragment
        // as the PayCallback.
        if (ActionMessageHelper.isSuccess(msg, this.activity)) {
            if (this.uiModel != null) {
                ((PayDiamondPresenter) this.uiModel).startPay(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wechat:
                selectPayType(2);
                return;
            case R.id.rl_alipay:
                selectPayType(1);
                return;
            case R.id.pay_diamond_submit_btn:
                // Blocks submit while income is on but smaller than the price and no channel is
                // chosen. E.g. deduct 30, money 50: onClose sets payType 0, and the first income
                // tap turns useIncome on but leaves payType at 0. This toast then appears until
                // Alipay or WeChat is picked.
                if (this.useIncome && this.deductAmount < this.money && this.payType == 0) {
                    ToastUtils.showToast(this.activity, "抵扣金额不足,请选择支付方式");
                    return;
                } else if (this.payType > -1 && this.loadingDialog != null && this.uiModel != null && ((PayDiamondPresenter) this.uiModel).reportIncome(this.useIncome, this.payType, this.deductAmount - this.money > -1.0d ? this.money : this.deductAmount)) {
                    this.loadingDialog.show();
                    return;
                } else {
                    return;
                }
            case R.id.rl_income:
                selectPayType(0);
                return;
            // The balance row selects WeChat (2), the same as the WeChat row.
            case R.id.rl_banalce:
                selectPayType(2);
                return;
            case R.id.titlebar_left_btn:
                this.pageNavigator.goBack();
                return;
            default:
                return;
        }
    }

    @Override
    public void onPayResult(int result) {
        // Only 1 counts as success and leaves the page; any other value shows a retry toast and
        // the page stays.
        if (result == 1) {
            ToastUtils.showToast(AppState.application, "支付成功");
            this.pageNavigator.goBack();
            return;
        }
        ToastUtils.showToast(AppState.application, "支付失败，请重试");
    }

    /**
     * Case 0 toggles income deduction and cases 1 to 3 choose a channel; z holds the toggled value
     * of useIncome.
     */
    private void selectPayType(int type) {
        boolean z = true;
        switch (type) {
            case 0:
                // Here income covers the whole price, e.g. deduct 60 with money 50. Turning it on
                // makes it the only method: payType 0, every channel icon off and useBalance
                // false. Turning it off leaves nothing chosen, with payType -1.
                if (this.deductAmount >= this.money) {
                    if (this.useIncome) {
                        z = false;
                    }
                    this.useIncome = z;
                    this.useBalance = false;
                    this.alipayIcon.setEnabled(false);
                    this.wechatIcon.setEnabled(false);
                    this.balanceIcon.setEnabled(false);
                    this.incomeIcon.setEnabled(this.useIncome);
                    if (!this.useIncome) {
                        this.payType = -1;
                        return;
                    } else {
                        this.payType = type;
                        return;
                    }
                } else if (this.deductAmount > 0.0d) {
                    if (this.useIncome) {
                        z = false;
                    }
                    this.useIncome = z;
                    this.incomeIcon.setEnabled(this.useIncome);
                    if (!this.useIncome && !this.useBalance) {
                        this.payType = -1;
                        return;
                    }
                    return;
                } else {
                    // With no income to deduct, deduction stays off.
                    this.useIncome = false;
                    this.incomeIcon.setEnabled(this.useIncome);
                    return;
                }
            case 1:
                // A channel can be chosen unless income is on and exceeds the price; e.g. deduct
                // 80 with money 50 and income on ignores the tap. The income icon keeps its state.
                if (this.deductAmount <= this.money || !this.useIncome) {
                    this.useBalance = true;
                    this.payType = type;
                    this.alipayIcon.setEnabled(true);
                    this.wechatIcon.setEnabled(false);
                    this.balanceIcon.setEnabled(false);
                    this.incomeIcon.setEnabled(this.useIncome);
                    return;
                }
                return;
            case 2:
                // Same rule as case 1, marking WeChat.
                if (this.deductAmount <= this.money || !this.useIncome) {
                    this.useBalance = true;
                    this.payType = type;
                    this.alipayIcon.setEnabled(false);
                    this.wechatIcon.setEnabled(true);
                    this.balanceIcon.setEnabled(false);
                    this.incomeIcon.setEnabled(this.useIncome);
                    return;
                }
                return;
            case 3:
                // Same rule, marking the balance icon.
                if (this.deductAmount <= this.money || !this.useIncome) {
                    this.useBalance = true;
                    this.payType = type;
                    this.alipayIcon.setEnabled(false);
                    this.wechatIcon.setEnabled(false);
                    this.balanceIcon.setEnabled(true);
                    this.incomeIcon.setEnabled(this.useIncome);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
