/*
 * Diamond recharge tab page. initViews inflates the layout and attaches a DiamondAdapter with this
 * view as its item listener. fillViews binds the controller's cached prices or asks for a load. On
 * key 1141, handleMessage rebinds the prices the controller has just stored. refreshUi saves the
 * list position for the next bind, and tapping an item opens its action URL in a web page.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet.view;

import android.content.Context;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.wallet.mywallet.DiamondAdapter;
import com.beltavik.miliaoliao.module.wallet.mywallet.WalletUIController;
import com.beltavik.miliaoliao.module.wallet.mywallet.data.DiamondItem;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseAbsListAdapter;
import com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave.WebSingleSaveUIClr;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EActionMessage;

import tools.utils.ViewUtils;

import widget.ExpandList;

public class DiamondView extends BaseWalletView implements BaseAbsListAdapter.ItemUpdateListener<DiamondItem> {
	
	private DiamondAdapter adapter;
	private ExpandList diamondList;
	private TextView balanceText;

	public DiamondView(Context context, WalletUIController uiClr) {
		super(context, uiClr);
		
	}
	
	@Override
	protected void initViews(Context context) {

		
		contentView = inflater.inflate(R.layout.recharge_diamonds_view, this, true);
		balanceText = (TextView) contentView.findViewById(R.id.diamond_surplus);
		diamondList = (ExpandList) contentView.findViewById(R.id.diamond_list);
				
		adapter = new DiamondAdapter(this.context);
		adapter.setItemUpdateListener(this);
		diamondList.setAdapter(adapter);
	}
	
	@Override
	protected void loadData() {
		// The dialog is shown only when the controller actually sent the request.
		if (uiClr != null && waitingDialog != null && uiClr.requestDiamondData()) {
			waitingDialog.show();
		}
	
	}
	
	@Override
	public void refreshUi() {
		if (uiClr != null) {
			uiClr.saveDiamondListPosition(diamondList);
		}
	};
	
	@Override
	public void handleMessage(EActionMessage eActionMessage) {
		// Dismissed first for every key, so a failed response also clears the waiting state.
		ViewUtils.dismissDialog(waitingDialog);
		switch (eActionMessage.getActionKey()) {
		case 1141:
			onPricesLoaded(eActionMessage);
			break;
		}
	}
	
	
	private void onPricesLoaded(EActionMessage eActionMessage) {

		if (ActionMessageHelper.isSuccess(eActionMessage, context) && uiClr != null) {
			uiClr.bindDiamondPrices(adapter, balanceText);
		}
	
	
	}
	
	@Override
	protected boolean fillViews() {
		// Without a controller this returns true, but loadData then sends nothing because uiClr is
		// null.
		return uiClr == null ? true: uiClr.bindDiamondList(diamondList, adapter, balanceText);
	}



	/**
	 * 打开钻石项的链接
	 */
	@Override
	public void onItemUpdate(int position,int actionindex, DiamondItem t) {
		// A null item is ignored.
		if (t != null) {
			// 打开网页
			WebSingleSaveUIClr.startWebSingleSave(context, t.getActionUrl(), "", false, AppState.activity.pageManager);
		}
		
	}

}
