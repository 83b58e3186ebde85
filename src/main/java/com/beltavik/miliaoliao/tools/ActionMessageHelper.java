package com.beltavik.miliaoliao.tools;

import android.content.Context;
import android.text.TextUtils;

import frame.ResultBean;
import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;

import java.util.List;

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

/**
 * Reads the outcome of a server reply. Screens pass the reposted EActionMessage (its object is a
 * VolleyMessageData) to learn whether the request succeeded; a failure shows the server's or the
 * network's message as a toast. Controllers pass the VolleyEActionMessage to parse the reply's
 * data into their bean.
 */
public class ActionMessageHelper {

    /**
     * True when neither the network nor the server reported an error. Otherwise the message text,
     * if any, is toasted on context.
     */
    public static boolean isSuccess(EActionMessage message, Context context) {
        VolleyMessageData data = getData(message);
        if (data == null) {
            return false;
        }
        if (data.getNetError() == 0 && data.getCodeError() == 0) {
            return true;
        }
        showMessage(context, data.getMsg());
        return false;
    }

    /** As isSuccess. */
    public static boolean checkResult(EActionMessage message, Context context) {
        return isSuccess(message, context);
    }

    /** As isSuccess. */
    public static boolean handle(EActionMessage message, Context context) {
        return isSuccess(message, context);
    }

    /** As isSuccess. */
    public static boolean handleResult(EActionMessage message, Context context) {
        return isSuccess(message, context);
    }

    /** As isSuccess. */
    public static boolean handleAction(EActionMessage message, Context context) {
        return isSuccess(message, context);
    }

    /** As isSuccess. */
    public static boolean handleMessage(EActionMessage message, Context context) {
        return isSuccess(message, context);
    }

    /** As isSuccess. */
    public static boolean handleActionMessage(EActionMessage message, Context context) {
        return isSuccess(message, context);
    }

    /** As isSuccess. */
    public static boolean isForActivity(EActionMessage message, Context context) {
        return isSuccess(message, context);
    }

    /**
     * True when the server answered with exactly this code; its message is toasted only when
     * showToast is set.
     */
    public static boolean isErrorCode(EActionMessage message, long code, boolean showToast, Context context) {
        VolleyMessageData data = getData(message);
        if (data == null || data.getNetError() != 0 || data.getCodeError() != code) {
            return false;
        }
        if (showToast) {
            showMessage(context, data.getMsg());
        }
        return true;
    }

    /**
     * The reply's data as clazz, or null when the request failed, the server code is not 0 or
     * the data does not parse.
     */
    public static <T> T parseData(VolleyEActionMessage message, Class<T> clazz) {
        String json = getDataJson(message);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtils.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** As parseData. */
    public static <T> T parseObject(VolleyEActionMessage message, Class<T> clazz) {
        return parseData(message, clazz);
    }

    /** As parseData. */
    public static <T> T parseResult(VolleyEActionMessage message, Class<T> clazz) {
        return parseData(message, clazz);
    }

    /**
     * The reply's data as a list of clazz, or null as for parseData.
     */
    public static <T> List<T> parseList(VolleyEActionMessage message, Class<T> clazz) {
        String json = getDataJson(message);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtils.parseArray(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getDataJson(VolleyEActionMessage message) {
        if (message == null || message.getErrorCode() != 0) {
            return null;
        }
        ResultBean result = message.getResultBean();
        if (result == null || result.getCode() != 0L || result.getData() == null) {
            return null;
        }
        return JsonUtils.toJson(result.getData());
    }

    private static VolleyMessageData getData(EActionMessage message) {
        if (message != null && message.getObj() instanceof VolleyMessageData) {
            return (VolleyMessageData) message.getObj();
        }
        return null;
    }

    private static void showMessage(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            ToastUtils.showToast(context, text);
        }
    }
}
