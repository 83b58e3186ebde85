/*
 * Holds the main, web and static base addresses in static fields and builds full URLs from them.
 * init must run before getAddress. It loads the stored values from ServerAddressSetting, replaces
 * any empty one with its ApiEndpoints default, and passes each through AddressFormatter.
 * saveAddress changes only the main address, in memory through ServerAddressSaveTask on a new
 * thread and in preferences.
 */
package com.beltavik.miliaoliao.publicmodule.serverAddressManager;

import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;

/**
 * 服务器地址管理
 * serverAddress 服务器地址
 * webServerAddress Web服务器地址
 * staticServerAddress 静态文件服务器
 */
public class ServerAddress {
    private static String webServerAddress; // Web服务器地址
    private static String staticServerAddress; // 静态文件服务器
    /**
     * Package-private so that ServerAddressSaveTask can overwrite it; the other two fields are
     * private.
     */
    static String serverAddress; // 服务器地址


    /**
     * 初始化
     * @param context
     */
    public static void init(final Context context) {
        // With a null context all three fields stay null.
        if (context == null) {
            return;
        }
        ServerAddressSetting serverAddressSetting = new ServerAddressSetting(context);
        serverAddress = serverAddressSetting.getServerAddress();
        webServerAddress = serverAddressSetting.getWebServerAddress();
        staticServerAddress = serverAddressSetting.getStaticServerAddress();
        if (TextUtils.isEmpty(serverAddress)) {
            serverAddress = ApiEndpoints.httpsApiBase;
        }
        if (TextUtils.isEmpty(webServerAddress)) {
            webServerAddress = ApiEndpoints.httpsApiBaseBackup;
        }
        if (TextUtils.isEmpty(staticServerAddress)) {
            staticServerAddress = ApiEndpoints.httpApiBase;
        }
        serverAddress = AddressFormatter.formatAddress(serverAddress);
        webServerAddress = AddressFormatter.formatAddress(webServerAddress);
        staticServerAddress = AddressFormatter.formatAddress(staticServerAddress);
    }

    /**
     * 获取地址
     * @param serverAddressTag 地址描述符
     * @param url 相对地址
     * @return 完整地址
     */
    public static String getAddress(ServerAddressTag serverAddressTag, String url) {
        String address = null;
        if (serverAddressTag != null) {
            // TCP_SERVER_ADDRESS and TCP_SERVER_PORT have no stored base here and fall to the
            // default branch.
            switch (serverAddressTag) {
            case SERVER_ADDRESS:
                address = serverAddress;
                break;
            case WEB_SERVER_ADDRESS:
                address = webServerAddress;
                break;
            case STATIC_SERVER_ADDRESS:
                address = staticServerAddress;
                break;
            default:
                break;
            }
            // Example: SERVER_ADDRESS with base B and url "/x" gives B + "/x". An empty or null
            // url gives the base alone, and a null tag returns null.
            if (!TextUtils.isEmpty(url)) {
                address += url;
            }
        }
        return address;
    }

    /**
     * 完整地址url获取
     */
    public enum ServerAddressTag{
        SERVER_ADDRESS,         //服务器地址
        WEB_SERVER_ADDRESS,     //Web服务器地址
        STATIC_SERVER_ADDRESS,     //静态文件服务器
        TCP_SERVER_ADDRESS,       //TCP服务器地址
        TCP_SERVER_PORT           //TCP服务器端口
    }


    /**
     * 保存地址
     * @param address 地址
     * @param context 上下文
     */
    public static void saveAddress(String address, Context context) {
        // An empty address or a null context is ignored. The in-memory update runs on a background
        // thread, so getAddress can still return the old base for a short time after this returns.
        if (context != null && !TextUtils.isEmpty(address)) {
            Thread ss = new Thread(new ServerAddressSaveTask(address));
            ss.start();
            ServerAddressSetting serverAddressSetting = new ServerAddressSetting(context);
            serverAddressSetting.setServerAddress(address);
        }
    }


}
