/*
 * Shows one custom-layout toast at a time: showToast cancels any toast held in the static current
 * field before it builds and shows a new one. show2 is the entry point and always picks the text
 * layout, shown centred on screen. The show and cancel overrides swallow exceptions from Toast and
 * showToast catches the rest, so a failure only prints a stack trace.
 */
package com.beltavik.miliaoliao.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.miliaoliao.R;

public class ToastWidget extends Toast {
    /**
     * Holds the last toast shown through showToast, or null after cancelCurrent.
     */
    private static ToastWidget current = null;

    public static void cancelCurrent() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }



    public static void show2(Context context, CharSequence text,
                             int duration) {
        showToast(context, text, duration, 1);
    }

    private synchronized static void showToast(Context context,
                                               CharSequence text, int duration, int type) {
        try {
            cancelCurrent();
            current = new ToastWidget(context);
            switch (type) {
                case 1:
                    current.setTextView(context, text);
                    break;
                default:
                    break;
            }

            // Only a duration of exactly 1 gives a long toast; since Toast.LENGTH_LONG is 1 and
            // LENGTH_SHORT is 0, the Toast constants can be passed straight through.
            if (duration == 1) {
                current.setDuration(Toast.LENGTH_LONG);
            } else {
                current.setDuration(Toast.LENGTH_SHORT);
            }
            current.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public ToastWidget(Context context) {
        super(context);
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Exception e) {

        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    private void setTextView(Context context, CharSequence text) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.toast_widget_view_text, null);

        TextView toastText = (TextView) layout.findViewById(R.id.toast_text);
        toastText.setText(text);
        current.setView(layout);
        current.setGravity(Gravity.CENTER, 0, 0);
    }


}
