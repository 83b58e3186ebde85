/*
 * Treats any click on its view as the positive button of the given single-select dialog, passing
 * BUTTON_POSITIVE to onButtonClicked.
 */
package widget.wheel;

import android.content.DialogInterface;
import android.view.View;

/**
 * 单轮对话框的监听器
 */
class SingleSelectDialogClickListener implements View.OnClickListener {

	private final WheelSingleSelectDialog dialog;

	SingleSelectDialogClickListener(WheelSingleSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.onButtonClicked(DialogInterface.BUTTON_POSITIVE);
	}
}
