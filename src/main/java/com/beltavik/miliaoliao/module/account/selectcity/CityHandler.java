/*
 * Runs on the handler's thread once the background city load posts its empty message. It builds
 * the list screen only when a city list was loaded, and closes the loading dialog in either case.
 */
package com.beltavik.miliaoliao.module.account.selectcity;

import android.os.Handler;
import android.os.Message;

import tools.utils.ViewUtils;

@SuppressWarnings("HandlerLeak")
class CityHandler extends Handler {
        final SelectCityFragment fragment;
        CityHandler(SelectCityFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // A null list means the settings config was unavailable, so onClose is skipped and no
            // adapter, side bar listener or search watcher is attached.
            if (fragment.cities != null) {
                fragment.onClose();
            }
            ViewUtils.dismissDialog(fragment.loadingDialog);
            super.handleMessage(msg);
        }
    }
