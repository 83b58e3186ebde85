package com.beltavik.miliaoliao.module.login;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.home.HomeUIClr;

class HomeNavigateRunnable implements Runnable {
    final ImLoginCallback callback;

    HomeNavigateRunnable(ImLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Opens main home on AppState.activity. The callback field is not read.
        HomeUIClr.openMainHome(AppState.activity, 0, AppState.activity.pageManager);
    }
}
