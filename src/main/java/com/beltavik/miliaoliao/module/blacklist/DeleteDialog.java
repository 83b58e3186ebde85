/*
 * Bottom confirmation dialog for removing a row. It shows blacklist_del_dialog at full width along
 * the bottom of the screen and ignores taps outside. The confirm button calls the registered
 * OnConfirmListener before closing, and the cancel button only closes.
 */
package com.beltavik.miliaoliao.module.blacklist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.beltavik.miliaoliao.R;

public class DeleteDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnConfirmListener listener;

    public DeleteDialog(Context _context) {
        this(_context, R.style.account_bottom_dialog);
        this.context = _context;
        initView();
    }

    public DeleteDialog(Context mContext, int theme) {
        super(mContext, theme);
        this.context = mContext;
        initView();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Window attributes are applied after the base onCreate, so the dialog spans the full width,
     * wraps its height and sits at the bottom.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        View view = View.inflate(context, R.layout.blacklist_del_dialog, null);
        setContentView(view);
        view.findViewById(R.id.ll_dl_del_sure).setOnClickListener(this);
        view.findViewById(R.id.ll_dl_del_cancle).setOnClickListener(this);
    }

    /**
     * Confirm notifies the listener first and closes whether or not a listener is set. Cancel only
     * closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dl_del_sure:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            case R.id.ll_dl_del_cancle:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
