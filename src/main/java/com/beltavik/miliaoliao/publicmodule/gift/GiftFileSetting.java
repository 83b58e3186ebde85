/*
 * Persists gift lists and the gift data version in the private SharedPreferences file named
 * giftSetting. The constructor reads the stored values immediately. setVersion and saveGifts
 * update the in-memory copy and write through with a synchronous commit.
 */
package com.beltavik.miliaoliao.publicmodule.gift;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import tools.utils.JsonUtils;

/**
 * 礼物数据与版本号本地存储
 *
 */
public class GiftFileSetting {
	/**
	 * Defaults to -1 when no version has been stored yet.
	 */
	private int version;
	private String  carryData;
	private String  chatData;
	private String  giveData;
	private Context context;
	private SharedPreferences preferences;
	
	public enum Tag{
		Chat, Give, Carry
	}
	
	public GiftFileSetting(Context _context) {
		this.context = _context;
		loadSettings();
	}
	
	/**
	 * 获取当前礼物版本号
	 * @return
	 */
	public int getVersion() {
		return version;
	}
	
	/**
	 * 设置礼物的版本号，并缓存至磁盘
	 * @param _version
	 */
	public void setVersion(int _version) {
		this.version = _version;
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("giftVersion", _version);
			editor.commit();
		}
	}
	
	/**
	 * 设置礼物缓存数据
	 * @param tag
	 * @param gifts
	 */
	public void saveGifts(Tag tag, List<GiftLocalData> gifts) {
		// A null tag or a null or empty list is ignored, leaving both memory and storage
		// unchanged. An empty JSON result is skipped the same way.
		if (tag != null && gifts != null && gifts.size() >= 1) {
			String dts = JsonUtils.toJson(gifts);
			if (dts != null && dts.length() >= 1) {
				String key = null;
				switch (tag) {
				case Chat:
					this.chatData = dts;
					key = "giftChatData";
					break;
				case Carry:
					this.carryData = dts;
					key = "giftCarryData";
					break;
				case Give:
					this.giveData = dts;
					key = "giftGiveData";
					break;
				default:
					key = null;
					break;
				}
				if (key != null && preferences != null) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString(key, dts);
					editor.commit();
				}
			}
		}
	}
	
	/**
	 * 初始化礼物保存
	 */
	private void loadSettings() {
		this.preferences = context.getSharedPreferences("giftSetting", Context.MODE_PRIVATE);
		if (preferences != null) {
			// Only the chat list and the version are read back, so carryData and giveData stay
			// null until saveGifts sets them in this instance.
			this.chatData = preferences.getString("giftChatData", "");
			this.version = preferences.getInt("giftVersion", -1);
		}
	}

}
