package widget.wheel;

import tools.utils.DateTimeUtils;

/**
 * 年改变事件
 */
class YearChangeListener implements OnWheelChangedListener {

	private final WheelDateDialog dialog;
	private final int minYear;

	YearChangeListener(WheelDateDialog dialog, int minYear) {
		this.dialog = dialog;
		this.minYear = minYear;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Wheel items are offsets from minYear. With minYear 1950, item 70 is 2020.
		int year = newValue + minYear;
		// 锁定月份
		if (year == DateTimeUtils.getCurrentYear()) {
			// In the current year, months past today are cut off. locked also tells
			// MonthChangeListener to cap the days.
			dialog.locked = true;
			int oldMonth = dialog.monthWheel.getCurrentItem();
			int maxMonth = DateTimeUtils.getCurrentMonth();
			dialog.monthWheel.setAdapter(new NumericWheelAdapter(1, DateTimeUtils.getCurrentMonth()));
			// An old month beyond the new range lands on the last allowed month. Otherwise the
			// wheel keeps the old month.
			int newItem = maxMonth < oldMonth + 1 ? maxMonth - 1 : oldMonth;
			dialog.monthWheel.setCurrentItem(newItem);
			if (newItem == oldMonth) {
				// A kept month fires no change, so its days are set here, capped to today in this month.
				new MonthChangeListener(dialog, minYear).onChanged(dialog.monthWheel, oldMonth, newItem);
			}
		} else {
			// 设置月份
			dialog.monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
			// 解锁月份
			dialog.locked = false;
			// 设置日期
			if (dialog.thirtyOneDayMonthList.contains(String.valueOf(dialog.monthWheel.getCurrentItem() + 1))) {
				dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (dialog.thirtyDayMonthList.contains(String.valueOf(dialog.monthWheel.getCurrentItem() + 1))) {
				dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
			} else {
				int oldDay = dialog.dayWheel.getCurrentItem();
				// Gregorian rule: 2000 is a leap year, 1900 is not.
				if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
					dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
					if (oldDay > 28) {
						// Item 28 is day 29. This keeps the selection inside the shorter February
						// range.
						dialog.dayWheel.setCurrentItem(28);
					}
				} else {
					dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
					if (oldDay > 27) {
						dialog.dayWheel.setCurrentItem(27);
					}
				}
			}
		}
	}
}
