/*
 * Holds the app's update configuration (chat upload URLs, snapshot settings, home tabs, gift
 * lists, static web URLs) in one static UpdateData and serves it through static getters. Creating
 * the singleton loads data from the cache file, or from the bundled asset if the cache is empty,
 * then sends a request carrying the current version. UpdateDataCallback writes a successful
 * response into the cache and reloads it. Because data and loaded are static, the getters return
 * their null or 0 defaults until getInstance has run once, and their values may change after the
 * response arrives.
 */
package com.beltavik.miliaoliao.publicmodule.updateData;

import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.fileSetting.PrefsDataStore;
import com.beltavik.miliaoliao.publicmodule.gift.GiftLocalData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import frame.actionFrame.volleyevent.VolleyNAction;
import tools.utils.JsonUtils;
import tools.utils.StringUtils;

/**
 * 数据更新的数据，默认从缓存读取，没有就从asset里读取一份默认的配置
 */
public class UpdateDataManager {

    //单例
    private static UpdateDataManager instance;

    /**
     * The unsynchronized first check avoids locking on every call; createInstance repeats the
     * check under the class lock, so only one instance and one initial request are created.
     */
    public static UpdateDataManager getInstance(Context context) {
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }

    private static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new UpdateDataManager(context);
        }
    }

    /**
     * Kept for later cache writes and asset reads; the singleton holds whatever context its first
     * caller passed.
     */
    Context context;

    private UpdateDataManager(Context context) {
        this.context = context;
        //读取缓存文件，加载缓存数据，默认第一次读取asset里的
        loadData();
        //请求更新数据
        requestUpdate();
    }

    //更新数据
    private static UpdateData data;

    //缓存文件名
    static String cacheFileName = "updatedatamanagerfile3";

    //更新请求是否已完成
    static boolean loaded = false;

    /**
     * The cache wins over the asset whenever it is non-empty. An IOException while opening the
     * asset leaves data as it was, which is null on the first load.
     */
    final void loadData() {
        //先读取缓存数据
        String cacheStr = PrefsDataStore.readData(context, cacheFileName);
        if (!TextUtils.isEmpty(cacheStr)) {
            data = JsonUtils.parseObject(cacheStr, UpdateData.class);
        }
        else { //缓存加载不到数据，读取asset里啊数据
            try {
                InputStream inputStream = context.getAssets().open("config/updatedata.json");
                String assetJson = StringUtils.readStream(inputStream);
                data = JsonUtils.parseObject(assetJson, UpdateData.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //请求最新的数据
    public void requestUpdate() {
        // Sends version 0 when nothing is loaded, for example when the cache is empty and the
        // asset could not be opened.
        int version = data==null ? 0: data.getVersion();
        JSONObject jsonObject = new JSONObject();
        try {
            //版本号
            jsonObject.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error no request is sent, and this call does not set loaded.
            return;
        }
        String param = jsonObject.toString();

        String address =  ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.syncDataUrl);
        int requestType = 1;
        VolleyNAction
                .create(context, "UpdateDataManager")
                .setCallback(new UpdateDataCallback(this))
                .sendRequest(address, requestType, param);
    }

    //语音聊天上传地址
    public static String getChatAudioUploadUrl() {
        return data==null ? null : data.getChatAudioUploadUrl();
    }
    //语音截图状态
    public static int getChatAudioSnapshotState() {
        return data==null ? 0 : data.getChatAudioSnapshotState();
    }
    //语音截图上传地址
    public static String getChatAudioSnapshotUploadUrl() {
        return data==null ? null : data.getChatAudioSnapshotUploadUrl();
    }
    //语音截图时间
    public static long getChatAudioSnapshotTime() {
        return data==null ? 0 : data.getChatAudioSnapshotTime();
    }
    //返回聊天提示信息
    public static String getChatHitInfo() {
        return data==null ? null : data.getChatHitInfo();
    }
    //视频截图时间
    public static long getChatVideoSnapshotTime() {
        return data==null ? 0 : data.getChatVideoSnapshotTime();
    }

    //视频截图上传地址
    public static String getChatVideoSnapshotUploadUrl() {
        return data==null ? null : data.getChatVideoSnapshotUploadUrl();
    }

    //主页tab bar
    public static List<HomeTabTypeData> getHomeTabList() {
        return data == null ? null : data.getHomeTabList();
    }

    //主页视频 tab bar
    public static List<HomeTabTypeData> getHomeVideoTabList() {
        return data == null ? null : data.getHomeVideoTabList();
    }

    //获取礼物列表
    public static List<GiftLocalData> getGiftList(int type) {
        // Returns null when no data or no gift collection is loaded; otherwise the lookup result
        // for the given type is passed back as is.
        if (data != null && data.getGiftAllList() != null) {
            return data.getGiftAllList().get(type);
        }
        return null;
    }

    //根据name 获取静态配置表
    public static StaticWebUrlData getStaticWebUrl(String name) {
        StaticWebUrlData data = null;
        // The local variable shadows the static field, so the field is written as
        // UpdateDataManager.data. Any exception from the lookup is logged, and null is returned.
        if (!TextUtils.isEmpty(name) && UpdateDataManager.data != null && UpdateDataManager.data.getMapStaticWeb() != null) {
            try {
                data = UpdateDataManager.data.getMapStaticWeb().get(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    //更新过否
    public static boolean isLoaded() {
        return loaded;
    }
}
