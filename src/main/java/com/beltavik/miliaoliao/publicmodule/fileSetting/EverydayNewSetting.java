/*
 * Tracks, per Tag, the last time a daily task ran, so callers can run it at most once a day. Each
 * getInstance call builds a fresh object that loads the stored times from a private preferences
 * file. needsRefresh compares the stored time with now, and when DateTimeUtils.isSameDay says they
 * differ, it stores the current time and returns true.
 */
package com.beltavik.miliaoliao.publicmodule.fileSetting;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

import tools.utils.DateTimeUtils;

//每日重载的设置类
public class EverydayNewSetting {

    public enum Tag {
        TEST,                           //测试
        COLLECT_MOBILE_INFO,            //采集手机信息
        CHAT_SINGLE_HINT_TEXT           //单聊底部提示栏
    }

    private String prefsName = "EverydayNewSetting";

    private long testTime;
    private String testDateKey = "test_date";

    private long collectMobileInfoTime;
    private String collectMobileInfoKey = "CollectMobileInfo";

    private long chatSingleHintTextTime;
    private String chatSingleHintTextKey = "ChatSingleHintText";

    private Context context;
    private SharedPreferences preferences;

    private EverydayNewSetting(Context ctx) {
        this.context = ctx;
        initData();
    }

    /**
     * Not a singleton: every call reloads from preferences, and that shared file is what keeps
     * results consistent across instances.
     */
    public static EverydayNewSetting getInstance(Context ctx) {
        EverydayNewSetting settings = new EverydayNewSetting(ctx);
        return settings;
    }

    private void updateTime(Tag tag) {
        if(tag == null){
            return;
        }
        long data = Calendar.getInstance().getTimeInMillis();
        String key = "";
        switch (tag){
            case TEST:
                testTime = data;
                key = testDateKey;
                break;

            case COLLECT_MOBILE_INFO:
                collectMobileInfoTime = data;
                key = collectMobileInfoKey;
                break;

            case CHAT_SINGLE_HINT_TEXT:
                chatSingleHintTextTime = data;
                key = chatSingleHintTextKey ;
                break;

            default:
                return;
        }

        // Without preferences only the in-memory time changes, so the next instance would refresh
        // again.
        if(preferences!= null){
            SharedPreferences.Editor edit = preferences.edit();
            edit.putLong(key, data);
            edit.commit();
        }
    }

    public boolean needsRefresh(Tag tag){
        if(tag == null){
            return false;
        }
        long time = 0;
        switch (tag){
            case TEST:
                time = testTime;
                break;

            case COLLECT_MOBILE_INFO:
                time = collectMobileInfoTime;
                break;

            case CHAT_SINGLE_HINT_TEXT:
                time = chatSingleHintTextTime;
                break;

            default:
                return false;
        }

        // A tag never recorded has time 0, the epoch, so its first check returns true. A second
        // check on the same instance compares with the time just stored and returns false.
        Calendar calendar = Calendar.getInstance();
        Date updateDate = new Date(time);
        if(!DateTimeUtils.isSameDay(calendar.getTime(), updateDate)){
            updateTime(tag);
            return true;
        }
        return false;
    }

    /**
     * Loads the three stored times once; later checks rely on these fields, and updateTime keeps
     * them in step with the file.
     */
    private void initData(){
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if(preferences != null){
            testTime = preferences.getLong(testDateKey, 0);
            collectMobileInfoTime = preferences.getLong(collectMobileInfoKey, 0);
            chatSingleHintTextTime = preferences.getLong(chatSingleHintTextKey, 0);
        }
    }
}
