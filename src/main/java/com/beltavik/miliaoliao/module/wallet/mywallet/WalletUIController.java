/*
 * Keeps the state of the wallet screen and exchanges its data with the server. The constructor
 * takes a WalletUIDataStack from WalletDataManager under the key "RechargeDiamond", pushes an
 * entry for the fragment's "index" argument, and reads the current entry into uiData, which all
 * later methods share. The request methods send tagged Volley requests under keys 1141, 1142 and
 * 1143. onActionMessage routes each response to a handler that stores the parsed data in uiData
 * and then re-posts the message under the same key, so views react only after uiData is updated.
 * The fill and bind methods copy uiData into views, the save methods copy view state back, and
 * reset pops the stack entry.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.wallet.WalletDataManager;
import com.beltavik.miliaoliao.module.wallet.mywallet.data.DiamondData;
import com.beltavik.miliaoliao.module.wallet.mywallet.data.IncomeData;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;

import widget.ExpandList;

public class WalletUIController extends BaseUIClr {

	private WalletUIDataStack uiState;
	
	private WalletUIData uiData; // 钱包界面数据
	/**
	 * Formats amounts with two decimals and no grouping, e.g. 1234.5 becomes "1234.50" and 0
	 * becomes "0.00".
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("###0.00");
	
	/**
	 * Mirrors the tab stored in uiData; setCurrentTab and saveState write it back there.
	 */
	private int currentTab; // 当前Tab
	
	public WalletUIController(Context context, BaseFragment baseFragment) {
		super(context);
		
		// When no stack is stored under this key, uiData stays null and every request, fill and
		// save method returns early.
		uiState = (WalletUIDataStack) WalletDataManager.getInstance(context).getByKey("RechargeDiamond");
		if (uiState != null) {
			// The push must come before currentWalletState is read, so uiData is taken after this
			// fragment's index has been pushed.
			applyFragmentIndex(baseFragment);
			uiData = uiState.currentWalletState();
			if (uiData != null) {
				currentTab = uiData.getmCurrentTab();
			}
		}
	}
	
	public int getCurrentTab() {
		return currentTab;
	}
	
	public void setCurrentTab(int tag) {
		currentTab = tag;
		if (uiData != null) {
			uiData.setmCurrentTab(tag);
		}
	}
	
	
	public WalletUIData getUiData() {
		return uiData;
	}
	
	
	/**
	 * 根据Fragment参数中的index设置Tab
	 * @param baseFragment
	 */
	private void applyFragmentIndex(BaseFragment baseFragment) {
		// A failure while reading the arguments is caught below and only printed, leaving the
		// stack unchanged.
		try {
			Bundle bundle = baseFragment.getArguments();
			if (bundle != null) {
				// Bundle.getInt returns 0 when "index" is absent, so a bundle without it still
				// pushes tab 0; a null bundle pushes nothing.
				uiState.pushWalletState(bundle.getInt("index"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 启动钱包界面
	 * @param context
	 * @param index 定位Tab
	 * @param fChangeManager
	 * @return true 成功跳转，否则返回false
	 */
	public static boolean launchWalletFragment(Context context, int index, FragmentHost fChangeManager) {
		// Returns false when the context or host is null or the stored user id is below 1;
		// otherwise it shows the wallet fragment and returns true.
		boolean success = false;
		if (context != null && fChangeManager != null) {
		    	  long userId = AccountManager.getInstance(context).getUserId();
		    	  if (userId < 1) {
		    		     return success;
		    	  }
				// 打开钱包
				success = true;
				Bundle bundle = new Bundle();
				// Written under the same "index" key that applyFragmentIndex reads back, so the
				// new controller starts on this tab.
				bundle.putInt("index", index);
				fChangeManager.showFragment(FragmentBuilder.FragmentTag.WALLET_FRAGMENT, false, bundle, true);
		}
		return success;
	}
	
	
	/**
	 * 打开钱包，根据StringParam数据结构STRVALUE1设置打开tab
	 * @param context
	 * @param stringParams
	 * @param fChangeManager
	 * @return
	 */
	public static boolean launchWalletFragmentByParams(Context context, String stringParams, FragmentHost fChangeManager) {
		boolean success = false;
		if (context != null &&  fChangeManager != null) {
			// Stays 0 when the string is empty, the parse gives null, or strValue1 is empty.
			int index = 0;
			ParamData paramData = null;
			if (!TextUtils.isEmpty(stringParams)) {
				paramData = JsonUtils.parseObject(stringParams, ParamData.class);
			}
			
			if (paramData != null) {
				String tab = paramData.getStrValue1();
				if (!TextUtils.isEmpty(tab)) {
					// strValue1 holds the name of the field whose integer value is the tab, so the
					// lookup goes through getInt with that name.
					index = paramData.getInt(tab);
				}
			}
			// The login and null checks of launchWalletFragment decide the result.
			success = launchWalletFragment(context, index, fChangeManager);
		}
		
		return success;
	}
	
	
	/**
	 * Saves the current tab into the stored state, so a recreated controller restores it.
	 */
	public void saveState() {
		if (uiData != null) {
			uiData.setmCurrentTab(currentTab);
		}
	}

	/**
	 * 移除状态
	 */
	public void reset() {
		if (uiState != null) {
			// Counterpart of the push in applyFragmentIndex on the shared stack.
			uiState.popWalletState();
		}
	}
	


	
	@Override
	protected List<Integer> getActionKeys() {
		// Lists the same keys that onActionMessage dispatches on and the request methods send:
		// 1141 diamonds, 1142 income, 1143 withdrawal.
		List<Integer> events = new ArrayList<>();
		
		events.add(1141); // 钻石
		events.add(1142); //收益 
		events.add(1143); // 收益提款
		
		return events;
	}

	@Override
	protected void onActionMessage(VolleyEActionMessage actionMessage) {
		// Null messages and any other key are ignored.
		if (actionMessage != null) {

		switch (actionMessage.getKey()) {
		case 1141:
			onDiamondDataLoaded(actionMessage);
			break;
		case 1142:
			onIncomeLoaded(actionMessage);
			break;
		case 1143:
			onDepositResult(actionMessage);
			break;
		}
		}
	}

	@Override
	protected String getClrTag() {
		return "WalletUICrl";
	}
	
	
	
	/**
	 * 请求收益数据
	 */
	public boolean requestIncomeData() {
		boolean requested = false;
		// Without uiData there is nowhere to store the response, so nothing is sent and false is
		// returned; true means only that the request was sent.
		if (uiData == null) {
			return requested;
		} 
		
		String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.incomePageDataUrl);
		// The empty string is the request body; the answer arrives through onActionMessage under
		// key 1142.
		VolleyAction.create2(context)
		.setTag(requestTag)
		.sendRequest(url, 1142, "");
		
		requested = true;
		
		
		return requested;
	}
	/**
	 * 提交提款申请
	 */
	public boolean submitDeposit(int channelId, long account, String name, String number) {
		boolean requested = false;
		// channelId is sent as "via" and the amount as "money"; e.g. submitDeposit(2, 100, "A",
		// "123") sends via 2, money 100, name "A", account "123".
		if (uiData != null) {
			String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.withdrawalCashApplyUrl);
			VolleyAction.create2(context)
			.setTag(requestTag)
			.sendRequest(url, 1143, 
					JsonUtils.toJsonFromPairs("via", channelId , "money", account, "name", name, "account", number));
			requested = true;
		}
		return requested;
		
	}
	
	private void onDepositResult(VolleyEActionMessage eActionMessage) {

		IncomeData data = ActionMessageHelper.parseData(eActionMessage, IncomeData.class);
		// Only balance and detail of already loaded income data are patched; if income was never
		// loaded or parsing fails, uiData is left as it is.
		if (data != null && uiData != null && uiData.getIncomeData() != null) {
			uiData.getIncomeData().setBalance(data.getBalance());
			uiData.getIncomeData().setDetail(data.getDetail());
		}
		
		// Re-posted even when parsing failed, so the view still dismisses its waiting dialog and
		// checks the result itself.
		EAction.create(context).withActionKey(eActionMessage.getKey()).post(new VolleyMessageData(eActionMessage));
	}
	
	private void onIncomeLoaded(VolleyEActionMessage eActionMessage) {
		IncomeData data = ActionMessageHelper.parseData(eActionMessage, IncomeData.class);
		if (data != null) {
			// Replaces the whole income data, unlike onDepositResult, which patches two fields.
			uiData.setIncomeData(data);
		}
		
		EAction.create(context).withActionKey(eActionMessage.getKey()).post(new VolleyMessageData(eActionMessage));
		
	}
	
	/**
	 * 填充数据，默认根据选择界面选择界面填充数据
	 * @param totalText 累计提款
	 * @param balanceText
	 * @param noteText
	 * @return true 表示需要请求数据
	 */
	public boolean fillIncomeViews(TextView totalText, TextView balanceText, TextView noteText, 
			EditText accountEdit, EditText payeeNameEdit, EditText accountNumberEdit, TextView balanceSel, 
			TextView channelSel, LinearLayout progressLayout) {
		
		// false here means there is no state to fill and nothing to request.
		if (uiData == null) {
			return false;
		}
		
		if (uiData.getIncomeData() == null) {
			// true tells the caller the income data must be loaded first; the views are left
			// untouched.
			return true;
		}
		
		
		if (totalText != null) {
			totalText.setText(moneyFormat.format(uiData.getIncomeData().getDeposit()));
		}
		
		if (balanceText != null) {
			balanceText.setText(moneyFormat.format(uiData.getIncomeData().getBalance()));
		}
		
		if (noteText != null) {
			noteText.setText(uiData.getIncomeData().getNote());
		}
		
		if (accountEdit != null) {
			// Restores the amount, name and account number saved by saveInputState, with empty
			// text for empty values.
			accountEdit.setText(TextUtils.isEmpty(uiData.getInputMoney())?"":uiData.getInputMoney());
		}
		
		if ( payeeNameEdit != null) {
			payeeNameEdit.setText(TextUtils.isEmpty(uiData.getRealName())?"":uiData.getRealName());
		}
		
		if ( accountNumberEdit != null) {
			accountNumberEdit.setText(TextUtils.isEmpty(uiData.getAlipayAccount())?"":uiData.getAlipayAccount());
		}
		
		
		// Channel type 2 enables channelSel, disables balanceSel and shows the detail layout; any
		// other type does the reverse. Both branches need all three views, so fillIncomeSummary
		// never changes the selection.
		if ( 2 == uiData.getChannelType() && balanceSel != null && channelSel != null && progressLayout != null) {
			channelSel.setEnabled(true);
			balanceSel.setEnabled(false);
			progressLayout.setVisibility(View.VISIBLE);
		} else if ( balanceSel != null && channelSel != null && progressLayout != null) {
			channelSel.setEnabled(false);
			balanceSel.setEnabled(true);
			progressLayout.setVisibility(View.GONE);
		}
	
		
		return false;
	}
	
	public void fillIncomeSummary(TextView totalText, TextView balanceText, TextView noteText) {
		// Passes null for the inputs and selectors, so only totals and note are filled; the
		// returned flag is ignored.
		fillIncomeViews(totalText, balanceText, noteText, null, null, null, null, null, null);
	}
	
	/**
	 * 保存需要恢复的状态
	 * @param scrollView
	 * @param account
	 * @param payeeNameEdit
	 * @param accountNumberEdit
	 */
	public void saveInputState(ScrollView scrollView, EditText account, 
			EditText payeeNameEdit, EditText accountNumberEdit, int channelType) {
		if (uiData == null) {
			return;
		}
		
		if (scrollView != null) {
			uiData.setIncomeScrollY(scrollView.getScrollY());
		}
		
		if (account != null) {
			// A null Editable is stored as an empty string; otherwise its text is stored.
			String accountStr = account.getText() == null ? "" :account.getText() + "";
			uiData.setInputMoney(accountStr);
		}
		
		if (payeeNameEdit != null) {
			String name = payeeNameEdit.getText() == null ? "" : payeeNameEdit.getText()+ "";
			uiData.setRealName(name);
		}
		
		if (accountNumberEdit != null) {
			String number = accountNumberEdit.getText() == null ? "" : accountNumberEdit.getText() + "";
			uiData.setAlipayAccount(number);
		}
		
		// Stored even when every view argument is null, so the chosen channel survives a rebuild.
		uiData.setChannelType(channelType);

	}
	
	public void restoreScrollPosition(ScrollView scrollView) {
		if (uiData != null && scrollView!= null) {
			// Restores only the vertical offset saved by saveInputState.
			scrollView.scrollTo(0, uiData.getIncomeScrollY());
		}
	}
	
	
	/*********************钻石START********************/
	
	public boolean requestDiamondData() {
		boolean requested = false;
		if (uiData == null) {
			return requested;
		} 
		
		// Requests the price list with category 1 in the body; the answer arrives under key 1141.
		String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.rechargePriceListUrl);
		VolleyAction.create2(context)
		.setTag(requestTag)
		.sendRequest(url, 1141, JsonUtils.toJsonFromPairs("category", 1));
		
		requested = true;
		
		
		return requested;
	}
	
	
	private void onDiamondDataLoaded(VolleyEActionMessage eActionMessage) {
		DiamondData data = ActionMessageHelper.parseData(eActionMessage, DiamondData.class);
		if (data != null && uiData != null) {
			// A failed parse keeps the earlier diamond data.
			uiData.setDiamondData(data);	
			
		}
		
		// Posted whatever the parse result, so DiamondView can dismiss its dialog.
		EAction.create(context).withActionKey(eActionMessage.getKey()).post(new VolleyMessageData(eActionMessage));

	}
	
	/**
	 * 返回值：true 代表需要重新请求
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public boolean bindDiamondList(ExpandList expandList, DiamondAdapter adapter, TextView balanceText) {
		boolean waitLoad = false;
		if (uiData == null) {
			return waitLoad;
		} 
		
		// Reload is needed when there is no data, no price list, an empty list, or a positive
		// income; e.g. three prices with income 0 are bound, while the same list with income 5
		// returns true and leaves the views untouched.
		if (uiData.getDiamondData() == null || uiData.getDiamondData().getPrices() == null 
				|| uiData.getDiamondData().getPrices().size() < 1 || 
				(uiData != null && uiData.getDiamondData() != null && uiData.getDiamondData().getIncome() > 0)) {
			// 需要重新加载
			waitLoad = true;
		} else {
			if (adapter != null) {
				adapter.replaceItems(uiData.getDiamondData().getPrices());
			}
			
			if (expandList != null) {
				// Uses the position and pixel offset stored by saveDiamondListPosition.
				expandList.setSelectionFromTop(uiData.getDiamondListPostition(),  uiData.getDiamondListTop());
			}
			
			if (balanceText != null ) {
				// The balance is shown in its plain string form, without moneyFormat.
				balanceText.setText("" + uiData.getDiamondData().getBalance());
			}
		}
		
		return waitLoad;
	}
	
	public void bindDiamondPrices(DiamondAdapter adapter, TextView balanceText) {
		if (uiData == null || uiData.getDiamondData() == null) {
			return;
		} 
		
		if (balanceText != null ) {
			balanceText.setText("" + uiData.getDiamondData().getBalance());
		}
		
		if (uiData.getDiamondData().getPrices() != null && adapter != null) {
			
			// Copies the data-level income and ratio into every price item before the adapter
			// receives them.
			for (int i = 0; i < uiData.getDiamondData().getPrices().size(); i++) {
				uiData.getDiamondData().getPrices().get(i).setIncome(uiData.getDiamondData().getIncome());
				uiData.getDiamondData().getPrices().get(i).setRatio(uiData.getDiamondData().getRatio());
			}
			
			adapter.replaceItems(uiData.getDiamondData().getPrices());
		}
	
		
	}
	
	public void saveDiamondListPosition(ExpandList expandList) {
		
		if (uiData == null) {
			return;
		}
		if (expandList != null) {
			// Saves the first visible item and its top offset so bindDiamondList can restore the
			// scroll with setSelectionFromTop.
			uiData.setDiamondListPostition(expandList.getFirstVisiblePosition());
			
			final View child = expandList.getChildAt(0);   //获取ListView中第一个可见的item
		    // An empty list has no child 0, so the offset falls back to 0.
		    int top = (child == null) ? 0 : child.getTop();//获取该item与ListView顶部的距离
		    uiData.setDiamondListTop(top);
		}
		
	}
	

	
		
	/*********************钻石END********************/

	/*********************其他START********************/
	/**
	 * 是否具有提款权限
	 * @return
	 */
	public boolean isAuthenticated() {
		boolean islegal = false;
		try {
			// Only status 1 counts; any exception from the account lookup yields false.
			islegal = AccountManager.getInstance(context).getIncomeStatus() == 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return islegal;
	}
	
	/***********************其他END**********************/

	

}
