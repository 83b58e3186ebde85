/*
 * Persists the backup server list and the address-list update address in the
 * "ServerAddressListSetting" preferences file. The constructor loads both at once. The list is
 * stored as a JSON array string and the update address as a plain string. saveList overwrites the
 * list but keeps the previous update address when it is given an empty one.
 */
package com.beltavik.miliaoliao.publicmodule.serverAddressManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

import tools.utils.JsonUtils;

/**
 * 服务器地址列表
 */
public class ServerAddressListSetting {

    /**
     * 备用地址
     */
    private List<String> addressList;

    /**
     * 最后一个地址
     */
    private String updateAddress;

    private Context context;

    private SharedPreferences prefs;

    public ServerAddressListSetting(Context context) {
        this.context = context;
        loadSettings();
    }

    /**
     * 保存服务器地址列表
     */
    public void saveList(List<String> addressList, String updateAddress) {
        this.addressList = addressList;
        String addressListStr = "";
        // An empty or null list is stored as "", which loadSettings reads back as a null list, not
        // an empty one.
        if(this.addressList != null && this.addressList.size() > 0){
            addressListStr = JsonUtils.toJson(this.addressList);
        }
        //只有当传过来的最后更新地址有效时，保存一下最后更新地址
        if (!TextUtils.isEmpty(updateAddress)) {
            this.updateAddress = updateAddress;
        }

        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("ServerAddressList", addressListStr);
            // The key is written only when an update address is known, so an earlier stored value
            // survives.
            if (!TextUtils.isEmpty(this.updateAddress)) {
                editor.putString("UpdateServerAddress", this.updateAddress);
            }
            // commit writes synchronously on the calling thread.
            editor.commit();

        }

    }

    /**
     * 获取服务器地址列表
     * @return 服务器地址列表
     */
    public List<String> getAddressList() {
        return addressList;
    }

    /**
     * 返回更新地址
     * @return 更新地址
     */
    public String getUpdateAddress() {
        return updateAddress;
    }

    /**
     * 加载配置
     */
    private void loadSettings() {
        prefs = context.getSharedPreferences("ServerAddressListSetting",
                Context.MODE_MULTI_PROCESS);

        if (prefs != null) {
            String addressListStr = prefs.getString("ServerAddressList", "");
            if (!TextUtils.isEmpty(addressListStr)) {
                addressList = JsonUtils.parseArray(addressListStr, String.class);
            }

            // A missing key gives "" rather than null.
            updateAddress = prefs.getString("UpdateServerAddress", "");
        }
    }

}
