/*
 * Sends a POST for one caller and reports the outcome directly to that caller's Callback rather
 * than through an event bus. create fixes the cancel tag, and setCallback chooses the receiver.
 * sendRequest records the event id, and RequestManager later calls onResult. onResult applies the
 * same code mapping, decryption and special handling of four result codes as VolleyAction. It then
 * calls notifyError or notifySuccess, and both of these do nothing when no callback is set.
 */
package frame.actionFrame.volleyevent;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddressUpdater;

import components.net.network.RequestManager;
import components.net.network.ResponseListener;

import frame.ResultBean;

import tools.crypto.AesCrypto;
import tools.utils.JsonUtils;
import tools.utils.Logger;

/**
 * 异步请求事件类
 */
public class VolleyNAction implements ResponseListener{

    protected Context context;
    protected RequestManager requestHelper;
    /**
     * Tag attached to every request from this instance. cancelRequest cancels all requests
     * carrying it, including those sent by other instances with the same tag.
     */
    protected String requestTag;
    protected Callback callback;

    /**
     * Called at most once per accepted response, and only when a callback is set. Type 1000
     * carries the transport code; type 1001 with errno -1000 means an empty, undecryptable or
     * unparseable body.
     */
    public interface Callback{
        void onSuccess(int id, ResultBean<?> result);
        void onError(int id, int type, long errno, String message);
    }

    public static VolleyNAction create(Context context, String tag){
        return new VolleyNAction(context, tag);
    }

    protected VolleyNAction(Context context, String tag) {
        this.context = context;
        requestHelper = RequestManager.getInstance(context);
        this.requestTag = tag;
    }

    /**
     * Returns this so it can be chained after create. Setting it before the response arrives is
     * enough, because it is read only in onResult.
     */
    public VolleyNAction setCallback(Callback callback){
        this.callback = callback;
        return this;
    }

    /**
     * 发送网络请求
     * @param url
     * @param eventId
     * @param jsondata
     */

