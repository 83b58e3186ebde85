/*
 * Shows a bottom-anchored list of VIP price options for one anchor and starts an order when one is
 * picked. showForAnchor closes any open dialog, stores the anchor id statically, builds a new
 * instance and posts the price request. onResult decodes the reply, and handleVipResponse passes
 * the parsed VipData to ShowVipDialogTask on the UI thread, which shows the dialog so that
 * onCreate builds and binds the views. A pay tap reaches createOrder through DialogPayListener,
 * and onPayResult closes the dialog on success.
 */
package com.beltavik.miliaoliao.module.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;
import com.beltavik.miliaoliao.module.payment.data.PayData;
import com.beltavik.miliaoliao.module.payment.data.WeChatPayPackData;
import com.beltavik.miliaoliao.module.vip.data.VipData;
import com.beltavik.miliaoliao.module.vip.data.VipItemData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;
import com.beltavik.miliaoliao.third.authsharepay.PayCallback;
import com.beltavik.miliaoliao.third.authsharepay.ShareManager;

import components.net.network.RequestManager;
import components.net.network.ResponseListener;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.codec.ResponseCodec;
import tools.utils.JsonUtils;
import tools.utils.Logger;
import tools.utils.ToastUtils;

public class MyVipBuyDialog extends Dialog implements View.OnClickListener, PayCallback, ResponseListener {
    /**
     * At most one dialog is tracked here; showForAnchor replaces it and dismiss clears it.
     */
    private static MyVipBuyDialog instance;
    /**
     * Anchor id of the current dialog, read by createOrder; 0 means none, because dismiss resets
     * it to 0 and showForAnchor accepts only ids of at least 1.
     */
    private static long anchorId = 0;
    private ListView listView;
    private MyVipDlgAdapter adapter;
    private TextView infoText;
    private View contentView;
    /**
     * Also passed as the request tag, so dismiss can cancel the price request by it.
     */
    private String TAG = MyVipBuyDialog.class.getSimpleName();
    VipData vipData;
    Context context;

    public MyVipBuyDialog(Context context) {
        super(context, R.style.def_bottom_transparent_dialog);
        this.context = context;
    }

    /**
     * Expects ParamData JSON whose strValue1 is the key handed to getLong to read the anchor id.
     * Empty input, JSON that does not parse, or an empty key returns false and shows nothing.
     */
    public static synchronized boolean showFromParam(Context context, String param) {
        if (TextUtils.isEmpty(param)) {
            return false;
        }

        ParamData data = JsonUtils.parseObject(param, ParamData.class);
        if (data == null) {
            return false;
        }

        String key = data.getStrValue1();
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        long anchorId = data.getLong(key);

        return showForAnchor(context, anchorId);
    }

