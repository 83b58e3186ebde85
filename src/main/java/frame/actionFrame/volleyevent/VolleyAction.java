/*
 * Wraps network POSTs so that each response is turned into a VolleyEActionMessage and posted on
 * one EventBus shared by all instances. A caller builds an instance with create2, can set a cancel
 * tag with setTag, and calls sendRequest. RequestManager later calls onResult. onResult maps
 * transport codes to localized text, decrypts and parses the body, and hands four result codes to
 * MainActivity when the context is one. Other outcomes are posted through dispatchMessage.
 * Subscribers receive the messages only if they joined through register2, usually via
 * VolleyEventSubscriber.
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
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.eaction.EActionSubscriber;

import org.greenrobot.eventbus.EventBus;

import tools.crypto.AesCrypto;
import tools.utils.JsonUtils;
import tools.utils.Logger;

public class VolleyAction extends EAction implements ResponseListener {

    /**
     * This one private bus is static, so every instance posts to it and every subscriber listens
     * on it. It is built with EventBus.builder() rather than taken from the default bus, so
     * subscribers on other buses never see these messages.
     */
    private static EventBus eventBus;

    private RequestManager requestHelper;

    /**
     * Holds the event id of the last sendRequest on this instance. onResult drops responses whose
     * id differs, so sending twice from one instance leaves only the second id's response to be
     * delivered.
     */
    private int requestId;

    private Context context2;

    private VolleyEActionMessage responseMessage;

    private String tag;

    public static VolleyAction create2(Context context) {

        return new VolleyAction(context);
    }

    /**
     * Creates the bus on demand under the class lock, so a subscriber can register before any
     * VolleyAction is constructed. A null subscriber is ignored.
     */
    public static void register2(EActionSubscriber eventSubscriber) {
        if (eventSubscriber != null) {
            synchronized (VolleyAction.class) {
                if (eventBus == null) {
                    eventBus = EventBus.builder().build();
                }
            }
            eventBus.register(eventSubscriber);

        }
    }

    /**
     * Does nothing if the bus was never created, so calling it before any register or construction
     * is harmless.
     */
    public static void unregister2(EActionSubscriber eventSubscriber) {

        if (eventSubscriber != null && eventBus != null) {
            eventBus.unregister(eventSubscriber);
        }
    }

    public VolleyAction setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Does nothing when the URL is empty or null. The tag from setTag goes with the request, so
     * cancelRequest with the same tag cancels it. The response comes back through onResult on this
     * instance.
     */
    public void sendRequest(String url, int eventId, String jsondata) {
        if (requestHelper != null && !TextUtils.isEmpty(url)) {

            requestId = eventId;
            requestHelper.post(url, jsondata, requestId, this, tag);

            Logger.logPair(VolleyAction.class.getName(), "<------request Json String:"
                    + url + " , " + eventId + "-->" + jsondata);
        }
    }

    /**
     * Cancels by tag on the shared RequestManager, so it reaches requests from every instance that
     * used this tag, not just one.
     */
    public static void cancelRequest(Context context, String tag) {
        RequestManager.getInstance(context).cancelAll(tag);
    }

    /**
     * Only the factory constructs instances. The constructor also creates the shared bus if
     * register2 has not done so yet.
     */
    private VolleyAction(Context context) {
        super(context);
        context2 = context;
        requestHelper = RequestManager.getInstance(context2);
        synchronized (VolleyAction.class) {
            if (eventBus == null) {
                eventBus = EventBus.builder().build();
            }
        }
    }

    /**
     * Posts exactly one message for a matching event id. A transport error yields type 1000, and
     * an empty, undecryptable or failing body yields type 1001 with -1000. A parsed body yields
     * type 0 with the ResultBean, unless one of four codes is handed to MainActivity.
     */
    @Override
    public void onResult(int aErrorCode, int eventId, Object data) {
        try {
            // Transport codes outside 0, -1, 1, 2 and 4 re-initialize the server address updater.
            // For example, 3, 5 and 6 trigger it, and this happens even when the event id does not
            // match.
            if (aErrorCode != 0 && aErrorCode != -1 && aErrorCode != 1
                    && aErrorCode != 2 && aErrorCode != 4) {
                ServerAddressUpdater.initInstance(context2);
            }
            Logger.logTagged(VolleyAction.class.getName(), "<=======responseReceived errorCode=======> :"
                    + aErrorCode + ", Event ID :" + eventId);
            // Responses for an event id other than the last one sent are only logged and produce
            // no message.
            if (requestId == eventId) {
                String netExceptionMsg = context2.getResources().getString(
                        R.string.network_error_string);
                // The switch picks the user text for the code. For example, code 6 gives the
                // timeout text and 5 the server text. Unlisted codes, such as 7 or -1, keep the
                // generic network error text set above.
                if (aErrorCode != 0) {
                    switch (aErrorCode) {
                        case 1:
                            netExceptionMsg = context2.getResources().getString(
                                    R.string.authorization_error_string);
                            break;
                        case 2:
                            netExceptionMsg = context2.getResources().getString(
                                    R.string.network_error_string);
                            break;
                        case 3:
                            netExceptionMsg = context2.getResources().getString(
                                    R.string.network_connection_error_string);
                            break;
                        case 4:
                            netExceptionMsg = context2.getResources().getString(
                                    R.string.network_error_string);
                            break;
                        case 5:
                            netExceptionMsg = context2.getResources().getString(
                                    R.string.server_error_string);
                            break;
                        case 6:
                            netExceptionMsg = context2.getResources().getString(
                                    R.string.request_timeout_error_string);
                            break;
                        default:
                            break;
                    }
                    // Type 1000 marks a transport failure. The raw transport code goes in the
                    // error field and no result bean is attached.
                    responseMessage = new VolleyEActionMessage(eventId,
                            1000, aErrorCode, netExceptionMsg,
                            null);
                    dispatchMessage(responseMessage);

                } else {
                    // A success code with no body is reported as a data error, the same as a
                    // failed decryption.
                    if (data == null) {
                        Logger.logPair(VolleyAction.class.getName(), "<=======responseReceived : data is null !!!=======>");
                        netExceptionMsg = context2.getResources().getString(
                                R.string.networkdata_error_string);
                        responseMessage = new VolleyEActionMessage(eventId,
                                1001, -1000, netExceptionMsg, null);
                        dispatchMessage(responseMessage);
                    } else {
                        Logger.logPair(VolleyAction.class.getName(), "<=======responseReceived before AesCrypto=======>" + data.toString());
                        // The cast expects a String body. Anything else throws, and the catch
                        // below dispatches a data error.
                        String resultStr = AesCrypto.decrypt((String) data);
                        if (resultStr == null) {
                            Logger.logPair(VolleyAction.class.getName(), "<=======responseReceived after AesCrypto is null !!!=======>");
                            netExceptionMsg = context2.getResources().getString(
                                    R.string.networkdata_error_string);
                            responseMessage = new VolleyEActionMessage(eventId,
                                    1001, -1000, netExceptionMsg, null);
                            dispatchMessage(responseMessage);
                        } else {
                            ResultBean result = JsonUtils.parseObject(resultStr,
                                    ResultBean.class);
                            Log.d(VolleyAction.class.getName(), "<------responseReceived Res Json String=======> :"
                                    + eventId + "-->" + resultStr);
                            // Codes 1023, 1022, 1039 and 1021 call the matching MainActivity
                            // method and return without posting any message. When the context is
                            // not a MainActivity, these codes fall through and are posted as an
                            // ordinary success carrying the result.
                            long error = result.getCode();
                            if (error == 1023L) {
                                if (context2 instanceof MainActivity) {
                                    MainActivity mainActivity = (MainActivity) context2;
                                    mainActivity.sendReloginMessage();
                                    return;
                                }
                            } else if (error == 1022L) {
                                if (context2 instanceof MainActivity) {
                                    MainActivity mainActivity = (MainActivity) context2;
                                    mainActivity.sendFreezeMessage();
                                    return;
                                }
                            } else if (error == 1039L) {
                                if (context2 instanceof MainActivity) {
                                    MainActivity mainActivity = (MainActivity) context2;
                                    mainActivity.sendTokenErrorMessage();
                                    return;
                                }
                            } else if (error == 1021L) {
                                if (context2 instanceof MainActivity) {
                                    MainActivity mainActivity = (MainActivity) context2;
                                    mainActivity.sendUserNotExistMessage();
                                    return;
                                }
                            }

                            netExceptionMsg = context2.getResources().getString(
                                    R.string.network_success);
                            // Success messages carry type 0 and the transport code, which is 0 on
                            // this path. They also attach the parsed bean so subscribers can read
                            // its own code.
                            responseMessage = new VolleyEActionMessage(eventId,
                                    0, aErrorCode,
                                    netExceptionMsg, result);
                            dispatchMessage(responseMessage);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while handling a matching response, such as a failed cast or parse, is
            // reported as the same data error as an empty body, so subscribers still get one
            // message.
            if (requestId == eventId) {
                responseMessage = new VolleyEActionMessage(eventId, 1001, -1000,
                        context2.getResources().getString(R.string.networkdata_error_string), null);
                dispatchMessage(responseMessage);
            }
        }
    }

    /**
     * postSticky also keeps the latest message of this class on the bus. A subscriber that
     * registers later with a sticky subscription can therefore still receive it.
     */
    private void dispatchMessage(VolleyEActionMessage message) {
        if (eventBus != null) {
            eventBus.postSticky(message);
        }
    }
}
