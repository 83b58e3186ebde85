/*
 * Holds two single-method interfaces that both receive a Message2; they differ only in name and
 * hold no state.
 */
package components.im.widget;

import components.im.msg.Message2;

/**
 * IM监听器
 * <p/>
 * 定义IM内容处理类
 */
public class MessageListeners {

    /**
     * 消息回调监听
     */
    public interface MessageCallback {
        /**
         * 获取到信息
         */
        void onMessage(Message2 msg);
    }

    /**
     * 消息处理
     */
    public interface MessageHandler {
        void onMessage(Message2 msg);
    }

}
