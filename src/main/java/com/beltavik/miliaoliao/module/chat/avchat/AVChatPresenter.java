package com.beltavik.miliaoliao.module.chat.avchat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import components.im.immanage.ImManager;
import components.im.msg.ISessionType;
import components.im.msg.Message2;
import components.im.msg.MessageBuilder2;
import components.im.msg.MessageSnapshot;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

/**
 * The server side of one call dialog. It asks the server to set up the call (vchatYxDialingUrl:
 * the reply is the call data, with the order that bills it), bills a placed call once a minute
 * while it is connected (vchatYxPayOrderNewUrl), reports the camera switch
 * (vchatYxCameraStatusUrl), the end of a started call (vchatYxUserExitUrl) and a placed call that
 * never started (vchatYxPhoneFailUrl), follows the other user, and sends IM text messages.
 * Results go to the dialog (AVChatCallback2) until detachView.
 */
public class AVChatPresenter {

    static final int REQUEST_DIALING = 1;
    static final int REQUEST_PAY_ORDER = 2;
    static final long BILLING_INTERVAL_MS = 60 * 1000;

    private AVChatCallback2 view;
    /**
     * The order of this call, from the dialing reply; 0 until then.
     */
    private long orderId;
    private Handler billingHandler;
    private BillingTask billingTask;

    public AVChatPresenter(AVChatCallback2 view) {
        this.view = view;
    }

    /**
     * Shows the IM name and avatar of the account when they are cached; otherwise the IM fetch
     * that the lookup starts fills the cache for later.
     */
    public void loadUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        MessageSnapshot snapshot = null;
        try {
            snapshot = ImManager.getInstance().getSessionManager().getSnapshot(account);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The snapshot keeps the name in senderId and the avatar in content.
        if (snapshot != null && view != null) {
            view.updateUserInfo(snapshot.senderId, snapshot.content);
        }
    }

    /**
     * Both sides ask for the call data; only the caller (isSponsor) then places the call, with
     * onCallConnecting(avType). A refusal or a failed request ends the call through
     * onConnectFailed.
     */
    public void requestCall(Context context, String otherId, boolean isSponsor, int avType) {
        VolleyNAction.create(context, "AVChatPresenter")
                .setCallback(new DialingCallback(isSponsor, avType))
                .sendRequest(url(ApiEndpoints.vchatYxDialingUrl), REQUEST_DIALING,
                        JsonUtils.toJsonFromPairs("otherId", otherId, "avType", avType, "sponsor", isSponsor ? 1 : 0));
    }

    /**
     * Reports a started call's end: status as given (0 ended), avType 1 voice or 2 video, sponsor
     * 1 for the caller and 0 for the callee. Billing stops here.
     */
    public void sendCallState(Context context, String otherId, int status, int avType, int sponsor) {
        stopBilling();
        VolleyNAction.create(context, "AVChatPresenter.exit")
                .sendRequest(url(ApiEndpoints.vchatYxUserExitUrl), 1,
                        JsonUtils.toJsonFromPairs("otherId", otherId, "orderId", orderId, "chatId", AVChatSession.getChatId(),
                                "status", status, "avType", avType, "sponsor", sponsor));
    }

    /**
     * Reports a placed call that never started (cancelled, refused or unanswered).
     */
    public static void sendCallNotice(Context context, String otherId, int avType) {
        if (context == null || TextUtils.isEmpty(otherId)) {
            return;
        }
        VolleyNAction.create(context, "AVChatPresenter.fail")
                .sendRequest(url(ApiEndpoints.vchatYxPhoneFailUrl), 1,
                        JsonUtils.toJsonFromPairs("otherId", otherId, "avType", avType));
    }

    /**
     * Sends msg as an IM text message to the account's session.
     */
    public void sendChatMessage(Context context, String account, String msg) {
        sendTextMessage(context, account, msg);
    }

    public void sendTextMessage(Context context, String account, String text) {
        Message2 message = MessageBuilder2.createText(text);
        if (message == null || TextUtils.isEmpty(account)) {
            return;
        }
        message.sessionType = ISessionType.P2P;
        message.toAccount = account;
        message.time = System.currentTimeMillis();
        ImManager.getInstance().getMessageManager().send(message, message.getCallback());
    }

