/*
 * Copies each new day-wheel index into the four-wheel dialog's selectedDay, so day 1 is stored as
 * 0.
 */
package widget.wheel;

/**
 * 天轮监听器
 */
class DialogDayListener implements OnWheelChangedListener {

	private final wheelDateDialogFour dialog;

	DialogDayListener(wheelDateDialogFour dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		dialog.selectedDay = newValue;
	}
}
