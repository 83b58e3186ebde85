/*
 * Stores each new minute-wheel index in the dialog's selectedMinute; that wheel starts at 0, so
 * index equals minute.
 */
package widget.wheel;

/**
 * 分轮监听器
 */
class DialogMinuteListener implements OnWheelChangedListener {

	private final wheelDateDialogFour dialog;

	DialogMinuteListener(wheelDateDialogFour dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		dialog.selectedMinute = newValue;
	}
}
