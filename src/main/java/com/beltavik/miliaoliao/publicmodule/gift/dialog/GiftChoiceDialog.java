/*
 * Bottom dialog for choosing a gift and sending it to one target user, with three tabbed gift
 * lists and a separate gift-box pager. The constructor inflates the views and starts two server
 * requests: balance (code 100) and gift-box list (10001). onResult decodes each reply and routes
 * it by request code, and the handlers post Runnables to the activity's UI thread to update
 * diamondCount, currentGifts and the pagers. A tab gift goes through purchaseGift, which checks
 * for self-gifting and for enough balance before sendGift posts request 10000; a gift-box item is
 * sent directly. setTarget must run before show, because the checks, recharge routing and request
 * body read the target and type.
 */
package com.beltavik.miliaoliao.publicmodule.gift.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;
import com.beltavik.miliaoliao.module.payment.paydiamond.PayDiamondDlg;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.gift.GiftLocalData;
import com.beltavik.miliaoliao.publicmodule.gift.GiftServerData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.updateData.UpdateDataManager;
import com.beltavik.miliaoliao.publicmodule.web.StaticWeb;
import com.beltavik.miliaoliao.widget.IndicatorView;

import components.net.network.RequestManager;
import components.net.network.ResponseListener;

import frame.ResultBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tools.codec.ResponseCodec;
import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

import widget.viewPager.MultiplexTagViewPager;
import widget.viewPager.NoScrollViewPager;

public class GiftChoiceDialog extends Dialog implements View.OnClickListener, ResponseListener {

    private View contentView;
    private IndicatorView indicatorView;

    /**
     * Tab-0 list loaded at construction. show() refuses to open when it is null or empty, and
     * dismiss() sets it to null.
     */
    private List<GiftLocalData> allGifts;
    /**
     * Gift-box contents from the last list reply, or null. toggleGiftBox and refreshGifts reuse it
     * to re-render the box pager and the empty view.
     */
    private List<GiftLocalData> currentGifts;

    private NoScrollViewPager giftPager;
    private MultiplexTagViewPager giftBoxPager;

    private View rechargeButton;
    private TextView diamondText;

    private TextView giftBoxButton;
    private View giftBoxLine;
    private TextView emptyView;

    /**
     * Recipient set by setTarget. It is compared with the logged-in user id to block self-gifting
     * and is sent as otherId.
     */
    long targetUserId;
    /**
     * Selects the recharge and short-balance route and is sent as the request's type field; only
     * 1, 2, 3 and 4 have branches.
     */
    private int giftType;

    private List<String> tabNames;
    /**
     * One GiftView per tab, index-aligned with tabNames and with the tab pager's pages.
     */
    List<GiftView> giftViews;
    /**
     * Gifts per grid page, shared with GiftGridInitializer and used in the page-count arithmetic.
     */
    static int PAGE_SIZE = 10;

    /**
     * -1 means the balance has not arrived yet. isSendBlocked refuses tab sends while it is -1,
     * and refreshDiamondText leaves the label unchanged.
     */
    long diamondCount = -1;

    /**
     * Also read by the helper Runnables and the grid initializer. The response handlers cast it to
     * Activity for runOnUiThread, so it must be one.
     */
    Context context;

