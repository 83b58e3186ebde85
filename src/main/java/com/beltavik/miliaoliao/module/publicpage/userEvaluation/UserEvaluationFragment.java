/*
 * Shows all evaluation labels given to another user. start() puts that user's id in the arguments
 * and asks the host to show the fragment, and initView() inflates the layout and reads the id
 * back. onIdle() then posts the id to the impression endpoint. EvaluationResultCallback hands the
 * parsed labels to showLabels(), which fills the wrap view.
 */
package com.beltavik.miliaoliao.module.publicpage.userEvaluation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.widget.ColorWordWrapView;
import com.beltavik.miliaoliao.widget.ChoiceItem;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyNAction;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有评价
 */
public class UserEvaluationFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Id of the user whose evaluations are shown; it stays 0 when no arguments were passed.
	 */
	private long otherUserId;
	private ColorWordWrapView labelsView;

	/**
	 * Returns false without showing anything when the context or host is missing or the id is not
	 * positive, and true once the show request is made.
	 */
	public static boolean start(Context activity, long otherId, FragmentHost fragmentHost) {
		if (activity == null || fragmentHost == null || otherId <= 0) {
			return false;
		}

		Bundle bundle = new Bundle();
		// This key must match the one read back in initView().
		bundle.putLong("key_other_id", otherId);
		fragmentHost.showFragment(FragmentBuilder.FragmentTag.USER_EVALUATION_FRAGMENT, false, bundle, false);
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titlebar_left_btn:
				pageNavigator.goBack();
				break;
		}
	}

	@Override
	public BaseUIClr createUiModel() {
		return null;
	}

	@Override
	public boolean checkSupported() {
		return false;
	}

	@Override
	public void initView(ViewGroup container) {
		pageName = "UserEvaluationFragment";
		rootView = inflater.inflate(R.layout.user_evaluation_fragment, container, false);
		TextView title = (TextView) rootView.findViewById(R.id.titlebar_title);
		if (title != null) {
			title.setText("所有评价");
		}
		View button = rootView.findViewById(R.id.titlebar_left_btn);
		if (button != null) {
			button.setOnClickListener(this);
		}

		labelsView = (ColorWordWrapView) rootView.findViewById(R.id.id_cwwv_labels);

		try {
			Bundle bundle = getArguments();
			if (bundle != null) {
				// Defaults to 0 when the key is absent.
				otherUserId = bundle.getLong("key_other_id", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onIdle() {
		// Runs after initView(), so otherUserId has been read from the arguments by now.
		requestEvaluations(otherUserId);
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
	protected void onActionMessage(EActionMessage message) {

	}

	/**
	 * Package-private so the result callback can reach it; a null or empty list, or a missing
	 * view, leaves the previous labels in place.
	 */
	void showLabels(List<ChoiceItem> items) {
		if (labelsView != null && items != null && items.size() > 0) {
			labelsView.setViewData(items);
		}
	}

	private void requestEvaluations(long otherId) {
		// The request body is a JSON object such as {"userid":123}, sent as a POST.
		JSONObject params = new JSONObject();
		try {
			params.put("userid", otherId);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		String jsonStr = params.toString();
		VolleyNAction.create(activity, null)
				.setCallback(new EvaluationResultCallback(this))
				.sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.userImpressionUrl), Request.Method.POST, jsonStr);
	}
}
