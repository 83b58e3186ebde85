/*
 * Bottom-aligned dialog with month, day, hour and minute wheels, all cyclic and starting at the
 * current time. Each wheel's change listener writes its index into a package-visible selected
 * field, and the month listener also resizes the day wheel using the long and short month lists
 * and currentYear. A layout listener sizes the window on each layout pass. OK passes the four
 * selected values to dateSetListener when one is set and then closes the dialog; Cancel only
 * closes it.
 */
package widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import java.util.Arrays;
import java.util.List;

import tools.utils.DateTimeUtils;
import widget.interpolator.EasingInterpolator;
import widget.interpolator.EasingType;

public class wheelDateDialogFour extends Dialog {

    /**
     * Inflated layout that holds the wheels and buttons; it becomes the dialog content and the
     * target of the layout observer.
     */
    private final View contentView;
    /**
     * Package-visible so the layout listener can reach the window service.
     */
    Context context;

    private WheelView monthWheel;
    /**
     * Package-visible so the month listener can swap its adapter.
     */
    WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * Month numbers with 31 days, as strings, matched against String.valueOf of a one-based month.
     */
    private String[] longMonthNames = {"1", "3", "5", "7", "8", "10", "12"};
    /**
     * Month numbers with 30 days; a month in neither list is treated as February.
     */
    private String[] shortMonthNames = {"4", "6", "9", "11"};
    /**
     * List views over the two arrays, read by the month listener.
     */
    final List<String> longMonths;
    final List<String> shortMonths;

    private final int minMonth = 1;
    private final int maxMonth = 12;

    /**
     * Set once here and used only for February's leap check.
     */
    int currentYear;// 当前年
    /**
     * Holds a zero-based index, so day 1 is 0.
     */
    int selectedDay;// 选中的day
    /**
     * Holds a zero-based index, so month 1 is 0.
     */
    int selectedMonth; // 选中的月份
    int selectedHour; // 选中的小时
    int selectedMinute; // 选中的分钟
    private TextView okButton;// 确认按钮
    private TextView cancelButton;// 取消按钮

    public wheelDateDialogFour(Context context) {
        super(context, R.style.WaitDialog);

        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mInflater.inflate(R.layout.widget_recrutiment_invitation_datepicker, null);

        // 月控件
        monthWheel = (WheelView) contentView.findViewById(R.id.month);
        // 日控件
        dayWheel = (WheelView) contentView.findViewById(R.id.day);
        // 时控件
        hourWheel = (WheelView) contentView.findViewById(R.id.hour);
        // 分控件
        minuteWheel = (WheelView) contentView.findViewById(R.id.minute);

        // Each layout pass re-applies the bottom gravity and full-screen size to the window.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new DialogLayoutListener(this));

        longMonths = Arrays.asList(longMonthNames);
        shortMonths = Arrays.asList(shortMonthNames);

        // 获取系统当前系统时间
        int currentMonth = DateTimeUtils.getCurrentMonth();
        currentYear = DateTimeUtils.getCurrentYear();
        int currentDay = DateTimeUtils.getCurrentDay();
        int currentHour = DateTimeUtils.getCurrentHour();
        int currentMinute = DateTimeUtils.getCurrentMinute();

        // Day and month are stored as zero-based wheel indexes, matching what the listeners later
        // write; hour and minute wheels start at 0, so those values are used as they are.
        selectedDay = currentDay - 1;
        selectedMonth = currentMonth - 1;
        selectedHour = currentHour;
        selectedMinute = currentMinute;

        // 月
        monthWheel.setAdapter(new NumericWheelAdapter(minMonth, maxMonth));
        monthWheel.setCyclic(true);
        monthWheel.setLabel("月");
        // Initial positions are set before the listener is added, so they leave the selected
        // fields as computed above.
        monthWheel.setCurrentItem(currentMonth - 1);
        monthWheel.setInterpolator(new EasingInterpolator(EasingType.WheelType.OUT, 1.0F, 0.3F));
        monthWheel.addChangeListener(new DialogMonthListener(this));


        // 日
        if (longMonths.contains(String.valueOf(currentMonth))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortMonths.contains(String.valueOf(currentMonth))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            if ((currentYear % 4 == 0 && currentYear % 100 != 0) || currentYear % 400 == 0) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }

        // 添加"日"监听
        dayWheel.setCyclic(true);
        dayWheel.setLabel("日");
        // Index is the day minus 1, since the adapter starts at 1.
        dayWheel.setCurrentItem(currentDay - 1);
        dayWheel.setInterpolator(new EasingInterpolator(EasingType.WheelType.OUT, 1.0F, 0.3F));
        dayWheel.addChangeListener(new DialogDayListener(this));


        // 小时
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setCyclic(true);
        hourWheel.setLabel("点");
        hourWheel.setCurrentItem(currentHour);
        hourWheel.setInterpolator(new EasingInterpolator(EasingType.WheelType.OUT, 1.0F, 0.3F));
        hourWheel.addChangeListener(new DialogHourListener(this));

        // 分钟
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setCyclic(true);
        minuteWheel.setLabel("分");
        minuteWheel.setCurrentItem(currentMinute);
        minuteWheel.setInterpolator(new EasingInterpolator(EasingType.WheelType.OUT, 1.0F, 0.3F));
        minuteWheel.addChangeListener(new DialogMinuteListener(this));

        // 取消
        cancelButton = (TextView) contentView.findViewById(R.id.datepicker_cancel_btn);
        // Either button may be absent from the layout; one listener class serves both by telling
        // them apart by view id.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new ButtonClickListener());
        }

        okButton = (TextView) contentView.findViewById(R.id.datepicker_ok_btn);
        if(okButton != null) {
            okButton.setOnClickListener(new ButtonClickListener());
        }

        setCancelable(true);
        setContentView(contentView);
    }

    /**
     * Dispatches on the clicked view's id; any other id does nothing.
     */
    class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.datepicker_ok_btn:
                    // Month and day go out zero-based, hour and minute as they are: the 5th of
                    // March at 09:30 arrives as 2, 4, 9, 30.
                    if (dateSetListener != null) {
                        dateSetListener.onDateSet(selectedMonth,selectedDay, selectedHour, selectedMinute);
                    }
                    dismiss();
                    break;
                case R.id.datepicker_cancel_btn:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 设置点击确认后的监听事件
     *
     */
    public interface OnDateSetListener {
        /**
         * Month and day are zero-based indexes; hour and minute are actual values.
         */
        void onDateSet(int selectedMonth, int selectedDay, int selectedHour, int selectedMinute);
    }


    /**
     * Optional and public; it is read when OK is clicked, so it must be set before then to receive
     * the values.
     */
    public OnDateSetListener dateSetListener;
}
