/*
 * Shows a small centered dialog that counts recording seconds. A static instance lets callers
 * close it without holding a reference. show dismisses any earlier dialog and builds a new one,
 * and dismissInstance closes and forgets it. setSeconds updates the label once onCreate has
 * inflated the layout.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;

public class ChatSingleRecordTipDlg extends Dialog {

    private View contentView;

    private Context context;

    private TextView tipText;

    public ChatSingleRecordTipDlg(Context context) {
        super(context, R.style.def_bottom_transparent_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // 设置在屏幕中央
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            getWindow().setAttributes(lp);

            contentView = LayoutInflater.from(context).inflate(R.layout.chat_single_record_tip_dlg, null);

            tipText = (TextView) contentView.findViewById(R.id.tv_id_tip);

            setContentView(contentView);

            DialogHelper.applyStyle(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static ChatSingleRecordTipDlg instance;
    public static synchronized ChatSingleRecordTipDlg show(Context context) {
        try {
            // dismissInstance leaves instance null, so the check below always builds a new dialog
            // for the given context. Any exception makes show return null.
            dismissInstance();

            if (instance == null) {
                instance = new ChatSingleRecordTipDlg(context);
            }
            instance.show();
            return instance;
        } catch (Exception e)  {
            e.printStackTrace();
            return null;
        }
    }

    public static void dismissInstance() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    /**
     * Shows the count with a seconds suffix, for example 5 becomes "5秒"; it has no effect until
     * onCreate has found the text view.
     */
    public void setSeconds(int time) {
        if (tipText != null) {
            tipText.setText(time + "秒");
        }

    }
}
