/*
 * Runs the purchase of one diamond item, from opening the pay fragment through the order request
 * to the payment SDK. The static entry points check that the user is logged in and pass the item
 * and pay type to the fragment as arguments, which the constructor reads back. reportIncome posts
 * the order request under key 1231. The reply is stored as payData in onVolleyMessage and then
 * re-posted to other subscribers. startPay needs that stored order, so it only works after a reply
 * has arrived; a failed login clears it.
 */
package com.beltavik.miliaoliao.module.payment.paydiamond;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.login.LoginController;
import com.beltavik.miliaoliao.module.payment.data.PayData;
import com.beltavik.miliaoliao.module.payment.data.WeChatPayPackData;
import com.beltavik.miliaoliao.module.wallet.mywallet.data.DiamondItem;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;
import com.beltavik.miliaoliao.third.authsharepay.PayCallback;
import com.beltavik.miliaoliao.third.authsharepay.ShareManager;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;
import frame.userStatusChanged.UserStatusChangedListener;
import frame.userStatusChanged.UserStatusManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tools.utils.JsonUtils;
import tools.utils.Logger;
import tools.utils.ToastUtils;

public class PayDiamondPresenter extends BaseUIClr implements UserStatusChangedListener {
    /**
     * Item being bought, read from the "diamondinfo" argument. It is null when there are no
     * arguments or the cast fails.
     */
    private DiamondItem diamondItem;
    /**
     * Read from "pay_type" with default 0. reportIncome sends category 1 for 0 and 2 for any other
     * value.
     */
    private int payType;
    /**
     * Last order reply. startPay requires it with non-empty sign data, and onLoginStatusChanged
     * clears it on LOGIN_FAIL.
     */
    private PayData payData;
    /**
     * US symbols keep the decimal separator a dot, which Double.parseDouble needs when
     * reportIncome reads the formatted text back. The pattern keeps exactly two decimals.
     */
    private DecimalFormat priceFormat = new DecimalFormat("###0.00", new DecimalFormatSymbols(Locale.US));

    public PayDiamondPresenter(Context context, BaseFragment fragment) {
        super(context);
        // Registers for login status changes before the arguments are read, so a failed login can
        // drop payData.
        UserStatusManager.addListener(this);
        this.loadArguments(fragment);
    }

    public DiamondItem getDiamondItem() {
        return this.diamondItem;
    }

    public int getPayType() {
        return this.payType;
    }

