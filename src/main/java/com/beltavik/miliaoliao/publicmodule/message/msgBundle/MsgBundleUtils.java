/*
 * Wraps message data in a Bundle under the key "msg_data" and reads it back from an Intent. The
 * MsgInfoData overload copies only the app name and param into a new MsgBundleData and then uses
 * the same key. fromIntent reads that key and removes the extra after a successful read, so a
 * second call on the same Intent returns null.
 */
package com.beltavik.miliaoliao.publicmodule.message.msgBundle;

import android.content.Intent;
import android.os.Bundle;

import com.beltavik.miliaoliao.publicmodule.message.MsgInfoData;

import java.io.Serializable;

/**
 * 消息数据
 */
public class MsgBundleUtils {

    /**
     * 将消息数据放到bundle
     * @param data 消息数据
     */
    public static Bundle toBundle(MsgBundleData data){
        // Null input gives a null Bundle rather than an empty one, so callers must check the
        // result.
        if(data == null){
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg_data",data);
        return bundle;
    }

    /**
     * 将消息数据放到bundle
     * @param msg 消息信息
     */
    public static Bundle toBundle(MsgInfoData msg){
        if(msg == null){
            return null;
        }
        MsgBundleData data = new MsgBundleData();
        data.setAppName(msg.getAppName());
        data.setParam(msg.getParam());
        return  toBundle(data);
    }

    /**
     * 从intent中获取消息数据
     * @param intent intent
     * @return 消息数据
     */
    public static MsgBundleData fromIntent(Intent intent){
        MsgBundleData data = null;
        if(intent != null){
            Serializable serializable = intent.getSerializableExtra("msg_data");
            // A missing extra, or one of another type, returns null and leaves the extra in the
            // Intent.
            if(serializable == null || !(serializable instanceof MsgBundleData)){
                return null;
            }
            data = (MsgBundleData)serializable;
            intent.removeExtra("msg_data");
        }
        return data;
    }
}
