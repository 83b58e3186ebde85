/*
 * Closes the given date dialog, by calling dismiss, on any click of its view.
 */
package widget.wheel;

import android.view.View;

/**
 * 取消点击事件
 */
class DismissClickListener implements View.OnClickListener {

	private final WheelDateDialog dialog;

	DismissClickListener(WheelDateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}
}
