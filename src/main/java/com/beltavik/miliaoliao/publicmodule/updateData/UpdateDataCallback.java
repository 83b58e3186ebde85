/*
 * Handles the result of UpdateDataManager's update request: a successful response is cached and
 * reloaded into the manager, and either outcome marks the request as finished.
 */
package com.beltavik.miliaoliao.publicmodule.updateData;

import android.text.TextUtils;

import com.beltavik.miliaoliao.publicmodule.fileSetting.PrefsDataStore;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;

class UpdateDataCallback implements VolleyNAction.Callback {

    final UpdateDataManager owner;

    UpdateDataCallback(UpdateDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int requestCode, ResultBean<?> result) {
        boolean reload = false;
        // Only code 0 with non-null data counts. The data is serialized back to JSON and written
        // to the cache file before loadData runs, because loadData reads that same file first.
        if (result != null && result.getCode()==0 && result.getData()!=null) {
            String str = JsonUtils.toJson(result.getData());
            if (!TextUtils.isEmpty(str)) {
                PrefsDataStore.writeData(str, owner.context, UpdateDataManager.cacheFileName);
                reload = true;
            }
        }
        if (reload)
            owner.loadData();
        // Set on success and on error alike, so isLoaded reports that the request finished, not
        // that new data arrived.
        UpdateDataManager.loaded = true;
    }

    @Override
    public void onError(int requestCode, int loadingState, long ret_code, String msg) {
        UpdateDataManager.loaded = true;
    }
}
