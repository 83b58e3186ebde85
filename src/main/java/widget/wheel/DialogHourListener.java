/*
 * Stores each new hour-wheel index in the dialog's selectedHour; that wheel starts at 0, so index
 * equals hour.
 */
package widget.wheel;

/**
 * 时轮监听器
 */
class DialogHourListener implements OnWheelChangedListener {

	private final wheelDateDialogFour dialog;

	DialogHourListener(wheelDateDialogFour dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		dialog.selectedHour = newValue;
	}
}
