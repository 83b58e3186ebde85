/*
 * Abstract base for a wallet tab page. The constructor taking a controller stores it, creates a
 * waiting dialog whose cancel goes through WaitingDismissCallback, and calls initViews.
 * setShowViewIndex then runs showIfReady only on the page whose index matches. showIfReady calls
 * loadData when fillViews reports that data is missing.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.beltavik.miliaoliao.module.wallet.mywallet.WalletUIController;
import com.beltavik.miliaoliao.widget.IndicatorView;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.FragmentHost;

import widget.WaitingDialog.WaitingDialog;

public abstract class BaseWalletView extends LinearLayout{

	/** Tab索引 **/
	protected int index;
	
	/**上下文 **/
	protected Context context;
	
	protected View contentView;
	
	/**等待框**/
	protected WaitingDialog waitingDialog;
	
	/**Fragment 转移管理器**/
	protected FragmentHost fragmentChangeManager;
	
	protected LayoutInflater inflater;
	
	/**UI控制器**/
	protected WalletUIController uiClr;
	
	/**导航指示器**/
	protected IndicatorView indicatorView;
	
	public void setmFragmentChangeManager(FragmentHost fragmentChangeManager) {
		this.fragmentChangeManager = fragmentChangeManager;
	}
	
	public void setmIndicatorView(IndicatorView indicatorView) {
		this.indicatorView = indicatorView;
	}

	public WalletUIController getmUIClr() {
		return uiClr;
	}
	public void setmUIClr(WalletUIController uiClr) {
		this.uiClr = uiClr;
	}
	public int getmIndex() {
		return index;
	}
	public void setmIndex(int index) {
		this.index = index;
	}
	
	public BaseWalletView(Context context) {
		super(context);
	}

	public BaseWalletView(Context context, WalletUIController uiClr) {
		super(context);
		this.uiClr = uiClr;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		waitingDialog = new WaitingDialog(this.context, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null,null,0,null,null,null);
		waitingDialog.setCancelCallback(new WaitingDismissCallback(this));
		
		// initViews runs inside this constructor, before the subclass's field initializers, so any
		// field it assigns must have no initializer or that initializer will overwrite it.
		initViews(context);
		
		
	}
	
	/**
	 * This and the other constructors without a controller leave context, inflater and the waiting
	 * dialog null and skip initViews.
	 */
	public BaseWalletView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseWalletView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 当前可见Tab索引
	 * @param index
	 */
	public void setShowViewIndex(int index) {
		if (this.index == index) {
			showIfReady();
		}
	}
	
	public void showIfReady() {
		
		// fillViews returns true when cached data is missing, which triggers a request.
		if (fillViews()) {
		loadData();
		}
	}

	protected abstract void loadData();

	protected abstract void initViews(Context context);
	
	public abstract void handleMessage(EActionMessage eActionMessage);
	
	public abstract void refreshUi();
	
	protected abstract boolean fillViews();

}
