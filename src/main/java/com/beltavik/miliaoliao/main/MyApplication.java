/*
 * Sets up process-wide services each time a process starts. onCreate stores the application in
 * AppState, installs a VM policy and initializes the IM manager. Only in the main process does it
 * also register the custom IM attachment parser and start the map SDK, location manager, session
 * token and TCP manager. The push initializer runs in every process. attachBaseContext installs
 * MultiDex before onCreate runs, and onTerminate clears the static references in AppState.
 */
package com.beltavik.miliaoliao.main;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import components.baidu.location.BaiduLocationManager;
import components.im.immanage.ImManager;
import components.im.netease.ImInitHelper;
import components.im.netease.customMessage.CustomAttachParser;

import com.beltavik.miliaoliao.publicmodule.tcp.TcpManager;
import com.beltavik.miliaoliao.third.pushmsg.PushInitializer;
import com.beltavik.miliaoliao.third.session.SessionToken;

import tools.utils.StartupUtils;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        AppState.application = this;
        StartupUtils.init();

        // The empty policy is installed before detectFileUriExposure() is set,
        // so file URI exposure is not detected.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        ImManager.getInstance().init(this, "", "");
           
        // Application.onCreate runs once per process, so this check keeps map, location, session
        // and TCP setup out of helper processes.
        if(ImInitHelper.isMainProcess(this)) {
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
            //百度地图初始化
            SDKInitializer.initialize(getApplicationContext());
            BaiduLocationManager.getInstance(getApplicationContext());
            SessionToken.init(this);
            TcpManager.getInstance();
        }

        // Push setup is outside the main-process check, so it runs in every process of the app.
        PushInitializer.init(getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate touches classes that may live in
        // secondary dex files.
        MultiDex.install(this);
    }


    @Override
    public void onTerminate(){
        AppState.clear();
        super.onTerminate();
    }
}
