/*
 * Prepares the NIM client at startup and supplies the text shown in its message notifications.
 * init hands NIMClient.init the login info from buildLoginInfo and the options from
 * buildSdkOptions. Those options install a notifier customization that sends notification, ticker
 * and revoke text back through getMessageTip. isMainProcess and getProcessName tell the app's main
 * process, whose name equals the package name, from its other processes.
 */
package components.im.netease;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.MainActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import components.im.netease.customMessage.CustomAttachment;
import tools.utils.FileUtils;

public class ImInitHelper {
    /**
     * When either credential is empty, buildLoginInfo gives null and that null is passed to the
     * SDK unchanged.
     */
    public static void init(Context context, String accid, String token){
        NIMClient.init(
                context,
                buildLoginInfo(accid, token),
                buildSdkOptions(context)
        );
    }

    public static boolean isMainProcess(Context context){
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        return packageName.equals(processName);
    }

    /**
     * Scans the running processes for the one whose pid matches this process and retries every 100
     * ms until a non-empty name turns up. An interrupt during the wait is only printed and the
     * search goes on, so the method returns only once a name has been found.
     */
    public static final String getProcessName(Context context) {
        String processName = null;
        ActivityManager am = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE));
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }

            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null unless both values are non-empty; for example, a valid account with an empty
     * token still gives null.
     */
    public static LoginInfo buildLoginInfo(String accid, String token) {
        if(!TextUtils.isEmpty(accid) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(accid, token);
        } else {
            return null;
        }
    }

    public static SDKOptions buildSdkOptions(Context context) {
        SDKOptions options = new SDKOptions();


        // 如果将新消息通知提醒托管给SDK完成，需要添加以下配置。
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // Tapping a notification opens MainActivity, and the LED blinks green, 1000 ms on and 1500
        // ms off.
        config.notificationEntrance = MainActivity.class;
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // The sound is the app's raw resource named msg, addressed by a resource URI built from
        // the package name.
        config.notificationSound = "android.resource://" + context.getPackageName() + "/raw/msg";
        options.statusBarNotificationConfig = config;

        // 配置保存图片，文件，log等数据的目录

        options.sdkStorageRootPath = FileUtils.getAppDirectory(context) + "/nim";


        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = 250;

        // Notification text comes from getMessageTip instead of the SDK's defaults.
        options.messageNotifierCustomization = new NotifierCustomization();

        return options;
    }

    /**
     * Keeps the default text when the session name is empty or the message is null. Non-empty text
     * content wins. Otherwise a positive non-custom type uses the SDK's own send tip, and a custom
     * message maps attachment type 1, 2 or 3 to fixed text. A type of zero or below, or a custom
     * attachment that is null or of another type, keeps the default.
     */
    static String getMessageTip(String sessionName, IMMessage message){
        String tipText = "未知";
        if(!TextUtils.isEmpty(sessionName) && message !=null){
            if(!TextUtils.isEmpty(message.getContent())){
                tipText = message.getContent();
            } else {
                int msgType = message.getMsgType().getValue();
                if(msgType > 0 && msgType != MsgTypeEnum.custom.getValue()){
                    tipText = message.getMsgType().getSendMessageTip();
                } else if(msgType == MsgTypeEnum.custom.getValue()){
                    CustomAttachment attachment = (CustomAttachment)message.getAttachment();
                    if(attachment != null){
                        if(attachment.getType() == 1){
                            tipText = "送给了你一个礼物";
                        } else if(attachment.getType() == 2){
                            tipText = "连接";
                        } else if(attachment.getType() == 3){
                            tipText = "语音消息";
                        }
                    }
                }
            }
        }
        return tipText;
    }

}