    void loadArguments(BaseFragment fragment) {
        // Any exception, such as a wrong serializable type, is only printed. The fields keep what
        // was set so far, for example a null item and pay type 0.
        try {
            Bundle arguments = fragment.getArguments();
            if(arguments != null) {
                this.diamondItem = (DiamondItem)arguments.getSerializable("diamondinfo");
                this.payType = arguments.getInt("pay_type", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when the pay fragment was requested. A user id below 1 means nobody is
     * logged in, so the login fragment opens instead and false is returned. A null context or host
     * also returns false.
     */
    public static boolean startPayFragment(Context context, FragmentHost host, DiamondItem item, int payType) {
        boolean started = false;
        if(context != null && host != null) {
            if(AccountManager.getInstance(context).getUserId() < 1L) {
                LoginController.showLoginFragment(context, host);
            } else {
                // These keys must match those read in loadArguments.
                Bundle bundle = new Bundle();
                bundle.putSerializable("diamondinfo", item);
                bundle.putInt("pay_type", payType);
                host.showFragment(FragmentBuilder.FragmentTag.DIAMON_PAY, Boolean.valueOf(false), bundle, Boolean.valueOf(false));
                started = true;
            }
        }

        return started;
    }

    /**
     * The JSON must describe a ParamData whose first string is a DiamondItem in JSON and whose
     * second string is the pay type as decimal text. For example, strValue2 "1" gives pay type 1
     * and an empty value gives 0. Non-numeric text makes Integer.valueOf throw
     * NumberFormatException, which is not caught here. An empty or unparsable JSON, or an empty
     * first string, returns false.
     */
    public static boolean startPayFromParams(Context context, String json, FragmentHost host) {
        boolean started = false;
        if(context != null && host != null) {
            ParamData paramData = null;
            if(!TextUtils.isEmpty(json)) {
                paramData = JsonUtils.parseObject(json, ParamData.class);
            }

            if(paramData != null) {
                json = paramData.getStrValue1();
                if(!TextUtils.isEmpty(json)) {
                    DiamondItem item = JsonUtils.parseObject(json, DiamondItem.class);
                    json = paramData.getStrValue2();
                    int payType = 0;
                    if(!TextUtils.isEmpty(json)) {
                        payType = Integer.valueOf(json).intValue();
                    }

                    started = startPayFragment(context, host, item, payType);
                }
            }
        }

        return started;
    }

    // Sends the order request for the current diamond item; false when there is no valid item.
    public boolean reportIncome(boolean withIncome, int channel, double income) {
        boolean reported = true;
        // A price id of 0 counts as having no item to order.
        if(this.diamondItem != null && 0L != this.diamondItem.getPriceId()) {
            double money;
            // Channel 0 or below charges 0. Otherwise the charge is the item price, and with
            // withIncome set the income is subtracted and the result rounded to two decimals
            // through priceFormat. Example: price 12.0 and income 3.333 give 8.667, formatted as
            // "8.67", so money is 8.67.
            if(channel > 0) {
                if(withIncome) {
                    money = Double.parseDouble(this.priceFormat.format(this.diamondItem.getMoney() - income));
                } else {
                    money = this.diamondItem.getMoney();
                }
            } else {
                money = 0.0D;
            }

            double incomeValue;
            // Income is reported only with withIncome set; otherwise 0 is sent.
            if(withIncome) {
                incomeValue = income;
            } else {
                incomeValue = 0.0D;
            }

            boolean defaultPayType = this.getPayType() == 0;
            // The body carries income, channel, priceId, money and category. Category is 1 for pay
            // type 0 and 2 for any other pay type.
            String body = JsonUtils.toJsonFromPairs(new Object[]{"income", Double.valueOf(incomeValue), "channel", Integer.valueOf(channel), "priceId", Long.valueOf(this.diamondItem.getPriceId()), "money", Double.valueOf(money), "category", Integer.valueOf(defaultPayType?1:2)});
            Logger.logError(body);
            // The reply returns under key 1231, which getActionKeys subscribes to, and is handled
            // in onVolleyMessage. The request carries this presenter's tag.
            VolleyAction.create2(this.context).setTag(this.tag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.rechargeWrapDataUrl), 1231, body);
        } else {
            reported = false;
        }

        return reported;
    }

    @Override
    protected List<Integer> getActionKeys() {
        // Only key 1231 is subscribed, matching the request sent by reportIncome.
        List<Integer> keys = new ArrayList<>();
        keys.add(Integer.valueOf(1231));
        return keys;
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage message) {
        if(message != null) {
            this.storePayData(message);
        }

    }

    /**
     * The order is stored first and the same message is then re-posted under its key, so
     * subscribers only see it once payData is set and startPay can use it.
     */
    private void storePayData(VolleyEActionMessage message) {
        this.payData = ActionMessageHelper.parseData(message, PayData.class);
        EAction.create(this.context).withActionKey(message.getKey()).post(new VolleyMessageData(message));
    }

    @Override
    protected String getTagName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Dispatches on the stored order's channel. Channels 0 and 3 report result 1 at once. Channel
     * 1 hands the sign data to Alipay, which needs the context to be an Activity. Channel 2 reads
     * WeChat pay fields from the sign data. A missing order or an unknown channel shows a toast,
     * and the callback is never called.
     */
    public void startPay(PayCallback callback) {
        if(this.payData != null && !TextUtils.isEmpty(this.payData.getSignData())) {
            int channel = this.payData.getChannel();
            String signData = this.payData.getSignData();
            switch(channel) {
                case 0:
                    // completes without a payment SDK
                    if(callback != null) {
                        callback.onPayResult(1);
                    }
                    break;
                case 1:
                    ShareManager.getInstance(this.context.getApplicationContext()).payByAlipay((Activity)this.context, signData, callback);
                    break;
                case 2:
                    // For channel 2 the sign data holds the WeChat parameters as JSON. If it does
                    // not parse, a toast shows and the callback is not called.
                    WeChatPayPackData packData = JsonUtils.parseObject(signData, WeChatPayPackData.class);
                    if(packData != null) {
                        ShareManager.getInstance(this.context.getApplicationContext()).payByTencent(packData.getAppid(), packData.getPartnerid(), packData.getPrepayid(), packData.getNoncestr(), packData.getTimestamp(), packData.getExtension(), packData.getSign(), "app data", callback);
                    } else {
                        ToastUtils.showToast(this.context, R.string.pay_info_fail);
                    }
                    break;
                case 3:
                    // completes without a payment SDK
                    if(callback != null) {
                        callback.onPayResult(1);
                    }
                    break;
                default:
                    ToastUtils.showToast(this.context, R.string.pay_type_fail);
            }
        } else {
            ToastUtils.showToast(this.context, R.string.pay_info_fail);
        }

    }

    @Override
    public void onLoginStatusChanged(LoginStatus status) {
        // Only a failed login drops the order; other status changes keep it.
        if(status == LoginStatus.LOGIN_FAIL) {
            this.payData = null;
        }

    }
}
