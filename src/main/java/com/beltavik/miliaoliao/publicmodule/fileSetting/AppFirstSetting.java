/*
 * Answers whether a launch flag is being checked for the first time, storing a false marker in a
 * private preferences file on that first check.
 */
package com.beltavik.miliaoliao.publicmodule.fileSetting;

import android.content.Context;
import android.content.SharedPreferences;

//程序首次进入保存
public class AppFirstSetting {

    /***启动标志*/
    public enum Tag {

        APP_FIRST,          //软件首次启动
        VERSION_FIRST      //APP 版本首次启动
    }

    /**
     * 根据提供的tag第一次启动为true，之后全部为false.
     * 功能：检测程序是否是第一次启动
     */
    public static boolean isFirstTime(Context context, Tag tag) {
        String key = "";

        switch (tag) {
            case APP_FIRST:
                key = "isappfirst";      //APP第一次启动
                break;
            case VERSION_FIRST:
                key = "isersionFirst";  //当前ver版本第一次启动
                break;
        }

        // Without a context or preferences nothing is stored, so every such call returns true.
        if (context != null) {
            SharedPreferences saved = context.getSharedPreferences("AppFirstSetting", Context.MODE_PRIVATE);
            if (saved != null) {
                boolean flag = saved.getBoolean(key, true);
                // Example: the first isFirstTime(ctx, APP_FIRST) reads the default true, writes
                // false and returns true; later calls return false.
                if (flag) {
                    SharedPreferences.Editor edit = saved.edit();
                    edit.putBoolean(key, false);
                    edit.commit();
                }
                return flag;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
