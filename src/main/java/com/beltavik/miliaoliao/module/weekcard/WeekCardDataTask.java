/*
 * Runnable that WeekCardUICtrl posts to the UI thread after a successful parse, handing the parsed
 * WeekCardMapData to the fragment's showPrices.
 */
package com.beltavik.miliaoliao.module.weekcard;

import com.beltavik.miliaoliao.module.weekcard.data.WeekCardMapData;

class WeekCardDataTask implements Runnable {

    final WeekCardUICtrl controller;
    final WeekCardMapData data;

    WeekCardDataTask(WeekCardUICtrl controller, WeekCardMapData data) {
        this.controller = controller;
        this.data = data;
    }

    @Override
    public void run() {
        // Skipped when the controller no longer has a fragment.
        if (controller.fragment != null) {
            // 钻石内容的展示
            controller.fragment.showPrices(data);
        }
    }
}
