package tools.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * View helpers: dialogs shown and dismissed, the soft keyboard, margins, the secure-window flag and
 * the online-status label of an anchor.
 */
public class ViewUtils {

    /** Shows the dialog unless it is null or already showing. */
    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Dismisses the dialog if it is showing; null is ignored. */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Hides the soft keyboard from the window's focused view. */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Sets the margins (in pixels) when the view's layout params carry margins. */
    public static void setMargins2(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /** Keeps the window's content out of screenshots and recordings. */
    public static void enableSecureWindow(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void disableSecureWindow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Writes an anchor's status: 1 online, 2 busy (in a call), anything else offline.
     */
    public static void setStatusLabel(int status, TextView label) {
        if (status == 1) {
            label.setText("在线");
        } else if (status == 2) {
            label.setText("忙碌");
        } else {
            label.setText("离线");
        }
    }
}
