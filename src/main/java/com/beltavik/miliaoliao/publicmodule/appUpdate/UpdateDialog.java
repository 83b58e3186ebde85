/*
 * Builds one Dialog from the update_dialog layout that works either as a two-button prompt or,
 * through the one-argument constructor, as a bare progress panel with only a title. It keeps four
 * listener slots so one dialog can serve both the update controller's own listener types and
 * WaitingDialog's. A button click goes to progressListener and then choiceListener, and a Back
 * cancel goes to cancelListener and then actionListener. The dialog never closes itself on a
 * click; whoever listens must dismiss it.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import widget.WaitingDialog.WaitingDialog;

/**
 * The update dialogs: a message with two buttons (left, right), or the download progress. A
 * button reports (1, 0) for the left one and (0, 1) for the right one; Back reports a cancel.
 */
public class UpdateDialog extends Dialog {

    /** Told which button was pressed: (1, 0) left, (0, 1) right. */
    public interface DialogProgressListener {
        void onProgress(int left, int right);
    }

    /** Told when the dialog is cancelled with Back. */
    public interface DialogCancelListener {
        void onCancel();
    }

    /**
     * Each slot holds at most one listener, replaced by its setter. Any slot may stay null, and
     * every call through them is null-checked.
     */
    private DialogProgressListener progressListener;
    private DialogCancelListener cancelListener;
    private WaitingDialog.ActionListener actionListener;
    private WaitingDialog.ChoiceListener choiceListener;
    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * A message dialog; a null button text hides that button.
     */
    public UpdateDialog(Context context, String title, String message, String leftText, String rightText) {
        super(context, R.style.def_bottom_transparent_dialog);
        setContentView(R.layout.update_dialog);
        setText(R.id.tv_id_title, title);
        setText(R.id.tv_id_message, message);
        setButton(R.id.tv_id_left, leftText, 1, 0);
        setButton(R.id.tv_id_right, rightText, 0, 1);
        // These views are looked up after setContentView. Either may be null if the layout lacks
        // it, which is why setProgress and showProgressViews check for null.
        progressBar = (ProgressBar) findViewById(R.id.pb_id_progress);
        progressText = (TextView) findViewById(R.id.tv_id_progress);
        // Hidden by default; the progress constructor turns them back on after this constructor
        // returns.
        showProgressViews(false);
        // A touch outside does not cancel, so only Back reaches the cancel handler below.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Both listeners may fire for one Back press, cancelListener first.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        });
    }

    /**
     * The download progress dialog: a title and a progress bar, no buttons.
     */
    public UpdateDialog(Context context, String title) {
        // Passing null for the message and both buttons hides them through setText and setButton,
        // leaving just the title.
        this(context, title, null, null, null);
        showProgressViews(true);
    }

    public void setProgressListener(DialogProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCancelListener(DialogCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setActionListener(WaitingDialog.ActionListener listener) {
        this.actionListener = listener;
    }

    public void setChoiceListener(WaitingDialog.ChoiceListener listener) {
        this.choiceListener = listener;
    }

    /** Progress in percent. */
    public void setProgress(int progress) {
        // The text shows the raw value, so 42 gives "42%". The bar's max is set to 100 in
        // showProgressViews, so 42 fills 42 of 100 steps.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (progressText != null) {
            progressText.setText(progress + "%");
        }
    }

    private void showProgressViews(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        if (progressBar != null) {
            // The max is set on every call, so the percent scale holds whether the views are shown
            // or hidden.
            progressBar.setMax(100);
            progressBar.setVisibility(visibility);
        }
        if (progressText != null) {
            progressText.setVisibility(visibility);
        }
    }

    private void setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        if (view != null) {
            // A null text hides the view, so the progress dialog shows only its title.
            view.setText(text == null ? "" : text);
            view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The left and right pair is fixed per button, (1, 0) for the left and (0, 1) for the right,
     * and the same pair goes to both listeners.
     */
    private void setButton(int id, String text, final int left, final int right) {
        TextView button = (TextView) findViewById(id);
        if (button == null) {
            return;
        }
        // A null label hides the button, and no click handler is attached to it.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progressListener is told first and the choiceListener second; neither call
                // dismisses the dialog.
                if (progressListener != null) {
                    progressListener.onProgress(left, right);
                }
                if (choiceListener != null) {
                    choiceListener.onChoice(left, right);
                }
            }
        });
    }
}