    /**
     * Bills the placed call now and then every minute until the call ends. Called again it does
     * nothing.
     */
    void startBilling(Context context) {
        if (billingTask != null) {
            return;
        }
        billingHandler = new Handler(Looper.getMainLooper());
        billingTask = new BillingTask(context);
        billingHandler.post(billingTask);
    }

    void stopBilling() {
        if (billingHandler != null && billingTask != null) {
            billingHandler.removeCallbacks(billingTask);
        }
        billingTask = null;
        billingHandler = null;
    }

    /**
     * closed true: this side turned its camera off.
     */
    void reportCameraStatus(Context context, boolean closed) {
        VolleyNAction.create(context, "AVChatPresenter.camera")
                .sendRequest(url(ApiEndpoints.vchatYxCameraStatusUrl), 1,
                        JsonUtils.toJsonFromPairs("orderId", orderId, "status", closed ? 0 : 1));
    }

    /**
     * Follows the other user (state 1), as the video pages do; a refusal is toasted.
     */
    void follow(final Context context, String otherId) {
        VolleyNAction.create(context, "AVChatPresenter.follow")
                .setCallback(new VolleyNAction.Callback() {
                    @Override
                    public void onSuccess(int id, ResultBean<?> result) {
                        if (result != null && result.getCode() != 0 && !TextUtils.isEmpty(result.getCodemsg())) {
                            ToastUtils.showToast(context, result.getCodemsg());
                        }
                    }

                    @Override
                    public void onError(int id, int type, long errno, String message) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(context, message);
                        }
                    }
                })
                .sendRequest(url(ApiEndpoints.friendsAttentionUrl), 1,
                        JsonUtils.toJsonFromPairs("userid", otherId, "state", 1));
    }

    /**
     * Results that arrive later are dropped.
     */
    public void detachView() {
        stopBilling();
        view = null;
    }

    private static String url(String path) {
        return ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, path);
    }

    /**
     * Handles the dialing reply.
     */
    private class DialingCallback implements VolleyNAction.Callback {
        private final boolean isSponsor;
        private final int avType;

        DialingCallback(boolean isSponsor, int avType) {
            this.isSponsor = isSponsor;
            this.avType = avType;
        }

        @Override
        public void onSuccess(int id, ResultBean<?> result) {
            if (view == null || result == null) {
                return;
            }
            if (result.getCode() != 0) {
                view.onConnectFailed(result.getCodemsg());
                return;
            }
            AVUserData data = result.getData() == null ? null
                    : JsonUtils.parseObject(JsonUtils.toJson(result.getData()), AVUserData.class);
            if (data != null) {
                orderId = data.getOrderId();
                if (data.getOtherId() > 0) {
                    view.updatePeerId(String.valueOf(data.getOtherId()));
                }
                view.showUserData(data);
            }
            if (isSponsor) {
                view.onCallConnecting(avType);
            }
        }

        @Override
        public void onError(int id, int type, long errno, String message) {
            if (view != null) {
                view.onConnectFailed(message);
            }
        }
    }

    /**
     * One billing request; it schedules the next one. A refusal (such as a used-up balance) ends
     * the call with the server's message.
     */
    private class BillingTask implements Runnable, VolleyNAction.Callback {
        private final Context context;

        BillingTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            if (billingTask != this) {
                return;
            }
            VolleyNAction.create(context, "AVChatPresenter.pay")
                    .setCallback(this)
                    .sendRequest(url(ApiEndpoints.vchatYxPayOrderNewUrl), REQUEST_PAY_ORDER,
                            JsonUtils.toJsonFromPairs("orderId", orderId));
            billingHandler.postDelayed(this, BILLING_INTERVAL_MS);
        }

        @Override
        public void onSuccess(int id, ResultBean<?> result) {
            if (billingTask == this && view != null && result != null && result.getCode() != 0) {
                stopBilling();
                view.onConnectFailed(result.getCodemsg());
            }
        }

        @Override
        public void onError(int id, int type, long errno, String message) {
        }
    }
}
