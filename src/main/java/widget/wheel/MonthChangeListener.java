/*
 * Resizes the WheelDateDialog day wheel whenever its month wheel moves. When the dialog is locked
 * and the month is the current one, days run only up to today; otherwise the length comes from the
 * dialog's 31- and 30-day lists, with February sized by a leap check on the year wheel's index
 * plus minYear. A selected day past the end of a shorter February is pulled back to its last day.
 */
package widget.wheel;

import tools.utils.DateTimeUtils;

/**
 * 月改变事件
 */
class MonthChangeListener implements OnWheelChangedListener {

	private final WheelDateDialog dialog;
	private final int minYear;

	MonthChangeListener(WheelDateDialog dialog, int minYear) {
		this.dialog = dialog;
		this.minYear = minYear;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The month wheel is zero-based, so index 0 is month 1.
		int month = newValue + 1;

		if (dialog.locked && month == DateTimeUtils.getCurrentMonth()) {
			int maxDay = DateTimeUtils.getCurrentDay();
			// Read before the adapter is replaced so the earlier choice can be kept or moved.
			int oldDay = dialog.dayWheel.getCurrentItem();
			dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, DateTimeUtils.getCurrentDay()));
			// A day up to today is kept; a later one moves to the middle of the allowed days. For
			// today = 15, item 7 is day 8; for today = 1, item 0.
			int newItem = oldDay < maxDay ? oldDay : maxDay / 2 > 0 ? maxDay / 2 : 0;
			dialog.dayWheel.setCurrentItem(newItem);
		} else if (dialog.thirtyOneDayMonthList.contains(String.valueOf(month))) {
			dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (dialog.thirtyDayMonthList.contains(String.valueOf(month))) {
			dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			int oldDay = dialog.dayWheel.getCurrentItem();
			// Year wheel index i stands for year minYear + i; that year decides whether February
			// gets 29 days.
			if (((dialog.yearWheel.getCurrentItem() + minYear) % 4 == 0 && (dialog.yearWheel.getCurrentItem() + minYear) % 100 != 0)
					|| (dialog.yearWheel.getCurrentItem() + minYear) % 400 == 0) {
				dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
				// Index 28 is day 29, so an earlier day 30 or 31 (index 29 or 30) lands on 29.
				if (oldDay > 28) {
					dialog.dayWheel.setCurrentItem(28);
				}
			} else {
				dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
				// Index 27 is day 28, so any earlier day past 28 lands on 28.
				if (oldDay > 27) {
					dialog.dayWheel.setCurrentItem(27);
				}
			}
		}
	}
}
