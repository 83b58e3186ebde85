/*
 * Handles the outcome of the report request for HomepageReportFragment. A reply with code 0 shows
 * a success toast and goes back, other codes are shown by checkResult, and a network error shows
 * its message as a toast.
 */
package com.beltavik.miliaoliao.module.homepage.submodule;

import android.widget.Toast;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.ToastUtils;

class ReportCallback implements VolleyNAction.Callback {

    HomepageReportFragment fragment;

    ReportCallback(HomepageReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestCode, ResultBean<?> resultBean) {
        // When this returns null, checkResult has already shown a toast.
        ResultBean result = fragment.checkResult(resultBean);
        if (result != null) {
            if (result.getCode() == 0) {
                ToastUtils.showToast(fragment.activity,"提交成功");
                fragment.pageNavigator.back();
            }
        }
    }

    @Override
    public void onError(int requestCode, int ResultNetStatus, long errorcode, String errmsg) {
        Toast.makeText(fragment.activity, errmsg, Toast.LENGTH_SHORT).show();
    }
}
