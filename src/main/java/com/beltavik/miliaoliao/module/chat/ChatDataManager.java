/*
 * Process-wide factory for chat screen data. getInstance lazily creates a single manager behind a
 * synchronized, double-checked creation step. createData hands out a fresh ChatInfoStack for
 * TYPE_CHAT_SINGLE and null for any other key or an empty one.
 */
package com.beltavik.miliaoliao.module.chat;

import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.module.chat.chatsingle.data.ChatInfoStack;

import frame.dataFrame.BaseDataManager;
import frame.dataFrame.BaseDataModel;

public class ChatDataManager extends BaseDataManager {

    //单聊界面数据
    public static final String TYPE_CHAT_SINGLE = "ChatSingle";

    private static volatile ChatDataManager instance;

    /**
     * Only the first caller's context is used to build the instance.
     */
    public static ChatDataManager getInstance(Context context) {
        if (instance == null) {
            createInstance(context);
        }

        return instance;
    }

    private static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new ChatDataManager(context);
        }
    }

    private ChatDataManager(Context context) {
        super(context);
    }

    @Override
    protected BaseDataModel createData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (key.equals(TYPE_CHAT_SINGLE)) {
            return new ChatInfoStack();
        }
        return null;
    }
}
