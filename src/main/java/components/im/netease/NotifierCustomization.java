package components.im.netease;

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The notify content, the ticker and the revoke tip all share getMessageTip, so all three show the
 * same text.
 */
final class NotifierCustomization implements MessageNotifierCustomization {
    @Override
    public String makeNotifyContent(String s, IMMessage message) {
        return ImInitHelper.getMessageTip(s,message);
    }

    @Override
    public String makeTicker(String s, IMMessage message) {
        return ImInitHelper.getMessageTip(s,message);
    }

    @Override
    public String makeRevokeMsgTip(String s, IMMessage message) {
        return ImInitHelper.getMessageTip(s,message);
    }
}
