/*
 * Serializable bean that JSON parsing fills from the server's gift response. It holds three gift
 * lists plus a data version and the user's balance, each exposed through plain getters and
 * setters.
 */
package com.beltavik.miliaoliao.publicmodule.gift;

import java.io.Serializable;
import java.util.List;

/**
 * 用于解析服务器返回的礼物json
 *
 */
public class GiftServerData implements Serializable {

	private List<GiftLocalData> gifts;
	private List<GiftLocalData> giveList;
	private List<GiftLocalData> carryList;
	
	/**
	 * GiftNet does not save a value of 0 or below as a new version.
	 */
	private int version;
	private long balance;
	
	public List<GiftLocalData> getCarryList() {
		return carryList;
	}
	public void setCarryList(List<GiftLocalData> carryList) {
		this.carryList = carryList;
	}
	public List<GiftLocalData> getGifts() {
		return gifts;
	}
	public void setGifts(List<GiftLocalData> gifts) {
		this.gifts = gifts;
	}
	public List<GiftLocalData> getGiveList() {
		return giveList;
	}
	public void setGiveList(List<GiftLocalData> giveList) {
		this.giveList = giveList;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public long getBalance() {
		return balance;
	}
	public void setBalance(long balance) {
		this.balance = balance;
	}
}
