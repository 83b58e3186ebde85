package com.beltavik.miliaoliao.module.publicpage.userContribution;

import android.text.TextUtils;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import java.util.List;

import tools.utils.JsonUtils;

/**
 * Handles the reply to the contribution leaderboard request. On a result with code 0 and non-null
 * data, it turns the data back into JSON, parses it as a list of ContributionTopData and passes
 * that list to the owning fragment's updateAdapter. Any failed check returns without touching the
 * list, and onError is empty.
 */
class ContributionTopCallback implements VolleyNAction.Callback {

    final UserContributionTopFragment fragment;

    ContributionTopCallback(UserContributionTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestCode, ResultBean<?> result) {
        if (result == null || result.getCode() != 0) {
            return;
        }
        if (result == null || result.getData() == null) {
            return;
        }

        // The data comes as an untyped object, so a JSON round trip turns it into typed items.
        String dataString = JsonUtils.toJson(result.getData());
        if (TextUtils.isEmpty(dataString)) {
            return;
        }

        List<ContributionTopData> data = JsonUtils.parseArray(dataString, ContributionTopData.class);
        if (data == null || data.size() < 0) {
            return;
        }

        fragment.updateAdapter(data);

    }

    @Override
    public void onError(int requestCode, int errorCode, long userId, String msg) {
    }
}
