/*
 * Finds a working server address and makes it the main one. initInstance creates the single
 * instance only when the network is not known to be lost. The constructor loads the saved backup
 * list and update address, then probes the current main address at once (request 1). A failed
 * probe tries the next backup, and an empty list triggers a query to the address-list service
 * (request 2), whose reply refills the backups. A successful probe saves the address and the list,
 * drops the instance and asks UpdateDataManager for an update.
 */
package com.beltavik.miliaoliao.publicmodule.serverAddressManager;

import android.content.Context;

import com.beltavik.miliaoliao.publicmodule.updateData.UpdateDataManager;

import components.net.network.ResponseListener;

import frame.ResultBean;
import frame.networkStatusChange.NetworkStatusChangedListener;
import frame.networkStatusChange.NetworkStatusManager;

import java.util.List;

import tools.utils.JsonUtils;

/**
 * 服务器备用地址更新
 */
public class ServerAddressUpdater implements ResponseListener {

    /**
     * Instance to be used.
     */
    static ServerAddressUpdater instance;

    /**
     * Server address list.
     */
    List<String> addresses;

    /**
     * 把当前地址保存下来
     */
    String currentAddress;

    /**
     * 最后一个地址
     */
    String updateAddress;

    /**
     * 域名服务器请求计数
     */
    private int failCount = 0;

    /**
     * 上下文
     */
    Context context;

    /**
     * 服务器列表配置
     */
    private ServerAddressListSetting listSetting;

    /**
     * 初始化
     * @param context 上下文
     */
    public synchronized static void initInstance(Context context) {
        if (instance == null) {
            if(isNetworkAvailable()){
                instance = new ServerAddressUpdater(context);
            }

        }
    }
    private static boolean isNetworkAvailable(){
        // A status of null is treated as unavailable, so no instance is created before the network
        // state is known.
        if(NetworkStatusManager.connectionStatus != null && NetworkStatusManager.connectionStatus != NetworkStatusChangedListener.ConnectionStatus.CONNECTION_LOST){
            return  true;
        }else {
            return false;
        }
    }
    /**
     * 构造方法
     * @param context 上下文
     */
    private ServerAddressUpdater(Context context) {
        this.context = context;
        loadAddressList();
    }

    /**
     * 加载服务器地址列表
     */
    private void loadAddressList() {
        listSetting = new ServerAddressListSetting(context);
        // 加载保存的地址列表
        addresses = listSetting.getAddressList();
        updateAddress = listSetting.getUpdateAddress();
        requestAddresses(true);
    }

    /**
     * 请求服务器地址列表
     * @param request 是否请求主服务器地址
     */
    private void requestAddresses(boolean request) {
        new Thread(new AddressRequestTask(this, request)).start();
    }

    /**
     * 失败重新请求数据
     */
    final void retryRequest() {
        // 最多向域名服务器请求6次
        if (failCount <= 5) {
            // failCount is incremented only in the request-2 success branch, so it counts answered
            // address-list replies. Once the count passes 5, the round ends through clearInstance.
            new Thread(new AddressHealthTask(this)).start();
         } else {
            clearInstance();
         }
    }


    /* 异步请求回调 */
    @Override
    public void onResult(int success, int requestId, Object result) {
        ResultBean r;
        Object data = null;
        long code = -1;
        if (success == 0) {
            {
                // The body is decoded with ResponseCodec before JSON parsing. A body that does not
                // parse leaves code at -1 and data null.
                String jsonStr = (String) result;
                // 加密的情况
                if (jsonStr != null && jsonStr.length() > 0) {
                    jsonStr = tools.codec.ResponseCodec.decode(jsonStr);
                } else {
                    jsonStr = "";
                }
                r = JsonUtils.parseObject(jsonStr, ResultBean.class);
                if (r != null) {
                    code = r.getCode();
                    data = r.getData();
                }
            }
            switch (requestId) {
            // Success here depends only on the transport result, not on code. On the first forced
            // probe currentAddress is still null, and saveAddress skips a null address.
            case 1:
                // 地址可用，应用该地址
                applyAddress();
                break;
            case 2:
                // 通过域名服务器获取地址列表
                failCount++;
                if (code == 0) {
                    String jsonStr = JsonUtils.toJson(data);
                    if (jsonStr != null) {
                        List<String> list = JsonUtils
                                .parseArray(jsonStr, String.class);
                        if (list != null && list.size() > 0) {
                            // 最后一个地址作为更新地址，其余作为备用地址
                            updateAddress = list.get(list.size() - 1);
                            list.remove(list.size() - 1);
                            addresses = list;
                        }
                    }
                }
                // A reply whose code is not 0, or whose list is empty, keeps the previous backups,
                // so probing goes on while any remain.
                if (addresses != null && addresses.size() > 0) {
                    requestAddresses(false);
                } else {
                    clearInstance();
                }
                break;
            default:
                break;

            }
        } else {
            // 失败处理
            switch (requestId) {
            // Each failed probe starts another AddressRequestTask, which removes one backup. The
            // list shrinks by one on each failure until it is empty.
            case 1:
                // 请求失败，访问一个备用地址
                requestAddresses(false);
                break;
            case 2:
                // 通过域名服务器获取地址列表失败
                clearInstance();
                break;
            default:
                break;

            }
        }
    }

    /**
     * 应用地址
     */
    private void applyAddress() {
        // 保存当前地址
        ServerAddress.saveAddress(currentAddress, context);
        // The saved list is what remains after probing, so backups already tried, including the
        // one now applied, are not stored again.
        saveAddressList();
        clearInstance();
        UpdateDataManager.getInstance(context).requestUpdate();
    }

    /**
     * 保存服务器地址列表
     */
    private void saveAddressList() {
        if (listSetting != null) {
            listSetting.saveList(addresses, updateAddress);
        }
    }

    /**
     * 清空实例
     */
    private void clearInstance() {
        instance = null;
    }

}
