package com.beltavik.miliaoliao.module.chat.chatpublic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPage;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPageHelper;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPageSkin;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

/**
 * The check before a voice (1) or video (2) call: the server is asked whether this user may call
 * the other one now (balance, VIP, the other side's state). Its reply (code 0) may carry a
 * DlgAndGoPage, shown through DlgAndGoPageHelper: action 1, of the page or of one of its
 * buttons, places the call; anything else (a hint, a recharge page) stays with the page. A
 * reply with no page places the call at once. Any other code shows its message.
 */
public class AvChatChecker implements VolleyNAction.Callback, DlgAndGoPageHelper.DlgAndGoPageCallback {

    /** The DlgAndGoPage action that lets the call go ahead. */
    static final int ACTION_CALL = 1;

    private static final int REQUEST_CHECK = 1;

    private final Context context;
    private final long userId;
    private final int avType;

    public AvChatChecker(Context context, String userId, int avType) {
        this.context = context;
        long id = 0;
        try {
            id = Long.parseLong(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.userId = id;
        this.avType = avType;
    }

    /**
     * The router's "actionAvCall": param is ParamData JSON whose strValue1 holds the user id and
     * strValue2 the call type (1 voice; anything else video).
     */
    public static boolean startCheck(Context context, String param) {
        if (context == null || TextUtils.isEmpty(param)) {
            return false;
        }
        ParamData paramData = JsonUtils.parseObject(param, ParamData.class);
        if (paramData == null) {
            return false;
        }
        long id = paramData.getLong(paramData.getStrValue1());
        int type = paramData.getInt(paramData.getStrValue2()) == 1 ? 1 : 2;
        return new AvChatChecker(context, String.valueOf(id), type).start();
    }

    /**
     * Returns false, asking nothing, for a missing context or an id below 1.
     */
    public boolean start() {
        if (context == null || userId <= 0) {
            return false;
        }
        VolleyNAction.create(context, "AvChatChecker")
                .setCallback(this)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                        ApiEndpoints.vchatYxDialingNewCheckUrl),
                        REQUEST_CHECK,
                        JsonUtils.toJsonFromPairs("otherId", userId, "avType", avType));
        return true;
    }

    @Override
    public void onSuccess(int id, ResultBean<?> result) {
        if (result == null) {
            return;
        }
        if (result.getCode() != 0) {
            if (!TextUtils.isEmpty(result.getCodemsg())) {
                ToastUtils.showToast(context, result.getCodemsg());
            }
            return;
        }
        DlgAndGoPage page = null;
        if (result.getData() != null) {
            DlgAndGoPageSkin skin = JsonUtils.parseObject(JsonUtils.toJson(result.getData()), DlgAndGoPageSkin.class);
            if (skin != null) {
                page = skin.getDlgAndGoPage();
            }
        }
        if (page == null) {
            startCall();
        } else {
            DlgAndGoPageHelper.showDlgAndGoPageWithCallback(context, page, this);
        }
    }

    @Override
    public void onError(int id, int type, long errno, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(context, message);
        }
    }

    @Override
    public void onAction(int action) {
        if (action == ACTION_CALL) {
            startCall();
        }
    }

    @Override
    public void onDismiss() {
    }

    /**
     * The call goes to the user's IM account, which is the user id: startSingleCall hands its
     * third value to the call dialog as that account (a video call needs it above 0).
     */
    private void startCall() {
        Activity activity = context instanceof Activity ? (Activity) context : AppState.activity;
        AvChatManager.getInstance().startSingleCall(userId, activity, userId, avType);
    }
}
