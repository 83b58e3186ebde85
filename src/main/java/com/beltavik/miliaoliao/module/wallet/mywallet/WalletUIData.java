/*
 * Serializable snapshot of the wallet screen's UI state. WalletUIDataStack creates it with only
 * the current tab set. It holds the diamond list's position and top offset, the selected tab, the
 * diamond and income page data, and the income page's scroll offset. It also holds the withdrawal
 * form's money, real name, Alipay account, channel type and crashRequest flag. Every field is a
 * plain value behind a getter and setter, with no checks.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet;

import com.beltavik.miliaoliao.module.wallet.mywallet.data.DiamondData;
import com.beltavik.miliaoliao.module.wallet.mywallet.data.IncomeData;

import java.io.Serializable;

public class WalletUIData implements Serializable {
	/**
	 * The diamond list's position and top offset are stored as a pair, and both are 0 until set.
	 */
	private int diamondListPostition;
	private int diamondListTop;
	/**
	 * Starts at 0, the index of the only pager tab; pushWalletState overwrites it with the tab it
	 * is given.
	 */
	private int mCurrentTab = 0;
	/** 钻石界面的数据 **/
	private DiamondData diamondData;
	/** 收益界面的数据 **/
	private IncomeData incomeData;
	/** 收益界面记录滚动距离 **/
	private int incomeScrollY;
	/** 钻石提现界面 **/
	private String inputMoney;
	private String realName;
	private String alipayAccount;
	private int channelType;
	private boolean crashRequest;

	public int getIncomeScrollY() {
		return incomeScrollY;
	}

	public void setIncomeScrollY(int incomeScrollY) {
		this.incomeScrollY = incomeScrollY;
	}

	/**
	 * The money is kept as the entered string, not parsed, so any text round-trips unchanged.
	 */
	public String getInputMoney() {
		return inputMoney;
	}

	public void setInputMoney(String inputMoney) {
		this.inputMoney = inputMoney;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAlipayAccount() {
		return alipayAccount;
	}

	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public IncomeData getIncomeData() {
		return incomeData;
	}

	public void setIncomeData(IncomeData incomeData) {
		this.incomeData = incomeData;
	}

	public boolean isCrashRequest() {
		return crashRequest;
	}

	public void setCrashRequest(boolean crashRequest) {
		this.crashRequest = crashRequest;
	}

	public DiamondData getDiamondData() {
		return diamondData;
	}

	public void setDiamondData(DiamondData diamondData) {
		this.diamondData = diamondData;
	}

	public int getDiamondListPostition() {
		return diamondListPostition;
	}

	public void setDiamondListPostition(int diamondListPostition) {
		this.diamondListPostition = diamondListPostition;
	}

	public int getDiamondListTop() {
		return diamondListTop;
	}

	public void setDiamondListTop(int diamondListTop) {
		this.diamondListTop = diamondListTop;
	}

	public int getmCurrentTab() {
		return mCurrentTab;
	}

	public void setmCurrentTab(int mCurrentTab) {
		this.mCurrentTab = mCurrentTab;
	}

}
