/*
 * Short-lived activity that drives a WeChat exchange through WeChatUtil. onCreate reads the mode
 * extra and starts an auth request for 0 or a share for 1, and finishes at once if the call
 * returns false or throws. An intent delivered to onNewIntent is passed to
 * WeChatUtil.handleIntent, and the activity finishes afterwards in every case. onRestart finishes
 * the activity when the app's process is in the foreground.
 */
package com.beltavik.miliaoliao.wxapi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beltavik.miliaoliao.third.authsharepay.tencent.config.WeChatUtil;

import java.util.List;

import tools.utils.Logger;

/**
 * 微信Activity，用于处理微信回调
 * 接收参数名为PARAM_MODE，指定交互模式
 */

public class WXEntryActivity extends Activity {

    public static final String PARAM_MODE = "mode";
    private int mMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing extra gives -1, which matches neither branch, so success stays false and
            // the activity finishes.
            mMode = getIntent().getIntExtra(PARAM_MODE, -1);
            boolean success = false;
            if (mMode == 0) {
                success = WeChatUtil.getInstance(getApplicationContext()).sendAuthRequest(this);
            } else if (mMode == 1) {
                success = WeChatUtil.getInstance(getApplicationContext()).sendShare(this);
            }
            if (!success) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.logTagged("xxx", "onNewIntent size: "+intent.getExtras().size());
        super.onNewIntent(intent);
        try {
            // Stores the new intent so that later calls to getIntent return it rather than the
            // launching one.
            setIntent(intent);
            WeChatUtil.getInstance(getApplicationContext()).handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Finishing in finally closes the activity whether handling succeeded or threw.
            finish();
        }
    }


    @Override
    protected void onRestart() {
        Logger.logTagged("xxx", "onRestart: ");
        super.onRestart();
        boolean isAppRunningForeground = isAppRunningForeground(this);
        Logger.logTagged("xxx", "isAppRunningForeground: " + isAppRunningForeground);
        // When the user returns to this activity while the process is in the foreground, it closes
        // instead of staying open.
        if (isAppRunningForeground) {
            finish();
        }
    }

    /**
     * 检查app是否在前台显示
     */
    public static boolean isAppRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                // The process must match this package name and have IMPORTANCE_FOREGROUND; a null
                // process list or any other importance gives false.
                if (appProcess.processName.equals(context.getPackageName())
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }




}