    public static synchronized boolean showForAnchor(Context context, long anchorId) {
        boolean suc = false;
        // A null context or an id below 1 is refused, returning false.
        if (context != null && anchorId >= 1) {
            try {
                // 关闭当前
                dismissInstance();

                // Has to come after dismissInstance, because dismiss resets the static anchorId to
                // 0.
                MyVipBuyDialog.anchorId = anchorId;
                // dismissInstance has just cleared instance, so each call builds a fresh dialog
                // and fetches again; the dialog appears only once the data arrives.
                if (instance == null) {
                    instance = new MyVipBuyDialog(context);
                    // 获取数据
                    instance.fetchVipData(anchorId);
                }
                suc = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return suc;
    }

    public static void dismissInstance() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    /**
     * Clears the shared state before closing: the static anchor id, the static instance only while
     * it still points at this dialog, and any request under TAG.
     */
    @Override
    public void dismiss() {
        vipData = null;
        MyVipBuyDialog.anchorId = 0;
        if (instance == this) {
            instance = null;
        }
        RequestManager.getInstance(context).cancelAll(TAG);
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Runs on the first show, which ShowVipDialogTask triggers only after setting vipData, so
     * bindVipData at the end sees the fetched data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 设置窗口高度为包裹内容
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);

            contentView = LayoutInflater.from(context).inflate(R.layout.vip_buy_list_dlg, null);
            initListView();

            setContentView(contentView);

            DialogHelper.setup(this);

            bindVipData(vipData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化listview
    private void initListView() {
        // The header is added before setAdapter and bound at once, so infoText exists by the time
        // bindVipData runs.
        if (contentView != null) {
            listView = (ListView) contentView.findViewById(R.id.lv_vip);

            View head = createHeaderView();
            if (head != null) {
                listView.addHeaderView(head);
                bindHeader(head);
            }

            adapter = new MyVipDlgAdapter(context);
            adapter.setPayListener(new DialogPayListener());
            listView.setAdapter(adapter);
        }
    }

    // 处理头部
    private void bindHeader(View view) {
        View closeBtn = view.findViewById(R.id.iv_close);
        closeBtn.setOnClickListener(this);

        infoText = (TextView) view.findViewById(R.id.tv_id_info);
    }

    // 创建头部
    private View createHeaderView() {
        View view = null;
        try {
            view = LayoutInflater.from(context).inflate(R.layout.vip_buy_dlg_head, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Exceptions from createOrder are caught and printed so they do not escape the tap handler.
     */
    private class DialogPayListener implements MyVipDlgAdapter.VipDlgPayListener {
        @Override
        public void onPayClick(int index, VipItemData data) {
            try {
                createOrder(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    // 获取充值项
    private boolean fetchVipData(long anchorId) {
        // Returns false without sending when no address is found for the price list endpoint;
        // otherwise the reply arrives later in onResult with request code 10004.
        boolean suc = false;

        String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.categoryPriceListUrl);
        if (!TextUtils.isEmpty(url)) {
            // 获取数据
            RequestManager
                    .getInstance(context)
                    .post(
                            url,
                            JsonUtils.toJsonFromPairs(
                                    "category", 6,
                                    "anchorId", anchorId
                            ),
                            10004,
                            this,
                            TAG);

            suc = true;
        }
        return suc;
    }

    /**
     * Only request code 10004 with result code 0 is handled; other results are dropped without any
     * message.
     */
    @Override
    public void onResult(int resultCode, int requestCode, Object data) {
        if (requestCode == 10004) {
            if (resultCode == 0) {
                try {
                    // Starts at -1 so a reply that gives no ResultBean goes to the error branch of
                    // handleVipResponse.
                    long code = -1;
                    Object obj = null;

                    String json = (String) data;

                    String result = "";
                    if (json != null && json.length() > 0) {
                        result = ResponseCodec.decode(json);
                    }

                    ResultBean resultBean = JsonUtils.parseObject(result,
                            ResultBean.class);
                    if (resultBean != null) {
                        code = resultBean.getCode();
                        obj = resultBean.getData();
                    }

                    handleVipResponse(code, obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns the data part back into JSON and parses it again as VipData. Code 0 with data that
     * parses to null shows nothing, and any other code shows the error toast. Both paths cast
     * context to Activity to reach the UI thread, so the dialog must be built with an Activity.
     */
    private void handleVipResponse(long code, Object obj) {
        if (code == 0) {
            String result = JsonUtils.toJson(obj);
            if (!TextUtils.isEmpty(result)) {
                VipData data = JsonUtils.parseObject(
                        result,
                        VipData.class
                );

                if (data != null) {
                    ((Activity)context).runOnUiThread(new ShowVipDialogTask(this, data));
                }
            }
        } else {
            ((Activity)context).runOnUiThread(new ShowFetchErrorTask(this));
        }
    }

    // 绑定显示
    private void bindVipData(VipData data) {
        // The header text is fixed; only the price rows come from the data.
        try {
            if (infoText != null) {
                infoText.setText("VIP权益多多,聊天打折");
            }

            if (adapter != null) {
                if (data.getPrices() != null) {
                    adapter.setItems(data.getPrices());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createOrder(VipItemData info) {
        // A null item or one whose money value is 0 never creates an order.
        if (info == null || 0 == info.getMoney()) {
            return;
        }

        // Channel 2 is the only channel startPay handles; anchorId is the static value set by
        // showForAnchor.
        String json = JsonUtils.toJsonFromPairs(
                "income", 0,
                "channel", 2,
                "priceId", info.getPriceId(),
                "money", info.getMoney(),
                "category", 6,
                "anchorId", anchorId
        );
        Logger.logError(json);

        VolleyNAction
                .create(context, TAG)
                .setCallback(new VipBuyPayCallback(this))
                .sendRequest(
                        ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                                ApiEndpoints.rechargeWrapDataUrl),
                        99999,
                        json
                );
    }

    // 启动支付
    public void startPay(PayData payData, PayCallback callback) {
        // A null pay data or empty sign data shows the pay-info failure toast and stops.
        if (payData == null) {
            ToastUtils.showToast(context, R.string.pay_info_fail);
            return;
        }
        if (TextUtils.isEmpty(payData.getSignData())) {
            ToastUtils.showToast(context, R.string.pay_info_fail);
            return;
        }

        int payChannelId = 0;

        final int tencentChannel = 2;

        payChannelId = payData.getChannel();

        String info = payData.getSignData();

        // Channel 2 parses the sign data into a WeChatPayPackData and passes its fields and the
        // callback to ShareManager. Sign data that does not parse gives the same failure toast,
        // and any other channel shows the pay-type failure toast.
        switch (payChannelId) {
            case tencentChannel: {
                WeChatPayPackData wData = JsonUtils.parseObject(info, WeChatPayPackData.class);
                if (wData != null) {
                    ShareManager.getInstance(context.getApplicationContext())
                            .payByTencent(wData.getAppid(),
                                    wData.getPartnerid(),
                                    wData.getPrepayid(),
                                    wData.getNoncestr(),
                                    wData.getTimestamp(),
                                    wData.getExtension(),
                                    wData.getSign(),
                                    "app data",
                                    callback
                            );
                } else {
                    ToastUtils.showToast(context, R.string.pay_info_fail);
                }
            }
            break;
            default:
                ToastUtils.showToast(context, R.string.pay_type_fail);
                break;
        }
    }

    @Override
    public void onPayResult(int code) {
        // Code 1 counts as success and dismisses, which also clears the static state; any other
        // code only shows a retry toast and keeps the dialog open.
        if (code == 1) {
            ToastUtils.showToast(AppState.application, "支付成功");

            dismiss();
        } else {
            ToastUtils.showToast(AppState.application, "支付失败，请重试");
        }
    }

}
