/*
 * A recharge dialog kept as one static instance. show stores the tip text, creates the dialog and
 * starts the price-list request; onCreate later fills the list and a default selection from the
 * diamonds field. The user picks a price row through DiamondDlgAdapter and chooses Alipay or
 * WeChat, and submit sends a recharge request. PayRequestCallback turns the reply into PayData and
 * hands it, on the UI thread, to handlePayData, which either reports success directly or calls
 * ShareManager. The outcome arrives in onPayResult, which dismisses on success, and dismiss clears
 * the static instance and tip so the next show starts fresh.
 */
package com.beltavik.miliaoliao.module.payment.paydiamond;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;
import com.beltavik.miliaoliao.module.payment.data.PayData;
import com.beltavik.miliaoliao.module.payment.data.WeChatPayPackData;
import com.beltavik.miliaoliao.module.wallet.mywallet.data.DiamondItem;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;
import com.beltavik.miliaoliao.third.authsharepay.PayCallback;
import com.beltavik.miliaoliao.third.authsharepay.ShareManager;

import java.util.List;

import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;
import tools.utils.Logger;
import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

import widget.WaitingDialog.WaitingDialog;

public class PayDiamondDlg extends Dialog implements View.OnClickListener, DiamondDlgAdapter.ItemClickListener, PayCallback {
    /**
     * The one dialog that show may create; cleared in dismiss.
     */
    private static PayDiamondDlg instance;
    /**
     * Tip text from the latest show call, put into tipView by initData.
     */
    private static String pendingTipText;
    private Button submitButton;
    private RelativeLayout alipayLayout;
    private RelativeLayout wechatLayout;
    private TextView alipaySelectIcon;
    private TextView wechatSelectIcon;
    private View contentView;
    WaitingDialog waitingDialog;
    private TextView tipView;
    private ListView diamondListView;
    /**
     * Price rows shown by initData; this class only reads the field and never assigns it.
     */
    List<DiamondItem> diamonds;
    private DiamondDlgAdapter adapter;
    private DiamondItem selectedItem;
    /**
     * 1 means Alipay and 2 WeChat, as set by selectChannel; WeChat is the default.
     */
    private int payChannel = 2;
    final Context context;

    public PayDiamondDlg(Context context, int style) {
        super(context, R.style.def_bottom_transparent_dialog);
        this.context = context;
    }

