/*
 * Runnable that ServerAddressUpdater.retryRequest runs on its own thread to fetch a new address
 * list. It posts to the address-list endpoint on the updater's saved update address, or on
 * ApiEndpoints.httpDomainBase when none is stored. The request is tagged with id 2, which
 * ServerAddressUpdater.onResult handles.
 */
package com.beltavik.miliaoliao.publicmodule.serverAddressManager;

import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;

import components.net.network.RequestManager;

/**
 * 从域名服务器获取地址列表任务
 */
class AddressHealthTask implements Runnable {

    /**
     * 服务器地址更新器
     */
    final ServerAddressUpdater updater;

    /**
     * 构造方法
     * @param updater 服务器地址更新器
     */
    AddressHealthTask(ServerAddressUpdater updater) {
        this.updater = updater;

    }

    @Override
    public void run() {
        String address = updater.updateAddress;
        if (TextUtils.isEmpty(address)) {
            address = ApiEndpoints.httpDomainBase;
        }
        address = AddressFormatter.formatAddress(address);
        address += ApiEndpoints.dnsListUrl;
        // 请求地址列表
        RequestManager.getInstance(updater.context).post(address, null, 2, updater, null);

    }

}