    public GiftChoiceDialog(Context context) {
        super(context, R.style.def_bottom_dialog);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.gift_choice_dialog_view, null);
        // If inflation yields null, all setup is skipped, including both requests, and the view
        // fields stay null.
        if (contentView != null) {
            allGifts = UpdateDataManager.getGiftList(0);
            indicatorView = (IndicatorView) contentView.findViewById(R.id.gift_choice_indicator);
            giftPager = (NoScrollViewPager) contentView.findViewById(R.id.no_scroll_vp);
            tabNames = new ArrayList<String>();
            tabNames.add("普通");
            tabNames.add("奢侈");
            tabNames.add("VIP专属");
            giftViews = new ArrayList<>();
            // Each tab index becomes the GiftView's type, and refreshGifts fills tab i from
            // UpdateDataManager.getGiftList(i).
            for (int i = 0; i < tabNames.size(); i++) {
                GiftView view = new GiftView(this.context, i);
                view.setGiftClickListener(new GiftSelectListener());
                giftViews.add(view);
            }
            // A tab change leaves gift-box mode and rebinds that tab's list.
            indicatorView.setPagerChangeCallBack(new GiftPageChangeListener(this));
            giftPager.setAdapter(new GiftPagerAdapter(giftViews));
            indicatorView.setIndicatorViewParams(giftPager, tabNames);

            giftBoxPager = (MultiplexTagViewPager) contentView.findViewById(R.id.mtvp_id_bannerview);
            giftBoxPager.setNoScroll(false);
            giftBoxButton = (TextView) contentView.findViewById(R.id.tv_gift_box);
            emptyView = (TextView) contentView.findViewById(R.id.tv_empty);
            giftBoxButton.setOnClickListener(this);
            giftBoxLine = contentView.findViewById(R.id.v_gift_box_line);

            diamondText = (TextView) contentView.findViewById(R.id.tv_id_diamond);
            rechargeButton = contentView.findViewById(R.id.iv_id_recharge);
            rechargeButton.setOnClickListener(this);
            setContentView(contentView);
            // Both requests start as soon as the dialog is built, before setTarget or show. Their
            // replies arrive in onResult, keyed by request code.
            requestDiamondCount();
            requestGiftList();
        }
    }

    /**
     * Call this before show(), because purchase checks, recharge routing and the send body all
     * read these values.
     */
    public void setTarget(long userId, int giftType) {
        targetUserId = userId;
        this.giftType = giftType;
    }

    /**
     * 加载礼物
     */
    private void refreshGifts() {
        // Uses the same index-to-list mapping as GiftPageChangeListener, so tab i always shows
        // list i.
        for (int i = 0; i < giftViews.size(); i++) {
            GiftView giftView = giftViews.get(i);
            giftView.showGifts(UpdateDataManager.getGiftList(i));
        }
        refreshDiamondText();
        // Also rebuilds the box pages from the stored box list; while currentGifts is still null
        // this does nothing.
        showGiftPages(currentGifts);
    }

    /**
     * 初始化礼物列表
     *
     * @param gifts 显示的礼物
     */
    void showGiftPages(List<GiftLocalData> gifts) {
        if (gifts != null) {
            bindGiftPager(gifts);
            // The page count is the ceiling of size / PAGE_SIZE. For example, 23 gifts give 2 full
            // pages plus 1 for the remaining 3, 20 gifts give exactly 2, and an empty list gives
            // 0.
            int size = gifts.size() / PAGE_SIZE;
            size = gifts.size() % PAGE_SIZE > 0 ? size + 1 : size;
            giftBoxPager.setup(MultiplexTagViewPager.Style.GIFT, R.layout.gift_choice_dialog_item_view,
                    size);
        }
    }

    /**
     * 背包礼物
     *
     * @param gifts 背包中数据
     */
    private void bindGiftPager(List<GiftLocalData> gifts) {
        // Each box page that gets instantiated builds a GiftGridAdapter over this same list,
        // offset by its page index.
        giftBoxPager.setViewPagerCallBack(new GiftGridInitializer(this, gifts));
    }

    /**
     * 刷新数量
     */
    final void refreshDiamondText() {
        // Skipped while the balance is unknown (-1), so the label keeps its layout text until a
        // reply or an error sets a value.
        if (diamondText != null && diamondCount >= 0) {
            diamondText.setText(diamondCount + "钻");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Full width, content height, anchored to the bottom of the screen.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        DialogHelper.onDialogCreated(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_id_recharge:
                showRechargeDialog();
                break;
            case R.id.tv_gift_box:
                // This only enters box mode; selecting a tab is what leaves it.
                toggleGiftBox(true);
                break;
            default:
                break;
        }
    }

    /**
     * true shows the box pager in place of the tab pager and disables the box button while box
     * mode is active. false restores the tab pager, re-enables the button and hides any
     * empty-state text.
     */
    void toggleGiftBox(boolean toggleBox) {
        if (toggleBox) {
            giftPager.setVisibility(View.GONE);
            giftBoxPager.setVisibility(View.VISIBLE);
            giftBoxLine.setVisibility(View.VISIBLE);
            giftBoxButton.setEnabled(false);

            indicatorView.setBottomLineVisibility(View.GONE);
            indicatorView.setNormalStyle(true);
            indicatorView.setTextNormal();
            // Re-applies the empty-state check to the stored box list without reloading any data.
            setGiftList(currentGifts);
        } else {
            giftPager.setVisibility(View.VISIBLE);
            giftBoxPager.setVisibility(View.GONE);
            giftBoxLine.setVisibility(View.GONE);
            giftBoxButton.setEnabled(true);

            indicatorView.setNormalStyle(false);
            indicatorView.setBottomLineVisibility(View.VISIBLE);
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 背包礼物列表，为空时显示空视图
     */
    final void setGiftList(List<GiftLocalData> gifts) {
        // Stored even when null, so later re-renders and toggles work from the same value.
        currentGifts = gifts;
        if (currentGifts == null || currentGifts.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示充值界面
     */
    private void showRechargeDialog() {
        // The gift dialog closes first, even when giftType matches none of the branches.
        dismiss();
        // Types 2 and 4 open the wallet page. Types 3 and 1 open the diamond-payment dialog with
        // argument 1 and 0 respectively.
        if (giftType == 2 || giftType == 4) {
            StaticWeb.openStaticWeb(AppState.activity, AppState.activity.pageManager,
                    StaticWeb.StaticWebTag.WALLET_PAGE);
        } else if (giftType == 3) {
            PayDiamondDlg.show(context, "快速充值", 1);
        } else if (giftType == 1) {
            PayDiamondDlg.show(context, "快速充值", 0);
        }
    }

    @Override
    public void show() {
        refreshGifts();
        // The gifts are refreshed first. If the tab-0 list is missing or empty, only a toast
        // appears and the dialog stays hidden.
        if (allGifts != null && allGifts.size() > 0) {
            super.show();
        } else {
            ToastUtils.showToast(context, "获取礼物数据失败,请稍后重试...");
        }
    }

    @Override
    public void dismiss() {
        // After this, show() on the same instance only shows the toast. GiftChoiceDialogManager
        // builds a new instance for every showDialog call.
        allGifts = null;
        super.dismiss();
    }

    private class GiftSelectListener implements GiftView.GiftClickListener {

        @Override
        public void onGiftClicked(GiftLocalData gift, int giftType) {
            // The tab type passed in is not used: a tab gift always goes through the balance check
            // and is sent with boxType 0.
            purchaseGift(gift, 0);
        }
    }

    /**
     * 选择背包里的物品
     */
    class GridSelectListener implements GiftGridAdapter.OnGiftSelectedListener {

        @Override
        public void onGiftSelected(GiftLocalData gift) {
            // Gift-box items bypass purchaseGift, so neither the self-gift check nor the balance
            // check runs; boxType 1 is sent.
            sendGift(String.valueOf(targetUserId), gift.getId(), 1);
        }
    }

    //购买对应礼物
    private void purchaseGift(GiftLocalData gift, int boxType) {
        if (isSendBlocked()) {
            return;
        }
        // A price equal to the balance is allowed. For example, a balance of 50 and a price of 50
        // sends the gift.
        if (diamondCount >= gift.getPrice()) {
            sendGift(String.valueOf(targetUserId), gift.getId(), boxType);
        } else {
            // When the balance is short, types 2 and 4 show the alert, 3 and 1 open the payment
            // dialog, and any other type does nothing.
            if (giftType == 2 || giftType == 4) {
                showDiamondShortDialog();
            } else if (giftType == 3) {
                PayDiamondDlg.show(context, "您的钻不足\n快快充值", 1);
            } else if (giftType == 1) {
                PayDiamondDlg.show(context, "您的钻不足\n快快充值", 0);
            }
        }
    }

    /**
     * Kept so that AlertActionListener can close the alert it belongs to.
     */
    AlertDlg alertDialog;

    //提示余额不足
    private void showDiamondShortDialog() {
        // User types other than 0 and 1 leave the message empty.
        int type = AccountManager.getInstance(context).getUserType();
        String message = "";
        if (type == 0) {
            message = "您的钻不足,快快充值\n享受与大V独处的时光吧";
        } else if (type == 1) {
            message = "您的钻不足,快快充值";
        }
        alertDialog = AlertDlg.newInstance(AppState.activity, null, message, "取消",
                "去充值", new AlertActionListener(this));
    }

    /**
     * 给自己送礼或余额尚未获取时提示并返回 true
     */
    private boolean isSendBlocked() {
        // Self-gifting is checked first, so a self-target shows only that toast even while the
        // balance is still loading.
        if (AccountManager.getInstance(context).getUserId() == targetUserId) {
            ToastUtils.showToast(context, "自己不能给自己发礼物");
        } else {
            if (diamondCount == -1) {
                ToastUtils.showToast(context, "正在获获取钻石余额,请稍等...");
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Closes the dialog before posting; the reply still comes back to this instance through
     * onResult. The target id arrives as a string and is parsed back with Long.valueOf. Always
     * returns true.
     */
    public boolean sendGift(String targetUserId, long giftId, int boxType) {
        dismiss();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("giftId", giftId);  // 礼物唯一ID
            jsonObject.put("otherId", Long.valueOf(targetUserId));// 对方ID
            jsonObject.put("type", giftType);
            jsonObject.put("boxType", boxType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();
        String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.chatGiftUrl);
        // Request code 10000 sends the reply through the same branch of onResult as the balance
        // reply.
        RequestManager.getInstance(context).post(url, body, 10000, this, "GiftChoiceDialog");
        return true;
    }


    /**
     * 获取背包礼物列表
     */
    private boolean requestGiftList() {
        String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.giftBoxListUrl);
        // An empty address means no request is made, and the method returns false.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            RequestManager.getInstance(context).post(url, (String) null, 10001, this, null);
            return true;
        }
    }

    /**
     * 获取钻石余额
     */
    private boolean requestDiamondCount() {
        String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.diamondBalanceUrl);
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            RequestManager.getInstance(context).post(url, (String) null, 100, this, null);
            return true;
        }
    }

    @Override
    public void onResult(int status, int requestCode, Object object) {
        try {
            // Send replies (10000) and balance replies (100) share one path, so a successful send
            // whose data is numeric also overwrites diamondCount.
            if (requestCode == 10000 || requestCode == 100) {
                // A non-zero status is ignored: no toast appears and no state changes.
                if (status == 0) {
                    String result = (String) object;
                    // A non-empty body is decoded with ResponseCodec before parsing. If no bean
                    // results, code stays -1 and the handler takes its failure branch with a null
                    // message.
                    result = result != null && result.length() > 0 ? ResponseCodec.decode(result) : "";
                    ResultBean resultBean = JsonUtils.parseObject(result, ResultBean.class);
                    long code = -1;
                    Object data = null;
                    if (resultBean != null) {
                        code = resultBean.getCode();
                        data = resultBean.getData();
                    }
                    handleDiamondCount(code, data, resultBean != null ? resultBean.getCodemsg() : null);
                }
            } else if (requestCode == 10001) { //请求礼物
                if (status == 0) {
                    String result = (String) object;
                    result = result != null && result.length() > 0 ? ResponseCodec.decode(result) : "";
                    ResultBean resultBean = JsonUtils.parseObject(result, ResultBean.class);
                    long code = -1;
                    Object data = null;
                    if (resultBean != null) {
                        code = resultBean.getCode();
                        data = resultBean.getData();
                    }
                    handleGiftList(code, data, resultBean != null ? resultBean.getCodemsg() : null);
                }
            }
        } catch (Exception e) {
            // Any exception here, including a failed cast, a decoding error or a
            // NumberFormatException from a handler, is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 处理返回的礼物列表
     */
    private void handleGiftList(long code, Object data, String message) {
        // On success, a non-empty list posts RefreshGiftsRunnable, and a missing or empty list
        // changes nothing. Any other code posts ShowErrorRunnable with the server message.
        if (code == 0) {
            String dataJson = JsonUtils.toJson(data);
            GiftServerData response = null;
            if (!TextUtils.isEmpty(dataJson)) {
                response = JsonUtils.parseObject(dataJson, GiftServerData.class);
                if (response != null) {
                    final List<GiftLocalData> gifts = response.getGifts();
                    if (gifts != null && gifts.size() >= 1) {
                        ((Activity) context).runOnUiThread(new RefreshGiftsRunnable(this, gifts));
                    }
                }
            }
        } else { //请求失败
            ((Activity) context).runOnUiThread(new ShowErrorRunnable(this, message));
        }
    }

    /**
     * 处理钻石余额的响应
     *
     * @param code
     * @param data
     */
    private void handleDiamondCount(long code, Object data, String message) {
        // On failure, ShowDiamondErrorRunnable is posted, which may open the VIP dialog or set the
        // balance to 0.
        if (code == 0) { //刷新钻石
            String dataJson = JsonUtils.toJson(data);
            if (!TextUtils.isEmpty(dataJson)) {
                // The data is serialized back to JSON and must be a plain number for Long.valueOf.
                // Anything else throws, the exception is caught in onResult, and no refresh is
                // posted.
                diamondCount = Long.valueOf(dataJson);
                ((Activity) context).runOnUiThread(new RefreshDiamondRunnable(this));
            }
        } else { //请求失败
            ((Activity) context).runOnUiThread(new ShowDiamondErrorRunnable(this, message));
        }
    }
}