    public void sendRequest(String url, int eventId, String jsondata) {

        // requestId is set before posting so a fast response still matches. Any exception from
        // posting is printed and swallowed, and the caller gets no callback.
        try {
            requestId = eventId;
            requestHelper.post(url, jsondata, requestId, this, requestTag);
            Logger.logTagged("VolleyNAction", "<------request Json String ***:" + url + " , " + eventId + "-->" + jsondata);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (requestHelper != null && !TextUtils.isEmpty(url)) {


        }
    }

    /**
     * Exceptions from cancelling are printed and not passed on.
     */
    public void cancelRequest() {
        try {
            requestHelper.cancelAll(requestTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Last event id sent. onResult ignores responses with any other id.
     */
    protected int requestId;
    /**
     * The last error's type and code stay in these fields after notifyError, so subclasses can
     * read them later.
     */
    protected int errorType;
    protected long errorCode;

    @Override
    public void onResult(int resultCode, int eventId, Object data) {
        try {
            // Same rule as VolleyAction: codes outside 0, -1, 1, 2 and 4, such as 3, 5 or 6,
            // re-initialize the server address updater.
            if (resultCode != 0 && resultCode != -1
                    && resultCode != 1
                    && resultCode != 2
                    && resultCode != 4) {
                ServerAddressUpdater.initInstance(context);

            }

            Logger.logTagged("VolleyNAction", "<=======responseReceived aErrorCode :" + resultCode + ", Event ID :" + eventId);

            // Responses for other event ids produce no callback.
            if (requestId == eventId) {
                String netExceptionMsg = context.getResources().getString(R.string.network_error_string);

                // The switch picks the message text for the code. Unlisted codes keep the generic
                // network error text, and the raw code becomes errno under type 1000.
                if (resultCode != 0) {
                    switch (resultCode) {
                        case 1:
                            netExceptionMsg = context.getResources().getString(R.string.authorization_error_string);
                            break;

                        case 2:
                            netExceptionMsg = context.getResources().getString(R.string.network_error_string);
                            break;

                        case 3:
                            netExceptionMsg = context.getResources().getString(R.string.network_connection_error_string);
                            break;

                        case 4:
                            netExceptionMsg = context.getResources().getString(R.string.network_error_string);
                            break;

                        case 5:
                            netExceptionMsg = context.getResources().getString(R.string.server_error_string);
                            break;

                        case 6:
                            netExceptionMsg = context.getResources().getString(R.string.request_timeout_error_string);
                            break;

                        default:
                            break;
                    }

                    errorType = 1000;
                    errorCode = resultCode;
                    notifyError(requestId, errorType, errorCode, netExceptionMsg);

                } else {
                    // A success code with an empty body counts as a data error.
                    if (data == null) {
                        Logger.logTagged("VolleyNAction", "responseReceived : Data is NUll !!!");

                        errorType = 1001;
                        errorCode = -1000;

                        netExceptionMsg = context.getResources().getString(
                                R.string.networkdata_error_string);

                        notifyError(requestId, errorType, errorCode, netExceptionMsg);

                    } else {
                        Logger.logPair("VolleyNAction", "responseReceived before AesCrypto : " + data.toString());
                        // A body that is not a String makes this cast throw. The catch at the end
                        // only prints it, so the callback is not called.
                        String resultStr = AesCrypto.decrypt((String) data);

                        if (resultStr == null) {
                            Logger.logPair("VolleyNAction", "responseReceived after AesCrypto is null !!!");
                            errorType = 1001;
                            errorCode = -1000;
                            netExceptionMsg = context.getResources().getString(R.string.networkdata_error_string);
                            notifyError(requestId, errorType, errorCode, netExceptionMsg);
                        } else {
                            ResultBean result = JsonUtils.parseObject(resultStr, ResultBean.class);
                            Log.d("VolleyNAction", "<------responseReceived Res Json String ***:" + eventId + "-->" + resultStr);

                            // A body that decrypts but does not parse gets the same data-error
                            // report.
                            if (result == null) {
                                errorType = 1001;
                                errorCode = -1000;
                                netExceptionMsg = context.getResources().getString(R.string.networkdata_error_string);
                                notifyError(requestId, errorType, errorCode, netExceptionMsg);
                                return;
                            }

                            // Codes 1023, 1022, 1039 and 1021 go to MainActivity and end without a
                            // callback when the context is one. Otherwise they fall through and
                            // are reported as success.
                            long error = result.getCode();
                            if (error == 1023L) {
                                if (context instanceof MainActivity) {
                                    MainActivity mainActivity = (MainActivity) context;
                                    mainActivity.sendReloginMessage();
                                    return;
                                }
                            } else if (error == 1022L) {
                                if (context instanceof MainActivity) {
                                    MainActivity mainActivity = (MainActivity) context;
                                    mainActivity.sendFreezeMessage();
                                    return;
                                }
                            } else if (error == 1039L) {
                                if (context instanceof MainActivity) {
                                    MainActivity mainActivity = (MainActivity) context;
                                    mainActivity.sendTokenErrorMessage();
                                    return;
                                }
                            } else if (error == 1021L) {
                                if (context instanceof MainActivity) {
                                    MainActivity mainActivity = (MainActivity) context;
                                    mainActivity.sendUserNotExistMessage();
                                    return;
                                }
                            }

                            notifySuccess(requestId, result);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from any step above end handling with no callback.
            e.printStackTrace();
        }
    }

    protected void notifyError(int eventId, int errorType, long errorCode, String msg){
        if (callback!=null){
            callback.onError(eventId, errorType, errorCode, msg);
        }
    }

    protected void notifySuccess(int eventId, ResultBean<?> result){
        if (callback!=null){
            callback.onSuccess(eventId, result);
        }
    }

}
