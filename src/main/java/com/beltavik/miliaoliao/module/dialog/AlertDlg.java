/*
 * A DialogFragment alert with up to two message lines, up to two buttons and a close icon, shown
 * as soon as newInstance builds it. The texts and the callback are stored in plain fields before
 * show, and onCreateView hides each line or button whose text is empty. Button clicks only report
 * index 0 or 1 to the callback and leave the dialog open. The close icon dismisses it, and
 * onDismiss reports any dismissal to the callback when one is set.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import tools.utils.Logger;

public class AlertDlg extends DialogFragment implements View.OnClickListener {
    private Activity activity;
    private String msg0Text;
    private String msg1Text;
    private String btn0Text;
    private String btn1Text;
    private ImageView closeButton;
    private TextView msg0View;
    private TextView msg1View;
    private TextView btn0View;
    private TextView btn1View;
    /**
     * Null is allowed: clicks are then only logged and dismissals go unreported.
     */
    private AlertDlgCallback callback;

    public interface AlertDlgCallback {
        void onButtonClick(int btnIndex);
        void onDismissed();
    }

    /**
     * Returns null if building or showing throws, for example when activity is null; on success
     * the dialog is shown under the fragment tag AlertDlg.
     */
    public static AlertDlg newInstance(Activity activity,
                                       String msg0Text,
                                       String msg1Text,
                                       String btn0Text,
                                       String btn1Text,
                                       AlertDlgCallback listener) {
        AlertDlg dlg = null;
        try {
            dlg = new AlertDlg();
            dlg.activity = activity;
            dlg.msg0Text = msg0Text;
            dlg.msg1Text = msg1Text;
            dlg.btn0Text = btn0Text;
            dlg.btn1Text = btn1Text;
            dlg.callback = listener;
            dlg.show(activity.getFragmentManager(), "AlertDlg");
        } catch (Exception ex) {
            ex.printStackTrace();
            dlg = null;
        }

        return dlg;
    }

    public AlertDlgCallback getCallback() {
        return callback;
    }

    /**
     * A null dlg raises a NullPointerException inside the try, so it is printed and ignored like
     * any other dismiss failure.
     */
    public static void dismissSafely(AlertDlg dlg) {
        try {
            dlg.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed and background dimming set to zero before the layout is
        // inflated into the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setDimAmount(0.0f);
        View contentView = inflater.inflate(R.layout.alert_dlg, container);

        closeButton = (ImageView)contentView.findViewById(R.id.iv_close);
        msg0View = (TextView)contentView.findViewById(R.id.tv_msg0);
        msg1View = (TextView)contentView.findViewById(R.id.tv_msg1);
        btn0View = (TextView)contentView.findViewById(R.id.tv_btn0);
        btn1View = (TextView)contentView.findViewById(R.id.tv_btn1);

        closeButton.setOnClickListener(this);
        btn0View.setOnClickListener(this);
        btn1View.setOnClickListener(this);

        // Empty or null text hides a view with GONE, so passing null for a button text leaves only
        // the remaining controls in the layout.
        if (TextUtils.isEmpty(msg0Text)) {
            msg0View.setVisibility(View.GONE);
        } else {
            msg0View.setVisibility(View.VISIBLE);
            msg0View.setText(msg0Text);
        }
        if (TextUtils.isEmpty(msg1Text)) {
            msg1View.setVisibility(View.GONE);
        } else {
            msg1View.setVisibility(View.VISIBLE);
            msg1View.setText(msg1Text);
        }
        if (TextUtils.isEmpty(btn0Text)) {
            btn0View.setVisibility(View.GONE);
        } else {
            btn0View.setVisibility(View.VISIBLE);
            btn0View.setText(btn0Text);
        }
        if (TextUtils.isEmpty(btn1Text)) {
            btn1View.setVisibility(View.GONE);
        } else {
            btn1View.setVisibility(View.VISIBLE);
            btn1View.setText(btn1Text);
        }

        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields set in onCreateView; only the close
        // icon dismisses here, while buttons leave closing to the callback.
        if (v == closeButton) {
            Logger.logTagged("AlertDlg", "clicked close");
            this.dismiss();
        } else if (v == btn0View) {
            Logger.logTagged("AlertDlg", "clicked btn0");
            if (callback != null) {
                callback.onButtonClick(0);
            }
        } else if (v == btn1View) {
            Logger.logTagged("AlertDlg", "clicked btn1");
            if (callback != null) {
                callback.onButtonClick(1);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback is told before the framework's own dismissal handling runs.
        if (callback != null) {
            Logger.logTagged("AlertDlg", "close this");
            callback.onDismissed();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom dialog style is applied in onCreate, before the dialog and its view are
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.alert_dialg);
    }
}
