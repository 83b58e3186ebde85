/*
 * Supplies the SDK's notification content, ticker and revoke tip. All three are built the same way
 * by ImInitHelper.getMessageTip, with the sender nick as the session name, so an empty nick yields
 * the default text.
 */
package components.im.netease;

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

final class NotifierCustomization implements MessageNotifierCustomization {
    @Override
    public String makeNotifyContent(String nick, IMMessage message) {
        return ImInitHelper.getMessageTip(nick,message);
    }

    @Override
    public String makeTicker(String nick, IMMessage message) {
        return ImInitHelper.getMessageTip(nick,message);
    }

    @Override
    public String makeRevokeMsgTip(String nick, IMMessage message) {
        return ImInitHelper.getMessageTip(nick,message);
    }
}
