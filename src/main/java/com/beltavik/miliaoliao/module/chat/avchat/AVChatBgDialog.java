/*
 * Keeps at most one full-width transparent background dialog on screen during calls. show builds
 * the dialog on first use and re-shows the same instance after that. close dismisses it and drops
 * the reference, so the next show builds a fresh one with the new context. Both methods are
 * synchronized on the class.
 */
package com.beltavik.miliaoliao.module.chat.avchat;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;

import tools.utils.DeviceInfo;

/**
 * 音视频聊天开启时背景弹框
 */
public class AVChatBgDialog extends Dialog {

    private static AVChatBgDialog instance;
    private Context context;

    public static synchronized void show(Context context) {
        if (instance == null) {
            instance = new AVChatBgDialog(context);
        }

        instance.show();
    }

    public static synchronized void close() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    private AVChatBgDialog(Context context) {
        super(context, R.style.def_bottom_transparent_dialog);

        this.context = context;

        View view = LayoutInflater.from(this.context).inflate(R.layout.av_chat_bg_dialog_view, null);
        if (view != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The width is forced to the display's pixel width in place of the match-parent value.
            params.width = DeviceInfo.getDisplayMetrics2(context).widthPixels;
            setContentView(view, params);

            DialogHelper.setup(this);
        }
    }


}
