/*
 * Runnable that picks the next server to probe and posts to its monitor endpoint, tagged with
 * request id 1 for ServerAddressUpdater.onResult. A forced run probes the current main address.
 * Otherwise it takes the first backup from updater.addresses, records it as updater.currentAddress
 * so a successful probe can apply it, and removes it from the list. When there is no address to
 * try, it hands off to updater.retryRequest, which queries the address-list service instead.
 */
package com.beltavik.miliaoliao.publicmodule.serverAddressManager;

import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;

import components.net.network.RequestManager;

/**
 * 服务器地址更新任务
 */
class AddressRequestTask implements Runnable {

    /**
     * 服务器地址更新器
     */
    final ServerAddressUpdater updater;

    /**
     * 是否请求主服务器地址
     * */
    final boolean forceRefresh;

    /**
     * 构造方法
     * @param updater 服务器地址更新器
     * @param isForceRefresh 是否请求主服务器地址
     */
    AddressRequestTask(ServerAddressUpdater updater, boolean isForceRefresh) {
        this.updater = updater;
        this.forceRefresh = isForceRefresh;

    }

    @Override
    public void run() {
        String url = "";
        // 首先以主服务器地址为基准请求
        if (forceRefresh) {
            url = ServerAddress.getAddress(
                    ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                    ApiEndpoints.monitorUrl);
        } else {
            if (updater.addresses != null && updater.addresses.size() > 0) {
                // 每次一个备用地址
                String address = AddressFormatter
                        .formatAddress(updater.addresses.get(0));
                updater.currentAddress = address;
                updater.addresses.remove(0);
                url = address + ApiEndpoints.monitorUrl;
            }
        }

        if (TextUtils.isEmpty(url)) {
            // 地址列表没有，查询域名服务器
            updater.retryRequest();
        } else {
            RequestManager.getInstance(updater.context).post(url, null, 1,
                    updater, null);
        }
    }

}
