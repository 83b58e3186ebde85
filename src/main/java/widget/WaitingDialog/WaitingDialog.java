package widget.WaitingDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's modal dialog: a spinner (Dialog_OnlyWaiting), a spinner with a line of text
 * (Dialog_WaitingText), or a message with an OK button (Dialog_TextBtn). Back cancels it, which
 * tells the cancel listener the screen set; screens name that listener in several ways (waiting,
 * cancel, action or callback listener), and each setter below takes one of them.
 */
public class WaitingDialog extends Dialog {

	public enum WaitDialogType {
		Dialog_OnlyWaiting,
		Dialog_WaitingText,
		Dialog_TextBtn
	}

	/** Told when the user cancels the wait. */
	public interface WaitingListener {
		void onWaitingCancel();
	}

	public interface OnWaitingCancelListener extends WaitingListener {
	}

	public interface WaitingCancelListener extends WaitingListener {
	}

	/** Told when the user cancels the dialog. */
	public interface CancelListener {
		void onCancel();
	}

	public interface CancelCallback extends CancelListener {
	}

	/** Told when the user cancels the wait. */
	public interface OnWaitCancelListener {
		void onWaitCancel();
	}

	/** Told when the user cancels the dialog. */
	public interface ActionListener {
		void onAction();
	}

	/** Told when the user cancels the dialog. */
	public interface DialogCallback {
		void onCallback();
	}

	/** Told when the dialog goes away, whatever the reason. */
	public interface DismissCallback {
		void onDismiss();
	}

	/** Told when the OK button is pressed, with the dialog's size. */
	public interface ConfirmCallback {
		void onConfirm(int width, int height);
	}

	/** Told which of two choices was taken: 1 for the one on its side, 0 for the other. */
	public interface ChoiceListener {
		void onChoice(int left, int right);
	}

	private final TextView textView;

	private View contentView;

	private WaitingListener waitingListener;
	private CancelListener cancelListener;
	private OnWaitCancelListener waitCancelListener;
	private ActionListener actionListener;
	private DialogCallback dialogCallback;
	private DismissCallback dismissCallback;
	private ConfirmCallback confirmCallback;

	/**
	 * @param waitingText  text beside the spinner (Dialog_WaitingText)
	 * @param message      the message (Dialog_TextBtn)
	 * @param iconResId    an image above the message, 0 for none
	 * @param cancelText   a button that cancels the dialog, null for none
	 * @param confirmText  the OK button's text
	 * @param title        a title above the message, null for none
	 */
	public WaitingDialog(Context context, WaitDialogType type, String waitingText, String message, int iconResId,
			String cancelText, String confirmText, String title) {
		super(context);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);

		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		if (type == WaitDialogType.Dialog_TextBtn) {
			if (!TextUtils.isEmpty(title)) {
				TextView titleView = new TextView(context);
				titleView.setGravity(Gravity.CENTER);
				titleView.setText(title);
				layout.addView(titleView);
			}
			if (iconResId != 0) {
				ImageView icon = new ImageView(context);
				icon.setImageResource(iconResId);
				layout.addView(icon);
			}
			textView.setText(message);
			layout.addView(textView);
			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			buttons.setGravity(Gravity.CENTER);
			if (cancelText != null) {
				Button cancel = new Button(context);
				cancel.setText(cancelText);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancel();
					}
				});
				buttons.addView(cancel);
			}
			Button confirm = new Button(context);
			confirm.setText(confirmText == null ? context.getString(android.R.string.ok) : confirmText);
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirm();
				}
			});
			buttons.addView(confirm);
			layout.addView(buttons);
		} else {
			layout.addView(new ProgressBar(context));
			if (type == WaitDialogType.Dialog_WaitingText) {
				textView.setText(waitingText);
				layout.addView(textView);
			}
		}
		contentView = layout;
		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				notifyCancel();
			}
		});
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (dismissCallback != null) {
					dismissCallback.onDismiss();
				}
			}
		});
	}

	public void setWaitingText(String text) {
		textView.setText(text);
	}

	public void setWaitingListener(WaitingListener listener) {
		waitingListener = listener;
	}

	public void setOnWaitingCancelListener(WaitingListener listener) {
		waitingListener = listener;
	}

	public void setWaitingCancelListener(WaitingListener listener) {
		waitingListener = listener;
	}

	public void setCancelListener(CancelListener listener) {
		cancelListener = listener;
	}

	public void setCancelCallback(CancelListener listener) {
		cancelListener = listener;
	}

	public void setOnWaitCancelListener(OnWaitCancelListener listener) {
		waitCancelListener = listener;
	}

	public void setDialogListener(OnWaitCancelListener listener) {
		waitCancelListener = listener;
	}

	public void setActionListener(ActionListener listener) {
		actionListener = listener;
	}

	public void setCallback(DialogCallback callback) {
		dialogCallback = callback;
	}

	public void setDismissCallback(DismissCallback callback) {
		dismissCallback = callback;
	}

	public void setConfirmCallback(ConfirmCallback callback) {
		confirmCallback = callback;
	}

	/**
	 * The OK button: the dialog closes, then the confirm callback hears of it.
	 */
	private void confirm() {
		int width = contentView.getWidth();
		int height = contentView.getHeight();
		dismiss();
		if (confirmCallback != null) {
			confirmCallback.onConfirm(width, height);
		}
	}

	private void notifyCancel() {
		if (waitingListener != null) {
			waitingListener.onWaitingCancel();
		}
		if (cancelListener != null) {
			cancelListener.onCancel();
		}
		if (waitCancelListener != null) {
			waitCancelListener.onWaitCancel();
		}
		if (actionListener != null) {
			actionListener.onAction();
		}
		if (dialogCallback != null) {
			dialogCallback.onCallback();
		}
	}
}
