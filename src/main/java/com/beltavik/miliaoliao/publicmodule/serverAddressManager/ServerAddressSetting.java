/*
 * Reads the main, web and static server addresses from the "ServerAddressSetting" preferences file
 * when constructed and returns them through getters. Only the main address can be written back,
 * through setServerAddress. The web and static values are read-only here and stay "" when their
 * keys are absent.
 */
package com.beltavik.miliaoliao.publicmodule.serverAddressManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 当前使用的服务器地址设置
 */
public class ServerAddressSetting {

    /** 当前使用的服务器地址 */
    private String serverAddress;
    private String webServerAddress;
    private String staticServerAddress;

    private Context context;
    private SharedPreferences prefs;

    public ServerAddressSetting(Context context) {
        this.context = context;
        loadSettings();
    }

    /**
     * 设置服务器地址
     */
    public void setServerAddress(String serverAddress) {
        // An empty or null address is ignored, and memory and storage stay unchanged.
        if (!TextUtils.isEmpty(serverAddress)) {
            this.serverAddress = serverAddress;
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("ServerAddress", this.serverAddress);
                // commit blocks until the value is written, so a ServerAddressSetting created
                // afterward reads the new value.
                editor.commit();
            }
        }
    }

    /**
     * 获取服务器地址
     * @return 服务器地址
     */
    public String getServerAddress() {
        return this.serverAddress;

    }

    /**
     * 获取Web服务器地址
     * @return Web服务器地址
     */
    public String getWebServerAddress() {
        return this.webServerAddress;
    }

    /**
     * 获取静态文件服务器地址
     * @return 静态文件服务器地址
     */
    public String getStaticServerAddress() {
        return this.staticServerAddress;
    }

    /**
     * 加载配置
     */
    private void loadSettings() {
        prefs = context.getSharedPreferences("ServerAddressSetting",
                Context.MODE_MULTI_PROCESS);

        if (prefs != null) {
            // Missing keys give "", which ServerAddress.init treats as empty and replaces with
            // defaults.
            serverAddress = prefs.getString("ServerAddress", "");
            webServerAddress = prefs.getString("WebServerAddress", "");
            staticServerAddress = prefs.getString("StaticServerAddress", "");
        }
    }

}
