/*
 * Process-wide data manager for the web pages. Its data model factory maps the key "WebSingleSave"
 * to a WebSingleSaveHelper, and getWebSingleSave returns that model with its type.
 */
package com.beltavik.miliaoliao.publicmodule.web.webView;

import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave.WebSingleSaveHelper;

import frame.dataFrame.BaseDataManager;
import frame.dataFrame.DataModel;

public class WebDataManager extends BaseDataManager {
    private static volatile WebDataManager instance;

    /**
     * Double-checked lazy creation: the unlocked null test skips the lock once the instance is
     * set, and volatile makes the finished instance visible to other threads.
     */
    public static WebDataManager getInstance(Context appContext) {
        if (instance == null) {
            initInstance(appContext);
        }
        return instance;
    }

    private static synchronized void initInstance(Context appContext) {
        if (instance == null) {
            instance = new WebDataManager(appContext);
        }
    }

    private WebDataManager(Context appContext) {
        super(appContext);
    }

    @Override
    protected DataModel createDataModel(String key) {
        DataModel model;
        // Any other key, including null or empty, yields no model.
        if (!TextUtils.isEmpty(key) && key.equals("WebSingleSave")) {
            model = new WebSingleSaveHelper();
        } else {
            model = null;
        }
        return model;
    }

    public WebSingleSaveHelper getWebSingleSave() {
        WebSingleSaveHelper page = null;
        DataModel pg = getDataModel("WebSingleSave");
        if (pg != null) {
            // Returns null when the base returns nothing or a model of another type.
            page = (pg instanceof WebSingleSaveHelper ? (WebSingleSaveHelper) pg : null);
        }
        return page;
    }
}
