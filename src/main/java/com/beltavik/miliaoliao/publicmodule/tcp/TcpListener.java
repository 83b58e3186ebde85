package com.beltavik.miliaoliao.publicmodule.tcp;

/**
 *监听Tcp通信的listener
 */
public interface TcpListener {


    /**
     * Tcp 事件发生
     * @param data
     */
    void onTcpData(TcpData data);
}
