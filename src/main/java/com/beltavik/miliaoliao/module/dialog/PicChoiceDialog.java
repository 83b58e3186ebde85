/*
 * Full-width album picker dialog built around a PicChoiceView, with a close button on the left of
 * its title bar and a confirm button on the right. The static show checks storage permission,
 * creates the dialog, sets the selection limit and callback, starts loading pictures on a new
 * thread and then shows the dialog. Loaded pictures reach the view through refreshData, which also
 * reapplies the limit. Confirming hands the current selection to the callback, closes the dialog
 * and clears the selection.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.widget.picchoiceview.PicChoiceData;
import com.beltavik.miliaoliao.widget.picchoiceview.PicChoiceView;

import java.util.List;

import tools.permission.PermissionHelper;
import tools.utils.DeviceInfo;
import tools.utils.ToastUtils;

/**
 * 从相册选择图片对话框
 */
public class PicChoiceDialog extends Dialog implements View.OnClickListener {
    Context context;
    private View contentView;
    private PicChoiceView picChoiceView;
    /**
     * Kept so refreshData can reapply the limit after new data is set; defaults to one picture.
     */
    private int maxChoice = 1;
    /**
     * Read and then emptied by refreshData.
     */
    List<PicChoiceData> items;
    private PicChoiceCallback callback;
    Handler handler = new PicChoiceHandler(this);

    /**
     * 回调函数
     */
    public interface PicChoiceCallback {
        /**
         * 确定选择
         */
        void onChoiceConfirmed(List<PicChoiceData> selections);
    }

    /**
     * 构造函数
     */
    private PicChoiceDialog(Context context) {
        super(context, R.style.def_bottom_dialog);
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.pic_choice_dialog_view, null);
        // A null inflation leaves the dialog without content, listeners or picChoiceView.
        if (contentView == null) {
            return;
        }
        TextView v = (TextView) contentView.findViewById(R.id.titlebar_title);
        if (v != null) {
            v.setText("图片选择");
        }
        ImageView iv = (ImageView) contentView.findViewById(R.id.titlebar_left_img);
        if (iv != null) {
            iv.setImageResource(R.mipmap.write_close);
        }
        View btn = contentView.findViewById(R.id.titlebar_left_btn);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
        btn = contentView.findViewById(R.id.titlebar_right_btn);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
        v = (TextView) contentView.findViewById(R.id.titlebar_right_textview);
        if (v != null) {
            v.setText("确定");
            v.setVisibility(View.VISIBLE);
        }
        picChoiceView = (PicChoiceView) contentView.findViewById(R.id.pcv_id_pic_choice_view);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        DisplayMetrics displayMetrics = DeviceInfo.getDisplayMetrics2(context);
        params.width = displayMetrics.widthPixels;
        setContentView(contentView, params);
        DialogHelper.attach(this);
    }

    /**
     * 新建
     *
     * @param max 最多选择max[1,)
     */
    public static PicChoiceDialog show(Context context, int max, PicChoiceCallback listener) {
        // Without storage permission a toast explains why and null is returned; the context must
        // be an Activity for the cast, and 10 is the request code passed to the check.
        if (!PermissionHelper.checkPermissions(PermissionHelper.STORAGE_PERMISSIONS, (Activity) context, 10)) {
            ToastUtils.showToast(context, "打开相册,需要文件存储权限");
            return null;
        }
        PicChoiceDialog dialog = new PicChoiceDialog(context);
        dialog.setMaxChoice(max);
        dialog.setCallback(listener);
        // Loading is started on a new thread before the dialog is shown.
        dialog.loadPictures();
        dialog.show();
        return dialog;
    }

    /**
     * 设置最多选择max[1,]
     */
    public void setMaxChoice(int max) {
        maxChoice = max;
        // Before the view exists only the field is set; refreshData applies it later.
        if ((picChoiceView != null)) {
            picChoiceView.setChoiceMax(maxChoice);
        }
    }

    /**
     * 加载图片
     */
    public void loadPictures() {
        new Thread(new PicChoiceLoader(this)).start();
    }

    /**
     * 设置回调
     */
    public void setCallback(PicChoiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id;
        // A null view is ignored.
        if ((v != null)) {
            id = v.getId();
        } else {
            return;
        }
        switch (id) {
            //返回上一页
            case R.id.titlebar_left_btn:
                dismiss();
                break;
            //确定
            case R.id.titlebar_right_btn:
                // The selection is read before dismiss and cleared only afterwards, so the
                // callback gets it intact; with no callback the selection is simply cleared.
                if ((picChoiceView != null) && (callback != null)) {
                    callback.onChoiceConfirmed(picChoiceView.getCur());
                }
                dismiss();
                if ((picChoiceView != null)) {
                    picChoiceView.clearSelection();
                }
                break;
        }
    }

    /**
     * 刷新数据
     */
    final void refreshData() {
        // Nothing is pushed unless both the view and a list exist; the limit is reapplied right
        // after the new data.
        if ((picChoiceView != null) && (items != null)) {
            picChoiceView.setData(items);
            picChoiceView.setChoiceMax(maxChoice);
        }
        if (items != null) {
            items.clear();
        }
    }
}
