/*
 * Receives the anchor list response and hands the outcome to the fragment. A success with code 0
 * and data is turned into a list of OtherUserData and shown. Every other outcome, including an
 * error, ends in onClose, so the refresh indicator always stops and the empty view is updated.
 */
package com.beltavik.miliaoliao.module.guard.userGuardAnchor;

import android.text.TextUtils;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import java.util.List;

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

class AnchorListLoadCallback implements VolleyNAction.Callback {

    final MyGuardAnchorListFragment fragment;

    AnchorListLoadCallback(MyGuardAnchorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestCode, ResultBean<?> rsb) {
        if (rsb != null && rsb.getCode() == 0 && rsb.getData() != null) {
            // The data arrives as an untyped object, so it is written back to JSON and parsed
            // again to get typed OtherUserData entries.
            String json = JsonUtils.toJson(rsb.getData());

            if (!TextUtils.isEmpty(json)) {
                List<OtherUserData> anchors = JsonUtils.parseArray(json, OtherUserData.class);
                fragment.showAnchors(anchors);
            } else {
                // An empty serialization leaves the current rows in place and only finishes the
                // refresh.
                fragment.onClose();
            }
        } else {
            fragment.onClose();
        }
    }

    @Override
    public void onError(int requestCode, int httpStatus, long errorCode, String msg) {
        // Shows the message from the failure before finishing the refresh.
        ToastUtils.showToast(fragment.activity, msg);

        fragment.onClose();
    }
}
