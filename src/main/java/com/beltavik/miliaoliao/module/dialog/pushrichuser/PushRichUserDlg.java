/*
 * Shows a bottom dialog about one pushed user, built from a nested JSON parameter. showFromParam
 * parses the outer ParamData and reads its strValue1 as a second JSON document. It passes the
 * resulting PushRichUserData to showDialog, which replaces any open dialog and keeps the new one
 * in a static field. The constructor fills the avatar, nickname, balance and info views, and wires
 * both buttons to listeners that close through dismissCurrent.
 */
package com.beltavik.miliaoliao.module.dialog.pushrichuser;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

import tools.utils.DeviceInfo;
import tools.utils.JsonUtils;

public class PushRichUserDlg extends Dialog {
    /**
     * Single open instance shared by all callers; within this class only showDialog and
     * dismissCurrent change it.
     */
    private static PushRichUserDlg currentDialog = null;
    private Context context;
    private View contentView;
    PushRichUserData data;

    /**
     * Returns true only when both JSON layers parse, the inner string is non-empty and a dialog is
     * shown; every other path returns false.
     */
    public static boolean showFromParam(Context context, String param) {
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        ParamData paramData = JsonUtils.parseObject(param, ParamData.class);
        if (paramData != null) {
            String data = paramData.getStrValue1();
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            PushRichUserData bean = JsonUtils.parseObject(data, PushRichUserData.class);
            if (bean != null) {
                return PushRichUserDlg.showDialog(context, bean);
            }
        }
        return false;
    }

    /**
     * Synchronized on the class, so two concurrent close requests cannot both dismiss the same
     * instance: the second one finds the field already null.
     */
    public static synchronized void dismissCurrent() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * The previous dialog is dismissed before the new one is built, so at most one instance stays
     * referenced.
     */
    private static boolean showDialog(Context context, PushRichUserData data) {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        currentDialog = new PushRichUserDlg(context, data);
        if (currentDialog != null) {
            currentDialog.show();
            return true;
        }
        return false;
    }


    private PushRichUserDlg(Context mContext, PushRichUserData bean) {
        super(mContext, R.style.def_bottom_dialog);
        this.context = mContext;
        this.data = bean;
        // Inflated without a parent, so layout params are supplied explicitly below. If inflation
        // yields null, the dialog is left without content, but showDialog still shows it.
        contentView = LayoutInflater.from(context).inflate(R.layout.push_rich_user_dialog_view, null);
        if (contentView == null) {
            return;
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Forces the width to the display width in pixels, so the dialog spans the screen even
        // though its root had no container.
        params.width = DeviceInfo.getDisplayMetrics2(mContext).widthPixels;
        this.setContentView(contentView, params);
        DialogHelper.initDialog(this);

        // Without user data the method returns here, so the buttons below never get listeners.
        OtherUserData anchorData = data.getOtherUserData();
        if (data == null || anchorData == null) {
            return;
        }

        ImageView ivHead = (ImageView) contentView.findViewById(R.id.iv_id_head);
        if (ivHead != null) {
            String photoUrl;
            if (!TextUtils.isEmpty(anchorData.getPhoto())) {
                photoUrl = anchorData.getPhoto();
            } else {
                photoUrl = "";
            }
            // Loads the avatar with a placeholder, center-crops it to the view, then cuts it into
            // a circle, in that order.
            Glide.with(context)
                    .load(photoUrl)
                    .asBitmap()
                    .placeholder(R.mipmap.default_face)
                    .transform(new Transformation[]{
                            new CenterCrop(context),
                            new CropCircleTransformation(context)})
                    .into(ivHead);
        }

        TextView nameText = (TextView) contentView.findViewById(R.id.tv_id_name);
        if (nameText != null) {
            // An empty nickname is shown as a single space instead of the layout default; balance
            // and info below follow the same rule.
            if (TextUtils.isEmpty(anchorData.getNickName())) {
                nameText.setText(" ");
            } else {
                nameText.setText(anchorData.getNickName());
            }
        }

        TextView balanceText = (TextView) contentView.findViewById(R.id.tv_id_balance);
        if (balanceText != null) {
            if (TextUtils.isEmpty(anchorData.getBalance())) {
                balanceText.setText(" ");
            } else {
                balanceText.setText(anchorData.getBalance());
            }
        }

        TextView infoText = (TextView) contentView.findViewById(R.id.tv_id_info);
        if (infoText != null) {
            if (TextUtils.isEmpty(data.getInfo())) {
                infoText.setText(" ");
            } else {
                infoText.setText(data.getInfo());
            }
        }

        View btnClose = contentView.findViewById(R.id.btn_close);
        if (btnClose != null) {
            btnClose.setOnClickListener(new CloseClickListener(this));
        }

        View btnOK = contentView.findViewById(R.id.btn_ok);
        if (btnOK != null) {
            btnOK.setOnClickListener(new OkClickListener(this));
        }

    }
}
