/*
 * Drives a one-to-one chat screen. It resolves the partner from fragment arguments, sends the
 * check, text, voice-status and audio requests, and reacts to their replies. The constructor calls
 * addUser on the shared ChatInfoStack and keeps the entry from peek() as chatInfo, which pause()
 * later pops. Each request carries a key that getListenKeys subscribes to, and onVolleyMessage
 * routes each reply to a handler. The handler parses the data as ChatInfo, passes UI work to a
 * ChatInfo*Runnable on the UI thread and reposts the message through EAction.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.chat.ChatDataManager;
import com.beltavik.miliaoliao.module.chat.chatsingle.data.ChatInfo;
import com.beltavik.miliaoliao.module.chat.chatsingle.data.ChatInfoStack;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPageHelper;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.fileSetting.EverydayNewSetting;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;

import components.im.widget.inputmenu.ChatInputMenu;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;
import frame.userStatusChanged.UserStatusChangedListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;
import widget.WaitingDialog.WaitingDialog;

public class ChatSingleUiController extends BaseUIClr {
    /**
     * This initializer runs after super(context), so the inherited context is already set. If no
     * "ChatSingle" data exists, chatInfo stays null, and the methods that need it return false.
     */
    private ChatInfoStack chatSingleData = (ChatInfoStack) ChatDataManager
            .getInstance(context).getData("ChatSingle");
    /**
     * 当前的聊天信息
     */
    private ChatInfo chatInfo;
    /**
     * Package-private so the runnables can reach it. It is set through setInputMenu and may be
     * null, which every user checks.
     */
    ChatInputMenu inputMenu;
    /**
     * Hidden by the attention, voice-status and audio handlers, but not by the send handler.
     */
    private WaitingDialog waitingDialog;
    /**
     * Read only by openUserHomepage and may still be null there.
     */
    private FragmentHost navigator;
    private AlertDlg alertDialog;

    /**
     * 从其他界面跳转到聊天界面
     */
    public static boolean startChat(Context context, long userId,
                                    String nickName, String portrait, int followType,
                                    FragmentHost navigator) {
        // Rejects a missing context or navigator and any id of zero or below. A chat with the
        // logged-in user itself is refused with a toast.
        if (context == null || navigator == null || userId <= 0) {
            return false;
        }
        long selfUserId = AccountManager.getInstance(context).getUserId();
        if (selfUserId == userId) {
            ToastUtils.showToast(context, "不能给自己发消息");
            return false;
        }
        // These keys must match the ones readArguments reads. An empty portrait or name is left
        // out, so readArguments falls back to an empty string.
        Bundle args = new Bundle();
        args.putLong("key_userid", userId);
        if (!TextUtils.isEmpty(portrait)) {
            args.putString("key_head", portrait);
        }
        if (!TextUtils.isEmpty(nickName)) {
            args.putString("key_name", nickName);
        }
        args.putInt("key_followState", followType);
        navigator.openFragment(FragmentBuilder.FragmentTag.CHAT_SINGLE_FRAGMENT, false, args,
                true);
        return true;
    }

    /**
     * ParamData's first string value names the field that holds the user id, and getLong(KEY)
     * reads it. The second and third strings become the nickname and portrait, and the follow
     * state is fixed at -1. Example: if strValue1 is "uid" and getLong("uid") returns 42, a chat
     * with user 42 opens.
     */
    public static boolean startChatFromParam(Context context, String paramStr,
                                             FragmentHost navigator) {
        if (context == null || navigator == null) {
            return false;
        }
        // Any status other than LOGIN_SUCCESS returns false with no message shown.
        if (AccountManager.getInstance(context).getLoginStatus() != UserStatusChangedListener.LoginStatus.LOGIN_SUCCESS) {
            // 用户未登录
            return false;
        }
        ParamData data = null;
        if (!TextUtils.isEmpty(paramStr)) {
            data = JsonUtils.parseObject(paramStr, ParamData.class);
        }
        if (data == null) {
            return false;
        }
        // 加载关键值
        final String KEY = data.getStrValue1();
        if (TextUtils.isEmpty(KEY)) {
            return false;
        }
        long uid = data.getLong(KEY);
        if (uid <= 0) {
            return false;
        }
        return startChat(context, uid, data.getStrValue2(), data.getStrValue3(),
                -1, navigator);
    }

    public void setInputMenu(ChatInputMenu inputMenu) {
        this.inputMenu = inputMenu;
    }


    public void setWaitingDialog(WaitingDialog waitingDialog) {
        this.waitingDialog = waitingDialog;
    }

    /**
     * The hint becomes visible only when EverydayNewSetting reports that the chat-hint tag needs a
     * refresh. Otherwise its visibility is left as it is, and a click hides it again.
     */
    public void setHintView(View hintView) {
        if (hintView == null) {
            return;
        }
        if (EverydayNewSetting.getInstance(context).needsRefresh(
                EverydayNewSetting.Tag.CHAT_SINGLE_HINT_TEXT)) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setOnClickListener(new HideOnClickListener(this));
        }
    }

    /**
     * 根据界面参数添加聊天对象，并取得当前聊天信息
     */
    public ChatSingleUiController(Context context, BaseFragment frgNow) {
        super(context);
        // Without shared data, the arguments are not read and chatInfo stays null.
        if (chatSingleData == null) {
            return;
        }
        // addUser runs before peek, so the user from the arguments is already in the stack when
        // chatInfo is taken.
        readArguments(frgNow);
        chatInfo = chatSingleData.peek();
    }

    private void readArguments(BaseFragment frgNow) {
        // Any exception, such as a null fragment, is printed and swallowed, and the constructor
        // still goes on to peek.
        try {
            Bundle bundle = frgNow.getArguments();
            if (bundle == null) {
                return;
            }
            // Missing values default to 0 for the id, empty strings for name and head, and -1 for
            // the follow state.
            chatSingleData.addUser(bundle.getLong("key_userid", 0),
                    bundle.getString("key_name", ""),
                    bundle.getString("key_head", ""),
                    bundle.getInt("key_followState", -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when chatInfo or its user info is null. The resulting exception is caught and
     * printed rather than checked up front.
     */
    public long getUserId2() {
        long result = -1;
        try {
            result = chatInfo.getUserInfo().getUserId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setNavigator(FragmentHost navigator) {
        this.navigator = navigator;
    }

    /**
     * Calls releaseBase, then closes this controller's alert dialog and the shared
     * DlgAndGoPageHelper dialog, which the runnables and checkChatState may have opened.
     */
    public void release() {
        releaseBase();
        dismissDialog();
        DlgAndGoPageHelper.dismissDialog();
    }

    @Override
    protected java.util.List<Integer> getListenKeys() {
        // Each key matches a request key: 1085 attention check, 1088 text send, 1087 voice status
        // and 1089 audio message. onVolleyMessage ignores any other key.
        List<Integer> list = new ArrayList<Integer>();
        list.add(1085);
        list.add(1088);
        list.add(1087);
        list.add(1089);

        return list;
    };

    @Override
    protected void onVolleyMessage(VolleyEActionMessage message) {
        if (message == null) {
            return;
        }
        switch (message.getKey()) {
            case 1085:
                handleAttentionResult(message);
                break;
            case 1087:
                handleUserStatusResult(message);
                break;
            case 1088:
                handleSendResult(message);
                break;
            case 1089:
                handleAudioResult(message);
                break;
        }
    }

    /**
     * Replaces chatInfo with the parsed reply only when a chat was already loaded. An error code,
     * a null result, a nonzero result code or empty data leave it unchanged. Unlike the other
     * handlers, this one reposts the event only when chatInfo actually changed.
     */
    private void handleAttentionResult(VolleyEActionMessage message) {
        if (waitingDialog != null) {
            waitingDialog.hide();
        }
        boolean dataChanged = false;// 数据是否发送变化
        int error = message.getErrorCode();
        ResultBean resultBean = message.getResultBean();
        if (error != 0 || resultBean == null) {

        } else if (resultBean.getCode() != 0) {

        } else {
            // The result data is turned back into JSON text so it can be parsed as a ChatInfo.
            String data = JsonUtils.toJson(resultBean.getData());
            if (TextUtils.isEmpty(data)) {

            } else {
                // 对话信息（根据次信息，判断对话是否可进行）
                ChatInfo info = JsonUtils
                        .parseObject(data, ChatInfo.class);
                if (chatInfo != null && info != null) {
                    chatInfo = info;
                    dataChanged = true;
                }
            }
        }

        // 触发事件
        if (dataChanged) {
            EAction.create(context).withActionKey(message.getKey())
                    .post(new VolleyMessageData(message));
        }
    }

    /**
     * The send button is re-enabled first, whatever the outcome, and the event is always reposted
     * at the end. The parsed ChatInfo is not stored and only drives ChatInfoStateRunnable.
     */
    private void handleSendResult(VolleyEActionMessage message) {
        if (inputMenu != null) {
            inputMenu.setBtnSendClickable(true);
        }
        int error = message.getErrorCode();
        ResultBean resultBean = message.getResultBean();
        if (error != 0 || resultBean == null) {

        } else if (resultBean.getCode() != 0) {

        } else {
            String data = JsonUtils.toJson(resultBean.getData());
            if (TextUtils.isEmpty(data)) {

            } else {
                // 对话信息（根据次信息，判断对话是否可进行）
                ChatInfo info = JsonUtils
                        .parseObject(data, ChatInfo.class);
                // The cast requires this controller to be built with an Activity context.
                // runOnUiThread lets the runnable touch views on the UI thread.
                if (info != null) {
                    ((Activity) context).runOnUiThread(new ChatInfoStateRunnable(this, info));
                }
            }
        }

        EAction.create(context).withActionKey(message.getKey())
                .post(new VolleyMessageData(message));
    }

    /**
     * Follows the same flow as the send handler but hides the waiting dialog instead of
     * re-enabling the button. The reply drives ChatInfoMenuRunnable, and chatInfo is not updated.
     */
    private void handleUserStatusResult(VolleyEActionMessage message) {
        if (waitingDialog != null) {
            waitingDialog.hide();
        }

        int error = message.getErrorCode();
        ResultBean resultBean = message.getResultBean();
        if (error != 0 || resultBean == null) {

        } else if (resultBean.getCode() != 0) {

        } else {
            String data = JsonUtils.toJson(resultBean.getData());
            if (TextUtils.isEmpty(data)) {

            } else {
                // 对话信息（根据次信息，判断对话呼气可进行）
                ChatInfo info = JsonUtils
                        .parseObject(data, ChatInfo.class);
                if (info != null) {
                    ((Activity) context).runOnUiThread(new ChatInfoMenuRunnable(this, info));
                }
            }
        }

        EAction.create(context).withActionKey(message.getKey())
                .post(new VolleyMessageData(message));
    }

    /**
     * Reply to sendAudioMessage. A parsed ChatInfo goes to ChatInfoAudioRunnable, which may play
     * its audio URL, and the event is always reposted.
     */
    private void handleAudioResult(VolleyEActionMessage message) {
        if (waitingDialog != null) {
            waitingDialog.hide();
        }

        int error = message.getErrorCode();
        ResultBean resultBean = message.getResultBean();
        if (error != 0 || resultBean == null) {

        } else if (resultBean.getCode() != 0) {

        } else {
            String data = JsonUtils.toJson(resultBean.getData());
            if (TextUtils.isEmpty(data)) {

            } else {
                ChatInfo content = JsonUtils
                        .parseObject(data, ChatInfo.class);
                if (content != null) {
                    ((Activity) context).runOnUiThread(new ChatInfoAudioRunnable(this, content));
                }
            }
        }

        EAction.create(context).withActionKey(message.getKey())
                .post(new VolleyMessageData(message));
    }

    /**
     * Clearing the field after dismissal means a second release does not dismiss the same dialog
     * again.
     */
    private void dismissDialog() {
        if (alertDialog != null) {
            AlertDlg.dismissSafely(alertDialog);
            alertDialog = null;
        }
    }

    /**
     * Pops the shared stack entry. Nothing happens when the data was never obtained.
     */
    public void pause() {
        if (chatSingleData != null) {
            chatSingleData.pop();
        }
    }

    /**
     * Leaves the existing text in place when there is no chat, no user info or no nickname.
     */
    public void bindNickName(TextView nickName) {
        if (nickName == null) {
            return;
        }
        if (chatInfo == null) {
            return;
        }
        if (chatInfo.getUserInfo() == null) {
            return;
        }
        if (!TextUtils.isEmpty(chatInfo.getUserInfo().getNickName())) {
            nickName.setText(chatInfo.getUserInfo().getNickName());
        }
    }

    public void bindFollowButton(View followButton) {
    }

    /**
     * 关注判定
     */
    public boolean requestAttention() {
        // Posts the other user's id as otherId to the chat-check endpoint under key 1085. It
        // returns true once the request is queued, and false when no user is loaded or the JSON
        // cannot be built.
        if (chatInfo == null) {
            return false;
        }
        if (chatInfo.getUserInfo() == null) {
            return false;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("otherId", chatInfo.getUserInfo().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        String postJson = jsonObject.toString();
        if (postJson == null || postJson.length() < 1) {
            return false;
        }
        VolleyAction.create2(context)
                .setTag(null)
                .sendRequest(
                        ServerAddress.getAddress(
                                ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                                ApiEndpoints.textChatCheckUrl),
                        1085, postJson);
        return true;
    }

    /**
     * 发送文本消息
     *
     * @param message 文本内容
     */
    public boolean sendTextMessage(final String message) {
        // Needs a loaded user and non-empty text, and sends otherId with chatText under key 1088.
        // handleSendResult re-enables the send button when the reply arrives.
        if (chatInfo == null) {
            return false;
        }
        if (chatInfo.getUserInfo() == null) {
            return false;
        }
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("otherId", chatInfo.getUserInfo().getUserId());
            jsonObject.put("chatText", message);

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        String postJson = jsonObject.toString();
        if (postJson == null || postJson.length() < 1) {
            return false;
        }
        VolleyAction.create2(context)
                .setTag(null)
                .sendRequest(
                        ServerAddress.getAddress(
                                ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                                ApiEndpoints.textChatPayUrl),
                        1088, postJson);

        return true;
    }

    /**
     * 检验用户状态是否可以发送语音
     */
    public boolean requestUserStatus() {
        // Only ids of 1 or more are sent. For a lower id it returns false and no request goes out.
        boolean result = false;
        if (chatInfo == null || chatInfo.getUserInfo() == null) {
            return false;
        }
        long otherId = chatInfo.getUserInfo().getUserId();
        if (otherId >= 1) {
            VolleyAction
                    .create2(context)
                    .setTag(null)
                    .sendRequest(
                            ServerAddress
                                    .getAddress(
                                            ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                                            ApiEndpoints.textChatCheckAudioSendUrl),
                            1087,
                            JsonUtils.toJsonFromPairs("otherId", otherId));
            result = true;
        }

        return result;
    }

    /**
     * 发送语音消息
     *
     * @param audioId 语音id
     * @return 请求已发出
     */
    public boolean sendAudioMessage(final String audioId) {
        // Sends audioId as given, with no check on chatInfo, and always returns true. The reply
        // arrives under key 1089.
        VolleyAction
                .create2(context)
                .setTag(null)
                .sendRequest(
                        ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                                ApiEndpoints.textChatAudioMsgUrl),
                        1089,
                        JsonUtils.toJsonFromPairs("audioId", audioId));
        return true;
    }

    @Override
    protected String getLogTag() {
        return "ChatSingleUIClr";
    }

    public void openUserHomepage() {
        if (chatInfo == null) {
            return;
        }
        if (chatInfo.getUserInfo() == null) {
            return;
        }
        // Only user type 1 opens a homepage; any other type does nothing.
        if (chatInfo.getUserInfo().getUserType() == 1) {
            HomepageController.openHomepageById(context, navigator, chatInfo
                    .getUserInfo().getUserId());
        }
    }

    /**
     * 聊天状态是否正常
     */
    public boolean checkChatState() {
        // Returns true only for state 1. State 0 shows the redirect dialog when goto data exists,
        // and any other state shows a retry toast. Example: state 2 gives the toast and returns
        // false.
        if (chatInfo == null) {
            return false;
        }
        if (chatInfo.getState() != 1) {
            if (chatInfo.getState() == 0) {
                if (chatInfo.getGotoData() != null) {
                    DlgAndGoPageHelper.showDlgAndGoPage(context, chatInfo.getGotoData());
                }
            } else {
                ToastUtils.showToast(context, "请稍后重试");
            }
            return false;
        }
        return true;
    }
}
