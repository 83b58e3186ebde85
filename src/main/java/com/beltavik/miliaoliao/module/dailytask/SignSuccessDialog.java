/*
 * Full-width dialog that shows a sign-in success message, with the current one kept in a static
 * field. showSuccess ignores a null context or null content. Otherwise it dismisses the tracked
 * dialog and shows a new one. dismissCurrent closes and forgets the tracked dialog. The
 * constructor inflates the layout, sets the message text and wires the confirm and close buttons
 * to listeners built with this dialog.
 */
package com.beltavik.miliaoliao.module.dailytask;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;

import tools.utils.DeviceInfo;

/**
 * 签到成功dialog
 */
public class SignSuccessDialog extends Dialog {

  /**
   * Written only while the class lock is held: by the synchronized public methods, and by
   * showInstance, which is reached only from showSuccess.
   */
  private static SignSuccessDialog instance = null;
  private View contentView;
  private Context context;
  private final String content;

  public static synchronized boolean showSuccess(Context context, String content) {


    if (context != null && content != null) {
      return showInstance(context, content);
    }

    return false;
  }

  public static synchronized void dismissCurrent() {
    if (instance != null) {
      instance.dismiss();
      instance = null;
    }

  }

  private static boolean showInstance(Context context, String content) {
    boolean ret = false;

    // Closing the previous dialog first keeps two success dialogs from stacking.
    dismissCurrent();

    instance = new SignSuccessDialog(context, content);

    if (instance != null) {
      instance.show();
      ret = true;
    }

    return ret;
  }
  private SignSuccessDialog(Context context, String content) {
    super(context, R.style.def_bottom_dialog);
    this.context = context;
    this.content = content;
    contentView = LayoutInflater.from(this.context).inflate(R.layout.daily_task_sign_success_dialog, null);

    if (contentView != null) {
      // Both dimensions start as -1, which is MATCH_PARENT. The width is then replaced with the
      // display width in pixels.
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
      params.width = DeviceInfo.getDisplayMetrics2(context).widthPixels;

      this.setContentView(contentView, params);
      DialogHelper.initDialog(this);

      TextView idTv = (TextView) contentView.findViewById(R.id.tv_id_info);//签到成功内容
      if (idTv != null) {
        // An empty message gives an empty label; null content never reaches here because
        // showSuccess rejects it.
        if (TextUtils.isEmpty(content)) {
          idTv.setText("");
        }else {

          idTv.setText(content);
        }
      }

      View btn_ok = contentView.findViewById(R.id.btn_ok);//确定按钮
      if (btn_ok != null) {
        btn_ok.setOnClickListener(new SignSuccessDismissListener(this));
      }

      View iv_close = contentView.findViewById(R.id.iv_close);//关闭按钮
      if(iv_close != null){
        iv_close.setOnClickListener(new SignSuccessCloseListener(this));
      }
    }


  }




}
