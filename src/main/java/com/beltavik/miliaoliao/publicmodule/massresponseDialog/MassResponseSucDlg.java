package com.beltavik.miliaoliao.publicmodule.massresponseDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.beltavik.miliaoliao.R;

/**
 * Tells the user the mass reply was sent; its button closes it.
 */
public class MassResponseSucDlg extends Dialog {

    /**
     * Shows a new success dialog over activity; null when activity is missing or finishing.
     */
    public static MassResponseSucDlg showDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        MassResponseSucDlg dialog = new MassResponseSucDlg(activity);
        dialog.show();
        return dialog;
    }

    public static void dismissDialog(MassResponseSucDlg dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private MassResponseSucDlg(Activity activity) {
        super(activity, R.style.def_bottom_transparent_dialog);
        setContentView(R.layout.mass_response_suc_dialog);
        View ok = findViewById(R.id.tv_id_ok);
        if (ok != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
