/*
 * Keeps the four-wheel dialog's day wheel in step with its month wheel: stores the zero-based
 * month, then gives the day wheel 31, 30, 29 or 28 days.
 */
package widget.wheel;

/**
 * 月轮监听器
 */
class DialogMonthListener implements OnWheelChangedListener {

	private final wheelDateDialogFour dialog;

	DialogMonthListener(wheelDateDialogFour dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

		dialog.selectedMonth = newValue;
		// Adding 1 turns the index into the month number the lists hold; index 1 gives "2", in
		// neither list, so the February branch runs.
		if (dialog.longMonths.contains(String.valueOf(dialog.selectedMonth + 1))) {
			dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (dialog.shortMonths.contains(String.valueOf(dialog.selectedMonth + 1))) {
			dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// Uses the dialog's currentYear, set once at construction, since the dialog has no
			// year wheel.
			if ((dialog.currentYear % 4 == 0 && dialog.currentYear % 100 != 0) || dialog.currentYear % 400 == 0) {
				dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
	}
}
