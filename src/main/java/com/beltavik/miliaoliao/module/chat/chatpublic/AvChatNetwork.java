/*
 * Sends the call-related HTTP requests, namely the peer status query, the hang-up report and the
 * order end, through a shared request manager, and decodes their replies. Every request carries
 * the same tag so cancelRequests drops them together, and each carries a request code (1, 2 or 3)
 * that onResult switches on. A status-query reply is parsed into call data and handed to the
 * callback on the UI thread, or null on any failure. An order-end reply carrying text is shown as
 * a toast, and hang-up replies are ignored.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import components.net.network.RequestManager;
import components.net.network.ResponseListener;
import frame.ResultBean;

import org.json.JSONException;
import org.json.JSONObject;

import tools.codec.ResponseCodec;
import tools.utils.JsonUtils;

/**
 * 对于视频指令相关的网络层接口
 */

public class AvChatNetwork implements ResponseListener {
    /**
     * Tag shared by every request in this class, used to cancel them as a group.
     */
    private final String tag = "AvNetClr";
    /**
     * Cleared by release, so later replies no longer reach the manager.
     */
    AvChatPublicListener callback;
    /**
     * onResult also casts this to Activity to reach the UI thread.
     */
    Context context;

    private AvChatNetwork(Context context, AvChatPublicListener callback) {
        this.callback = callback;
        this.context = context;
    }

    public static AvChatNetwork create(Context context, AvChatPublicListener callback) {
        return new AvChatNetwork(context, callback);
    }

    public void cancelRequests() {
        RequestManager.getInstance(context).cancelAll(tag);
    }

    public void release() {
        callback = null;
        cancelRequests();
    }

    /**
     * Returns false when no URL is configured or the body cannot be built; otherwise it returns
     * true once the post is queued, before the server answers. The reply arrives in onResult as
     * request code 1.
     */
    public boolean queryUserStatus(long userId) {
        boolean success = true;
        String url = com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress.getAddress(
                com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.vchatDialingUrl
        );
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            JSONObject parameter = new JSONObject();
            try {
                parameter.put("toUserId", userId);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            RequestManager.getInstance(context).post(url, parameter.toString(),
                    1, this, tag);
        }
        return success;
    }

    /**
     * Posts the peer id, order id and status under code 2; onResult ignores the reply.
     */
    public boolean reportStatus(long userId, long orderId, int status) {
        boolean success = false;
        String url = ServerAddress.getAddress(
                ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.vchatCommunicateResUrl
        );
        if (!TextUtils.isEmpty(url)) {
            JSONObject parameter = new JSONObject();
            try {
                parameter.put("toUserId", userId);
                parameter.put("orderId", orderId);
                parameter.put("status", status);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            RequestManager.getInstance(context).post(url, parameter.toString(),
                    2, this, tag);
            success = true;
        }
        return success;
    }

    /**
     * Posts only the order id under code 3; a text reply is shown as a toast.
     */
    public boolean reportOrderEnd(long orderId) {
        boolean success = false;
        String url = ServerAddress.getAddress(
                ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.vchatPayOrderUrl
        );
        if (!TextUtils.isEmpty(url)) {
            JSONObject parameter = new JSONObject();
            try {
                parameter.put("orderId", orderId);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            RequestManager.getInstance(context).post(url, parameter.toString(),
                    3, this, tag);
            success = true;
        }
        return success;
    }

    /**
     * Does nothing after release. code stays -1 and data stays null when the reply is empty or
     * cannot be parsed, and the code-1 branch treats that as failure.
     */
    @Override
    public void onResult(int status, int requestCode, Object result) {
        if (callback != null) {
            long code = -1;
            Object data = null;
            if (result != null) {
                String sub = (String) result;
                String content = sub != null && sub.length() > 0 ?
                        ResponseCodec.decode(sub) : "";
                ResultBean resultBean = JsonUtils.parseObject(content,
                        ResultBean.class);
                if (resultBean != null) {
                    code = resultBean.getCode();
                    data = resultBean.getData();
                }
            }
            switch (requestCode) {
                case 1:
                    // A transport error (status not 0), a server error (code not 0) or missing
                    // data gives a null callback, and the data listener then ends the call.
                    if (status != 0 || code != 0 || data == null) {
                        ((Activity) context).runOnUiThread(new DataCallbackTask(
                                this, (AvChatPublicData) null));
                        break;
                    }

                    // Round-trips the generic data through JSON to turn it into typed call data.
                    String cache = JsonUtils.toJson(data);
                    if (TextUtils.isEmpty(cache)) {
                        ((Activity) context).runOnUiThread(new DataCallbackTask(
                                this, (AvChatPublicData) null));
                        break;
                    }
                    AvChatPublicData avChatPublicData = JsonUtils
                            .parseObject(cache, AvChatPublicData.class);
                    DataCallbackTask dataCallbackTask = new DataCallbackTask(
                            this, avChatPublicData);
                    ((Activity) context).runOnUiThread(dataCallbackTask);
                    break;
                case 3:
                    // Only string data is shown; data of any other type is ignored.
                    if (data != null && (data instanceof String)) {
                        String text = (String) data;
                        if (!TextUtils.isEmpty(text)) {
                            ToastTask toastTask = new ToastTask(this, text);
                            ((Activity) context).runOnUiThread(toastTask);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