    /**
     * Returns false for empty params, JSON that does not parse, or an empty strValue1 or
     * strValue2. Otherwise strValue1 becomes the tip text and data.getInt(strValue2) becomes the
     * price category passed to show.
     */
    public static synchronized boolean showFromParams(Context context, String params) {
        boolean result = false;
        if (TextUtils.isEmpty(params)) {
            result = false;
        } else {
            ParamData data = JsonUtils.parseObject(params, ParamData.class);
            if (data == null) {
                result = false;
            } else {
                String tipText = data.getStrValue1();
                if (TextUtils.isEmpty(tipText)) {
                    result = false;
                } else {
                    String categoryStr = data.getStrValue2();
                    if (TextUtils.isEmpty(categoryStr)) {
                        result = false;
                    } else {
                        result = show(context, tipText, data.getInt(categoryStr));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Needs a non-null context and non-empty tip text; otherwise it returns false.
     */
    public static synchronized boolean show(Context context, String str, int i) {
        boolean show = false;
        if (context != null) {
            try {
                if (!TextUtils.isEmpty(str)) {
                    // dismissCurrent runs dismiss, which sets instance to null, so the check below
                    // always creates a new dialog here.
                    dismissCurrent();
                    pendingTipText = str;
                    if (instance == null) {
                        instance = new PayDiamondDlg(context);
                        // show never calls Dialog.show itself; it only starts the price-list
                        // request, whose reply goes to PayDiamondListener.
                        instance.loadPriceList(i);
                    }
                    show = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return show;
    }

    public PayDiamondDlg(Context context) {
        this(context, 0);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // -2 is WRAP_CONTENT for both sizes and 17 is Gravity.CENTER.
            layoutParams.height = -2;
            layoutParams.width = -2;
            layoutParams.gravity = 17;
            getWindow().setWindowAnimations(R.style.def_bottom_transparent_dialog);
            getWindow().setAttributes(layoutParams);
            // The content view must be inflated before setupViews, which finds every child in it.
            // initData must follow setupViews because it uses the adapter, the tip view and the
            // channel icons.
            this.contentView = LayoutInflater.from(this.context).inflate(R.layout.pay_diamond_dlg_layout, null);
            setupViews();
            setContentView(this.contentView);
            DialogHelper.setup(this);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the close, submit, Alipay and WeChat clicks to onClick, creates the waiting dialog,
     * and attaches a new DiamondDlgAdapter with this dialog as its item listener.
     */
    private void setupViews() {
        if (this.contentView != null) {
            this.contentView.findViewById(R.id.iv_pay_diamond_close).setOnClickListener(this);
            this.tipView = (TextView) this.contentView.findViewById(R.id.tv_pay_diamond_tip);
            this.diamondListView = (ListView) this.contentView.findViewById(R.id.id_ll_pay_diamond);
            this.submitButton = (Button) this.contentView.findViewById(R.id.pay_diamond_submit_btn);
            this.alipayLayout = (RelativeLayout) this.contentView.findViewById(R.id.rl_alipay);
            this.wechatLayout = (RelativeLayout) this.contentView.findViewById(R.id.rl_wechat);
            this.alipaySelectIcon = (TextView) this.contentView.findViewById(R.id.tv_alipay_select_icon);
            this.wechatSelectIcon = (TextView) this.contentView.findViewById(R.id.tv_wechat_select_icon);
            this.submitButton.setOnClickListener(this);
            this.alipayLayout.setOnClickListener(this);
            this.wechatLayout.setOnClickListener(this);
            this.waitingDialog = new WaitingDialog(this.context, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
            this.waitingDialog.setCancelListener(new WaitingDismissListener(this));
            this.adapter = new DiamondDlgAdapter(this.context);
            this.adapter.setItemClickListener(this);
            this.diamondListView.setAdapter(this.adapter);
        }
    }

    private void initData() {
        try {
            // Marks the default channel. If price rows are present, it also selects the first one
            // both here and in the adapter, so submit has an item without a tap.
            selectChannel(this.payChannel);
            if (this.adapter != null && this.diamonds != null && this.diamonds.size() >= 1) {
                this.selectedItem = this.diamonds.get(0);
                this.tipView.setText(pendingTipText);
                this.adapter.setItems(this.diamonds);
                this.adapter.setSelectedPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog is open.
     */
    public static void dismissCurrent() {
        if (instance != null) {
            instance.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Clearing the static fields lets the next show build a new dialog with new tip text.
        instance = null;
        pendingTipText = "";
        this.selectedItem = null;
        ViewUtils.dismissDialog(this.waitingDialog);
        super.dismiss();
    }

    /**
     * Always dismisses the waiting dialog first, and a null PayData or empty signData ends with a
     * failure toast. callback receives 1 on success; here it is the dialog itself, passed in
     * through PayResultRunnable.
     */
    public void handlePayData(PayData data, PayCallback callback) {
        ViewUtils.dismissDialog(this.waitingDialog);
        if (data == null || TextUtils.isEmpty(data.getSignData())) {
            ToastUtils.showToast(this.context, R.string.pay_info_fail);
            return;
        }
        int channel = data.getChannel();
        String signData = data.getSignData();
        switch (channel) {
            // 0、3：不经第三方支付，直接按支付成功回调
            case 0:
                if (callback != null) {
                    callback.onPayResult(1);
                    return;
                }
                return;
            case 1:
                // Casts context to Activity, so the dialog must have been created with an
                // Activity; signData is passed unchanged as the Alipay order string.
                ShareManager.getInstance(this.context.getApplicationContext()).payByAlipay((Activity) this.context, signData, callback);
                return;
            case 2:
                // For WeChat, signData is itself JSON whose fields supply the arguments to
                // payByTencent; a null parse result gives the failure toast.
                WeChatPayPackData wechatDataPack = JsonUtils.parseObject(signData, WeChatPayPackData.class);
                if (wechatDataPack == null) {
                    ToastUtils.showToast(this.context, R.string.pay_info_fail);
                    return;
                } else {
                    ShareManager.getInstance(this.context.getApplicationContext()).payByTencent(wechatDataPack.getAppid(), wechatDataPack.getPartnerid(), wechatDataPack.getPrepayid(), wechatDataPack.getNoncestr(), wechatDataPack.getTimestamp(), wechatDataPack.getExtension(), wechatDataPack.getSign(), "app data", callback);
                    return;
                }
            case 3:
                if (callback != null) {
                    callback.onPayResult(1);
                    return;
                }
                return;
            // Any other channel value shows the pay_type_fail toast.
            default:
                ToastUtils.showToast(this.context, R.string.pay_type_fail);
                return;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pay_diamond_close:
                dismiss();
                return;
            case R.id.rl_wechat:
                selectChannel(2);
                return;
            case R.id.rl_alipay:
                selectChannel(1);
                return;
            // Submit needs a selected price row; otherwise the user is asked to choose an amount.
            case R.id.pay_diamond_submit_btn:
                if (this.selectedItem == null) {
                    ToastUtils.showToast(this.context, "请选择充值金额");
                    return;
                } else {
                    requestPay(this.payChannel);
                    return;
                }
            default:
                return;
        }
    }

    private void requestPay(int channel) {
        // A priceId of 0 skips the request without any message. The body always sends income 0 and
        // category 1, along with the chosen channel and the item's priceId and money.
        if (this.selectedItem != null && 0 != this.selectedItem.getPriceId()) {
            String params = JsonUtils.toJsonFromPairs("income", Integer.valueOf(0), "channel", Integer.valueOf(channel), "priceId", Long.valueOf(this.selectedItem.getPriceId()), "money", Long.valueOf(this.selectedItem.getMoney()), "category", Integer.valueOf(1));
            Logger.logError(params);
            // The reply goes to PayRequestCallback, which turns it into PayData for handlePayData.
            VolleyNAction.create(this.context, "PayDiamondDlg").setCallback(new PayRequestCallback(this)).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.rechargeWrapDataUrl), 99999, params);
        }
    }

    /**
     * Dismisses first, then shows the toast with the dialog's context.
     */
    final void showErrorAndDismiss(String message) {
        dismissCurrent();
        ToastUtils.showToast(this.context, message);
    }

    /**
     * Asks the server for the price list of the given category; PayDiamondListener handles the
     * reply.
     */
    private void loadPriceList(int category) {
        VolleyNAction.create(this.context, "PayDiamondDlg").setCallback(new PayDiamondListener(this)).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.categoryPriceListAltUrl), 100000, JsonUtils.toJsonFromPairs("category", Integer.valueOf(category)));
    }

    @Override
    public void onPayResult(int result) {
        // Only 1 counts as success; on any other value the dialog stays open so the user can try
        // again.
        if (result == 1) {
            ToastUtils.showToast(AppState.application, "支付成功");
            dismiss();
            return;
        }
        ToastUtils.showToast(AppState.application, "支付失败，请重试");
    }

    private void selectChannel(int channel) {
        // Only 1 (Alipay) and 2 (WeChat) change the choice, and other values are ignored; the
        // enabled icon marks the chosen channel.
        switch (channel) {
            case 1:
                this.payChannel = channel;
                this.alipaySelectIcon.setEnabled(true);
                this.wechatSelectIcon.setEnabled(false);
                return;
            case 2:
                this.payChannel = channel;
                this.alipaySelectIcon.setEnabled(false);
                this.wechatSelectIcon.setEnabled(true);
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemClick(int position, DiamondItem selectedItem) {
        // Keeps the tapped item for submit and moves the adapter's disabled highlight to its row.
        if (selectedItem != null && this.adapter != null) {
            this.selectedItem = selectedItem;
            this.adapter.setSelectedPosition(position);
        }
    }
}
