/*
 * Receives the gift ranking reply and passes it to the fragment. A successful result is serialized
 * back to JSON, parsed as AnchorGiftTopData and shown. On an error, the error message is shown as
 * a toast and onClose ends the refresh.
 */
package com.beltavik.miliaoliao.module.anchorpage.gifttop;

import android.text.TextUtils;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

class GiftTopRequestCallback implements VolleyNAction.Callback {

    final AnchorGiftTopFragment fragment;

    GiftTopRequestCallback(AnchorGiftTopFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onSuccess(int action, ResultBean<?> resultBean) {
        // Only code 0 with non-null data is shown. Other successful responses end the refresh and
        // update the empty view.
        if (resultBean!=null&&resultBean.getCode()==0&&resultBean.getData()!=null){

            String responseString = JsonUtils.toJson(resultBean.getData());

            // An empty JSON string calls neither showGiftTop nor onClose, so the refresh is left
            // running.
            if (!TextUtils.isEmpty(responseString)){
                AnchorGiftTopData  giftTopData = JsonUtils.parseObject(responseString, AnchorGiftTopData.class);
                fragment.showGiftTop(giftTopData);

            }
        } else {
            fragment.onClose();
        }
    }

    @Override
    public void onError(int action, int errorType, long errorCode, String errorMsg) {
        // The toast shows errorMsg exactly as received, using the fragment's activity as context.
        ToastUtils.showToast(fragment.activity,errorMsg);
        fragment.onClose();
    }
}
