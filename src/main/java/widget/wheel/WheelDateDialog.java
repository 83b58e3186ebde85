/*
 * Shows a bottom-anchored, screen-wide dialog with three cyclic wheels for year, month and day,
 * and turns the wheel positions into a date when the sure button is pressed. The constructor
 * inflates the layout and fills each wheel through NumericWheelAdapter. It sizes the day wheel
 * from the month shown and registers year and month change listeners. handleButton maps wheel
 * indices to values for the DateSelectListener, setDate maps values back to indices, and dismiss
 * also notifies the optional DismissListener.
 */
package widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.beltavik.miliaoliao.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import tools.utils.DeviceInfo;
import widget.interpolator.EasingInterpolator;
import widget.interpolator.EasingType;

/**
 * 自定义DateDialog
 * 
 * 
 */
public class WheelDateDialog extends Dialog {
	private View contentView;
	private int minYear = 1933;// 默认设置最小年份
	private final Calendar calendar; // utility for getting current year, month,
										// day
	private DismissListener dismissListener; //消失监听事件

	/**
	 * Months are kept as strings so they can be matched against String.valueOf of a one-based
	 * month; a month in neither list is February.
	 */
	private String[] thirtyOneDayMonths = { "1", "3", "5", "7", "8", "10",
			"12" };
	private String[] thirtyDayMonths = { "4", "6", "9", "11" };
	final List<String> thirtyOneDayMonthList;
	final List<String> thirtyDayMonthList;
	final WheelView yearWheel;
	final WheelView monthWheel;
	final WheelView dayWheel;
	private final DateSelectListener selectListener;

	private int year, month, day;
	private boolean callbackEnabled;
	private boolean cyclicEnabled = true;
	private Button sureButton;
	private boolean canceled = false;
	boolean locked = false;

	public WheelDateDialog(Context context, int minYear, int maxYear,
			DateSelectListener selectListener, boolean callbackEnabled) {
		super(context, R.style.account_bottom_dialog);
		this.minYear = minYear;
		this.callbackEnabled = callbackEnabled;
		calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based; the day wheel below is sized from the month the month
		// wheel shows, matched against the "1".."12" lists.
		int dYear = calendar.get(Calendar.YEAR);
		int dMonth = calendar.get(Calendar.MONTH);
		this.selectListener = selectListener;
		thirtyOneDayMonthList = Arrays.asList(thirtyOneDayMonths);
		thirtyDayMonthList = Arrays.asList(thirtyDayMonths);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater
				.inflate(R.layout.widget_wheel_data_layout, null);
		contentView.findViewById(R.id.Wheel_data_Content).setOnClickListener(new DismissClickListener(this));
		yearWheel = (WheelView) contentView.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
				minYear, dYear);
		yearWheel.setAdapter(numericWheelAdapter);// 设置"年"的显示数据
		yearWheel.setCyclic(true); // 可循环滚动
		// Index 80 is year minYear + 80, e.g. 2013 when minYear is 1933; the wheel is cyclic, so
		// an index past the last year wraps instead of being ignored.
		yearWheel.setCurrentItem(80);

		yearWheel.setInterpolator(new EasingInterpolator(EasingType.WheelType.OUT,1,0.3f));
		monthWheel = (WheelView) contentView.findViewById(R.id.month);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.setCyclic(true);
		monthWheel.setLabel("月");
		// Index 5 is June, so the check below picks the 30-day adapter at construction.
		monthWheel.setCurrentItem(5);
		monthWheel.setInterpolator(new EasingInterpolator(EasingType.WheelType.OUT,1,0.3f));
		dayWheel = (WheelView) contentView.findViewById(R.id.day);
		dayWheel.setCyclic(true);
		// determine the amount of days in current month，根据年月动态设置当月的天数
		if (thirtyOneDayMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (thirtyDayMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if ((dYear % 4 == 0 && dYear % 100 != 0) || dYear % 400 == 0) { // 闰年判断
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29)); // 闰年

		} else {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28)); // 非闰年
		}
		// Index 14 is day 15.
		dayWheel.setCurrentItem(14);
		dayWheel.setInterpolator(new EasingInterpolator(EasingType.WheelType.OUT,1,0.3f));

		// Listeners are attached only after the initial setCurrentItem calls, so those calls
		// notify nobody; later changes on the year or month wheel reach them.
		YearChangeListener yearListener = new YearChangeListener(this,minYear);
		MonthChangeListener monthListener = new MonthChangeListener(this,minYear);
		yearWheel.addChangeListener(yearListener);
		monthWheel.addChangeListener(monthListener);

		sureButton = (Button) contentView.findViewById(R.id.button_sure);
		sureButton.setOnClickListener(new DateDialogClickListener(this));

		// 通过window对象获取dialog显示窗口的window属性
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Anchors the dialog at the bottom-left; together with the width set below, it spans the
		// screen.
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		window.setAttributes(lp);

		// 通过dialog对象获取dialog的弹出框，从而给其设置宽度来铺满屏幕
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Width comes from DeviceInfo's display metrics so the content is as wide as the screen,
		// while the height wraps the content.
		DisplayMetrics dm = DeviceInfo.getDisplayMetrics2(context);
		// 设置dialog的宽度是整个屏幕的宽度
		params.width = dm.widthPixels;
		setContentView(contentView, params);
	}

	/**
	 * 处理按钮点击
	 * 
	 * @param which
	 */
	public void handleButton(int which) {
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			// The flag is set before dismiss so it is already true when the DismissListener runs.
			canceled = true;
			this.dismiss();
		} else {
			// Indices become values: year = index + minYear, and month and day = index + 1; e.g.
			// indices 80, 5, 14 with minYear 1933 give 2013-6-15.
			year = yearWheel.getCurrentItem() + minYear;
			month = monthWheel.getCurrentItem() + 1;
			day = dayWheel.getCurrentItem() + 1;
			// Without a select listener the dialog stays open and only shows a toast.
			if (selectListener != null) {
				this.selectListener.onDateSelected(year, month,day);
				this.dismiss();
			} else {
				Toast toast = Toast.makeText(getContext(), "日期错误！",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
						toast.getYOffset() / 2);
				toast.show();
			}
		}
	}
	
	@Override
	public void show(){
		super.show();
	}

	// 设置日期
	public void setDate(int year, int month, int day) {
		// Inverse of handleButton's mapping: setDate(1990, 3, 8) with minYear 1933 selects indices
		// 57, 2, 7, and out-of-range values wrap on these cyclic wheels. Moving the year and month
		// wheels notifies the listeners registered in the constructor.
		int minY = year - minYear;
		this.yearWheel.setCurrentItem(minY);
		this.monthWheel.setCurrentItem(month - 1);
		this.dayWheel.setCurrentItem(day - 1);
	}
	
	// 设置消失监听事件
	public void setDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}
	@Override
	public void dismiss() {
		// Runs the platform dismiss first, then onClose; both branches of handleButton call this,
		// so the listener fires on cancel as well as on confirm.
		super.dismiss();
		if (this.dismissListener != null) {
			this.dismissListener.onClose();
		}
	}

	public interface DateSelectListener {
		void onDateSelected(int year, int month, int day);
	}
	
	/**
	 * 消失监听事件
	 */
	public interface DismissListener {
		void onClose();
	}
}
