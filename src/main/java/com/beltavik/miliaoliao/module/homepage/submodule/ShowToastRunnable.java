/*
 * Runnable that shows a result bean's code message as a short toast in the fragment's activity;
 * checkResult posts it to the UI thread.
 */
package com.beltavik.miliaoliao.module.homepage.submodule;

import android.widget.Toast;

import frame.ResultBean;

class ShowToastRunnable implements Runnable {
    HomepageReportFragment fragment;
    ResultBean result;
    ShowToastRunnable(HomepageReportFragment fragment, ResultBean result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.activity, result.getCodemsg(), Toast.LENGTH_SHORT).show();
    }
}
