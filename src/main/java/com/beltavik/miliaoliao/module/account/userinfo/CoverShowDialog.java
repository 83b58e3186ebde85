/*
 * Shows one cover image at full screen width in a bottom-style dialog and keeps at most one such
 * dialog open through a static instance. open() saves the caller's callback in a static field and
 * then builds and shows the dialog. Both dismiss() and detaching from the window clear the
 * instance and the callback, so the next open() creates a fresh dialog.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;

import tools.utils.DeviceInfo;

/**
 * 封面预览对话框
 */
public class CoverShowDialog extends Dialog {


    /**
     * Shared across the process. While it is non-null, open() returns it unchanged and ignores the
     * new url and callback.
     */
    private static CoverShowDialog instance = null;
    private View contentView;

    private ImageView coverImage;

    String imageUrl;

    private Context context;

    /**
     * Static, and set by open() only when a new dialog is created. It is cleared on dismiss or
     * detach.
     */
    static UrlCallback callback;

    public interface UrlCallback{
        void onUrlSelected(String url);
    }

    public static CoverShowDialog open(Context context, String url, UrlCallback urlCallback) {
        // A null url shows nothing and returns null, so callers must check the result for null.
        if (null == url) {
            return null;
        }
        if (instance == null) {

            // Assigned before construction, so the callback is already in place by the time the
            // dialog is shown.
            callback = urlCallback;
            instance = new CoverShowDialog(context, url);
            instance.show();


        }

        return instance;
    }

    private CoverShowDialog(Context context, String url) {
        super(context, R.style.def_bottom_dialog);
        this.context = context;
        this.imageUrl = url;
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.cover_dialog_view, null);
        if (contentView != null) {

            ViewGroup.LayoutParams buyDialogViewLp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Forces the width to the full screen width in pixels, overriding the WRAP_CONTENT set
            // above. The height still wraps.
            buyDialogViewLp.width = DeviceInfo
                    .getDisplayMetrics2(context).widthPixels;
            setContentView(contentView, buyDialogViewLp);

            DialogHelper.setupWindow(this);
            coverImage = (ImageView) contentView.findViewById(R.id.iv_cover_show);

            contentView.setOnClickListener(new CoverDismissListener(this));

            contentView.findViewById(R.id.tv_cover_btn).setOnClickListener(new CoverConfirmListener(this));

            com.bumptech.glide.Glide.with(this.context).load(imageUrl)
                    .placeholder(R.drawable.default_pic_rect).into(coverImage);

        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The window also goes away when the host activity is destroyed without dismiss().
        if (instance == this) {
            callback = null;
            instance = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void dismiss() {
        // Clears the static state unconditionally, unlike onDetachedFromWindow, before the base
        // class dismisses the dialog.
        callback = null;
        instance = null;
        super.dismiss();
    }
}
