/*
 * Serializable payload for the VIP page, parsed from JSON in VipUIClr and bound to the fragment
 * through VipDataRunnable. It carries a list of price items, a list of recharge text lines,
 * vipBuyUrl and four info strings. Every field is reached through a plain getter and setter with
 * no checks or copying, so any field the parsed JSON left unset stays null and callers must allow
 * for that.
 */
package com.beltavik.miliaoliao.module.vip.data;

import java.io.Serializable;
import java.util.List;

public class VipData implements Serializable {

	private List<VipItemData> prices;

	private List<String> rechargeInfo;

	private String vipBuyUrl;

	private String vipInfo1;
	private String vipInfo2;
	private String vipInfo3;
	private String vipInfo4;

	public List<VipItemData> getPrices() {
		return prices;
	}

	public void setPrices(List<VipItemData> prices) {
		this.prices = prices;
	}

	public List<String> getRechargeInfo() {
		return rechargeInfo;
	}

	public void setRechargeInfo(List<String> rechargeInfo) {
		this.rechargeInfo = rechargeInfo;
	}

	public String getVipBuyUrl() {
		return vipBuyUrl;
	}

	public void setVipBuyUrl(String vipBuyUrl) {
		this.vipBuyUrl = vipBuyUrl;
	}

	public String getVipInfo1() {
		return vipInfo1;
	}

	public void setVipInfo1(String vipInfo1) {
		this.vipInfo1 = vipInfo1;
	}

	public String getVipInfo2() {
		return vipInfo2;
	}

	public void setVipInfo2(String vipInfo2) {
		this.vipInfo2 = vipInfo2;
	}

	public String getVipInfo3() {
		return vipInfo3;
	}

	public void setVipInfo3(String vipInfo3) {
		this.vipInfo3 = vipInfo3;
	}

	public String getVipInfo4() {
		return vipInfo4;
	}

	public void setVipInfo4(String vipInfo4) {
		this.vipInfo4 = vipInfo4;
	}

}
