/*
 * Forwards any click on its view to the given date dialog as a positive-button press, by calling
 * handleButton with BUTTON_POSITIVE.
 */
package widget.wheel;

import android.content.DialogInterface;
import android.view.View;

/**
 * 日期对话框的监听器
 */
class DateDialogClickListener implements View.OnClickListener {

	private final WheelDateDialog dialog;

	DateDialogClickListener(WheelDateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.handleButton(DialogInterface.BUTTON_POSITIVE);
	}
}
