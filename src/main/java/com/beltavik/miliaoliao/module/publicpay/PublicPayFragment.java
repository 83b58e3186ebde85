/*
 * Lets the user pick Alipay or WeChat and pay for an order. initView() binds the views and selects
 * Alipay, and onIdle() asks PublicPayCtrl to read the arguments, then fills in the description and
 * amount. Channel clicks update the channel field and refresh the selection indicators. The pay
 * button hands the current channel to the controller.
 */
package com.beltavik.miliaoliao.module.publicpay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.List;

import tools.utils.Logger;

/**
 * PublicPayFragment
 * 共用支付Fragment
 */
public class PublicPayFragment extends BaseFragment implements View.OnClickListener {
	private TextView describeView;
	private TextView moneyView;
	private TextView aliSelectView;
	private TextView wechatSelectView;
	/**
	 * 1 means Alipay and 2 means WeChat, the same codes the payment-info response uses to pick an
	 * SDK.
	 */
	private int channel = 1;

	@Override
	public BaseUIClr createUiModel() {
		// uiModel is cast to PublicPayCtrl in onIdle() and onClick(), so this must return that
		// type.
		return newController();
	}

	public PublicPayCtrl newController() {
		return new PublicPayCtrl(activity);
	}

	@Override
	public boolean checkSupported() {
		return false;
	}

	@Override
	public void initView(ViewGroup container) {
		pageName = "PublicPayFragment";
		rootView = inflater.inflate(R.layout.publicpay_fragment, container, false);
		((TextView) rootView.findViewById(R.id.titlebar_title)).setText(getString(R.string.select_pay_type));
		rootView.findViewById(R.id.titlebar_left_btn).setOnClickListener(this);

		describeView = (TextView) rootView.findViewById(R.id.tv_describe);
		moneyView = (TextView) rootView.findViewById(R.id.tv_money);
		aliSelectView = (TextView) rootView.findViewById(R.id.tv_ali_select);
		wechatSelectView = (TextView) rootView.findViewById(R.id.tv_wechat_select);
		rootView.findViewById(R.id.btn_pay).setOnClickListener(this);
		rootView.findViewById(R.id.rl_channel_ali).setOnClickListener(this);
		rootView.findViewById(R.id.rl_channel_wechat).setOnClickListener(this);

		// Resetting here means a freshly built view always starts with Alipay selected.
		channel = 1;
		updateChannelSelection(channel);
	}

	@Override
	public void onIdle() {
		String[] describe = new String[1];
		String[] money = new String[1];
		// The text views are filled only when order data is present; otherwise they keep their
		// layout text.
		if (((PublicPayCtrl) uiModel).readArguments(this, describe, money)) {
			describeView.setText(describe[0]);
			moneyView.setText(money[0]);
		}
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void onNetworkDisconnected() {

	}

	@Override
	public void onNetworkConnected() {

	}

	@Override
	public boolean shouldRefresh() {
		return false;
	}

	@Override
	public void onMemoryTrim(int level) {

	}

	@Override
	protected List<Integer> getEventIds() {
		return null;
	}

	@Override
	protected void onActionMessage(EActionMessage actionMessage) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_pay) {
			Logger.logTagged("PublicPayFragment", "pay onclicked");
            ((PublicPayCtrl) uiModel).payWithChannel(channel);
        } else if (v.getId() == R.id.rl_channel_ali) {
			Logger.logTagged("PublicPayFragment", "channel_ali onclicked");
			channel = 1;
			updateChannelSelection(channel);
        } else if (v.getId() == R.id.rl_channel_wechat) {
			Logger.logTagged("PublicPayFragment", "channel_wechat onclicked");
			channel = 2;
			updateChannelSelection(channel);
        } else if (v.getId() == R.id.titlebar_left_btn) {
			AppState.activity.pageManager.goBack();
        }
	}

	/**
	 * The switch reads the channel field, not the parameter, so callers set the field first. The
	 * enabled state marks the chosen option, and any value other than 1 or 2 leaves both
	 * indicators unchanged.
	 */
	private void updateChannelSelection(int channel) {
		switch (this.channel) {
			case 1:
				aliSelectView.setEnabled(true);
				wechatSelectView.setEnabled(false);
				break;
			case 2:
				aliSelectView.setEnabled(false);
				wechatSelectView.setEnabled(true);
				break;
			default:
				break;
		}
	}
}
