/*
 * Turns a successful evaluation-list response into label items for UserEvaluationFragment. The
 * response data is serialized to JSON, parsed as a list of EvaluationData, and each non-null entry
 * becomes a ChoiceItem named by its description, with its color as the value. A nonzero result
 * code, empty data or a request error leaves the fragment untouched.
 */
package com.beltavik.miliaoliao.module.publicpage.userEvaluation;

import android.text.TextUtils;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import com.beltavik.miliaoliao.widget.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;

class EvaluationResultCallback implements VolleyNAction.Callback {
	final UserEvaluationFragment fragment;

	EvaluationResultCallback(UserEvaluationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int actionType, ResultBean<?> result) {
		if (result != null && result.getCode() == 0) {
			Object jsonData = result.getData();
			if (jsonData != null) {
				// Serializing and reparsing turns the untyped data object into typed
				// EvaluationData entries.
				String jsonStr = JsonUtils.toJson(jsonData);
				if (!TextUtils.isEmpty(jsonStr)) {
					List<EvaluationData> evaluationDatas = JsonUtils.parseArray(jsonStr, EvaluationData.class);
					if (evaluationDatas != null && evaluationDatas.size() >= 0) {
						List<ChoiceItem> items = new ArrayList<>();
						for (int i = 0; i < evaluationDatas.size(); i++) {
							EvaluationData evaluationData = evaluationDatas.get(i);
							if (evaluationData != null) {
								ChoiceItem choiceItem = new ChoiceItem();
								choiceItem.setName(evaluationData.getDesc());
								choiceItem.setValue(evaluationData.getColor());
								items.add(choiceItem);
							}
						}
						fragment.showLabels(items);
					}

				}
			}
		}
	}

	@Override
	public void onError(int actionType, int httpCode, long codeNum, String errorString) {

	}
}
