/*
 * Lazily creates one shared manager holding a RegionSettingLru rooted at the config folder inside
 * the app directory.
 */
package com.beltavik.miliaoliao.publicmodule.fileSetting;

import android.content.Context;

import com.beltavik.miliaoliao.publicmodule.fileSetting.region.RegionSettingLru;

import tools.utils.FileUtils;

//配置文件管理类
public class SettingsManager {
    private static SettingsManager instance = null;
    private Context context;

    private RegionSettingLru config;    //区域设置

    /**
     * Only the context from the first call is kept; later contexts are ignored.
     */
    public static synchronized SettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsManager(context);
        }

        return instance;
    }

    private SettingsManager(Context ctx) {
        this.context = ctx;
        initConfig();
    }

    private void initConfig() {
        // Example: if getAppDirectory returns /x, the folder passed on is /x/config.
        String configFolder = FileUtils.getAppDirectory(context) + "/config";

        config = new RegionSettingLru(context, configFolder);
    }

    public RegionSettingLru getConfig() {
        return this.config;
    }
}
