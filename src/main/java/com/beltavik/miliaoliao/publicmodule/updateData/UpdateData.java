package com.beltavik.miliaoliao.publicmodule.updateData;

import com.beltavik.miliaoliao.publicmodule.gift.GiftLocalData;

import java.util.List;
import java.util.Map;

/**
 * The app configuration synced from the server (api/sync/data): chat upload addresses and
 * snapshot timing, home tabs, gift lists by tab, and the static web pages by name.
 */
public class UpdateData {
    private int version;
    private String chatAudioUploadUrl;
    private int chatAudioSnapshotState;
    private String chatAudioSnapshotUploadUrl;
    private long chatAudioSnapshotTime;
    private String chatHitInfo;
    private long chatVideoSnapshotTime;
    private String chatVideoSnapshotUploadUrl;
    private List<HomeTabTypeData> homeTabList;
    private List<HomeTabTypeData> homeVideoTabList;
    private List<List<GiftLocalData>> giftAllList;
    private Map<String, StaticWebUrlData> mapStaticWeb;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getChatAudioUploadUrl() {
        return chatAudioUploadUrl;
    }

    public void setChatAudioUploadUrl(String chatAudioUploadUrl) {
        this.chatAudioUploadUrl = chatAudioUploadUrl;
    }

    public int getChatAudioSnapshotState() {
        return chatAudioSnapshotState;
    }

    public void setChatAudioSnapshotState(int chatAudioSnapshotState) {
        this.chatAudioSnapshotState = chatAudioSnapshotState;
    }

    public String getChatAudioSnapshotUploadUrl() {
        return chatAudioSnapshotUploadUrl;
    }

    public void setChatAudioSnapshotUploadUrl(String chatAudioSnapshotUploadUrl) {
        this.chatAudioSnapshotUploadUrl = chatAudioSnapshotUploadUrl;
    }

    public long getChatAudioSnapshotTime() {
        return chatAudioSnapshotTime;
    }

    public void setChatAudioSnapshotTime(long chatAudioSnapshotTime) {
        this.chatAudioSnapshotTime = chatAudioSnapshotTime;
    }

    public String getChatHitInfo() {
        return chatHitInfo;
    }

    public void setChatHitInfo(String chatHitInfo) {
        this.chatHitInfo = chatHitInfo;
    }

    public long getChatVideoSnapshotTime() {
        return chatVideoSnapshotTime;
    }

    public void setChatVideoSnapshotTime(long chatVideoSnapshotTime) {
        this.chatVideoSnapshotTime = chatVideoSnapshotTime;
    }

    public String getChatVideoSnapshotUploadUrl() {
        return chatVideoSnapshotUploadUrl;
    }

    public void setChatVideoSnapshotUploadUrl(String chatVideoSnapshotUploadUrl) {
        this.chatVideoSnapshotUploadUrl = chatVideoSnapshotUploadUrl;
    }

    public List<HomeTabTypeData> getHomeTabList() {
        return homeTabList;
    }

    public void setHomeTabList(List<HomeTabTypeData> homeTabList) {
        this.homeTabList = homeTabList;
    }

    public List<HomeTabTypeData> getHomeVideoTabList() {
        return homeVideoTabList;
    }

    public void setHomeVideoTabList(List<HomeTabTypeData> homeVideoTabList) {
        this.homeVideoTabList = homeVideoTabList;
    }

    public List<List<GiftLocalData>> getGiftAllList() {
        return giftAllList;
    }

    public void setGiftAllList(List<List<GiftLocalData>> giftAllList) {
        this.giftAllList = giftAllList;
    }

    public Map<String, StaticWebUrlData> getMapStaticWeb() {
        return mapStaticWeb;
    }

    public void setMapStaticWeb(Map<String, StaticWebUrlData> mapStaticWeb) {
        this.mapStaticWeb = mapStaticWeb;
    }
}
