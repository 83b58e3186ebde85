/*
 * Runnable that sets ServerAddress.serverAddress to the formatted address it was built with;
 * ServerAddress.saveAddress runs it on a new thread.
 */
package com.beltavik.miliaoliao.publicmodule.serverAddressManager;

/**
 * 更新当前服务器地址任务
 */
final class ServerAddressSaveTask extends Object implements Runnable {

    /**
     * 服务器地址
     */
    final String address;

    /**
     * 构造方法
     *
     * @param address
     *            服务器地址
     */
    ServerAddressSaveTask(String address) {
        this.address = address;
    }

    @Override
    public void run() {
        ServerAddress.serverAddress = AddressFormatter.formatAddress(address);
    }

}
