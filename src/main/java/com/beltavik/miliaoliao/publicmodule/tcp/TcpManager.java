/*
 * Keeps one process-wide registry of listeners, each bound to a single message type, and forwards
 * custom notifications from the NIM SDK to the listeners whose type matches. The SDK observer is
 * registered once, in the private constructor, so the first getInstance call is what starts
 * delivery. Each notification's content is parsed as JSON into TcpData and handed only to the
 * listeners whose stored type equals its type.
 */
package com.beltavik.miliaoliao.publicmodule.tcp;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.HashMap;
import java.util.Map;

import tools.utils.JsonUtils;

/**
 * Tcp通信命令管理和分发
 */
public class TcpManager {

    //TcpManager的单例实例
    private static TcpManager instance;

    //存储监听tcp通信的listeners
    Map<TcpListener, Integer> listeners = new HashMap<>();

    //设定是单例模式
    private TcpManager() {
        //监听云信的Custom消息
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification customNotification) {
                //解析自定义消息
                if (customNotification != null) {
                    //获取content
                    String content = customNotification.getContent();
                    // When parseObject yields null for the content, the message is dropped without
                    // notifying any listener.
                    TcpData tcpData = JsonUtils.parseObject(content, TcpData.class);
                    if (tcpData != null) {
                        //向所有的tcp监听器更新消息
                        for (Map.Entry<TcpListener, Integer> entry : listeners.entrySet()) {
                            if (entry.getValue() == tcpData.getType()) {
                                TcpListener listener = entry.getKey();
                                if (listener != null) {
                                    //监听绑定的动作
                                    listener.onTcpData(tcpData);
                                }
                            }
                        }
                    }
                }
            }
        }, true);
    }


    /**
     * Lazily builds the singleton with a double check: the outer test skips locking once the
     * instance exists, and the inner one keeps two threads that both saw null from each creating
     * an instance and registering its own SDK observer.
     */
    public static TcpManager getInstance() {
        if (instance == null) {
            synchronized (TcpManager.class) {
                if (instance == null) {
                    instance = new TcpManager();
                }
            }
        }

        return instance;
    }


    /**
     * 添加tcp监听器,同时设置监听到的tcp类型,如果监听器已经存在了,就不绑定了
     * @param listener
     * @param type
     */
    public void addListener(TcpListener listener, int type) {
        // A listener already present keeps its first type; to change its type call removeListener
        // and then addListener. Null listeners are ignored.
        if (listener != null && listeners.get(listener)==null) {
            listeners.put(listener, type);
        }
    }


    /**
     * 移除tcp监听器
     * @param listener
     */
    public void removeListener(TcpListener listener) {
        listeners.remove(listener);
    }
}
