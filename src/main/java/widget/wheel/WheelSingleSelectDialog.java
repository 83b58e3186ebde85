/*
 * Shows a bottom-anchored, screen-wide dialog with one cyclic wheel for picking a weight, a height
 * or a constellation, chosen by the SelectType given to the constructor. Weight and height use
 * NumericWheelAdapter starting at minValue, and constellations use StringWheelAdapter over a fixed
 * list of twelve names. onButtonClicked passes the chosen item and its one-based position to
 * SelectListener. Dismissing, whether from cancel, confirm or a tap on the content area, then
 * calls SelectListener.onDismiss when a listener is set. setValueByNumber and setValueByText
 * preselect an entry.
 */
package widget.wheel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.miliaoliao.R;

import tools.utils.DeviceInfo;
import widget.interpolator.EasingInterpolator;
import widget.interpolator.EasingType;

/**
 * 单个选项选择器，弹出框式样
 * 
 * 
 */
public class WheelSingleSelectDialog extends Dialog implements View.OnClickListener {

	private View contentView;
	public enum SelectType {
		HEIGHT, WEIGHT, CONSTELLATON
	};

	private SelectListener selectListener;
	private Context context;
	private final WheelView wheel; // 滑块View
	private final Button sureButton; // 确定按钮
	private TextView titleView;// 设置的Title
	private Object selectedItem; // 选择的Item
	private SelectType selectType;
	/**
	 * Lowest numeric value: it is shown at index 0 of the numeric wheels and is the base that
	 * setValueByNumber subtracts.
	 */
	private final int minValue;
	/**
	 * Order matters: index i here is wheel position i, and findItemIndex searches this array.
	 */
	private String[] constellations = { "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
			"处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };

	@SuppressLint("InflateParams")
	public WheelSingleSelectDialog(Context context, int minValue,
			SelectListener selectListener, SelectType selectType) {
		super(context, R.style.account_bottom_dialog);
		this.context = context;
		this.selectListener = selectListener;
		this.minValue = minValue;
		this.selectType = selectType;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.wheel_single_select, null,
				false);
		wheel = (WheelView) contentView.findViewById(R.id.single_number);
		titleView = (TextView) contentView.findViewById(R.id.wheel_data_title);
		// A tap on the content area goes to onClick, which dismisses the dialog.
		contentView.findViewById(R.id.Wheel_data_Content).setOnClickListener(this);
		wheel.setCyclic(true);
		wheel.setCurrentItem(0);// 设置起始滑动选项索引
		// Upper bounds are fixed at 150 kg and 195 cm, so each numeric wheel holds 150 - minValue
		// + 1 or 195 - minValue + 1 items.
		if (selectType == SelectType.WEIGHT) {
			wheel.setLabel("kg");
			wheel.setAdapter(new NumericWheelAdapter(this.minValue, 150));
			titleView.setText(R.string.account_anchor_auth_weight); //正在编辑体重
		} else if (selectType == SelectType.HEIGHT) {
			wheel.setLabel("cm");
			wheel.setAdapter(new NumericWheelAdapter(this.minValue, 195));
			titleView.setText(R.string.account_anchor_auth_height);
		} else if (selectType == SelectType.CONSTELLATON) {
			wheel.setAdapter(new StringWheelAdapter(constellations));
			titleView.setText(R.string.account_anchor_auth_constellation);
		}

		wheel.setInterpolator(new EasingInterpolator(EasingType.WheelType.OUT,1,0.3f));
		sureButton = (Button) contentView.findViewById(R.id.button_sure);
		sureButton.setOnClickListener(new SingleSelectDialogClickListener(this));

		// 通过window对象获取dialog显示窗口的window属性
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		window.setAttributes(lp);
		// 通过dialog对象获取dialog的弹出框，从而给其设置宽度来铺满屏幕
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		DisplayMetrics dm = DeviceInfo.getDisplayMetrics2(context);
		// 设置dialog的宽度是整个屏幕的宽度
		params.width = dm.widthPixels;
		setContentView(contentView, params);
	}

	/**
	 * 处理按钮点击
	 * 
	 * @param which
	 *            按钮类型
	 */
	public void onButtonClicked(int which) {
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			this.dismiss();
		} else {
			// 获取确定的Item
			selectedItem = wheel.getAdapter().getItem(wheel.getCurrentItem());
			// A null item or a missing listener keeps the dialog open with a toast. The third
			// argument is the one-based position, e.g. 1 for 白羊座 or for minValue.
			if (selectListener != null && selectedItem != null) {
				this.selectListener.onSelected(selectType, selectedItem,
						wheel.getCurrentItem() + 1);
				this.dismiss();
			} else {
				Toast toast = Toast.makeText(getContext(), "选择有误,请重新选择！",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
						toast.getYOffset() / 2);
				toast.show();
			}
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		// super.dismiss runs before onDismiss, so on confirm the listener receives onSelected
		// first and onDismiss after.
		super.dismiss();
		if (selectListener != null) {
			selectListener.onDismiss();
		}
	}

	public static interface SelectListener {
		//选择后的回调
		void onSelected(SelectType selectType, Object value, int wheelCurrent);
		//对话框的回调
		void onDismiss();
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Wheel_data_Content:
			this.dismiss();
			break;
		}
	}
	
	/**
	 * 设置正确的数值
	 * 
	 * @param number
	 *            要显示的数
	 */
	public void setValueByNumber(int number) {
		// The index is the offset from minValue, e.g. minValue 40 and number 55 give 15; values
		// outside the range wrap because the wheel is cyclic.
		int index = number - minValue;
		wheel.setCurrentItem(index);
	}

	/**
	 * 设置字符串
	 * 
	 * @param text
	 *            要显示的文字
	 */
	public void setValueByText(String text) {
		int index = findItemIndex(selectType, text);
		wheel.setCurrentItem(index);
	}

	/**
	 * 根据值和类型找出索引
	 * 
	 * @param type
	 *            类型
	 * @param text
	 *            值
	 * @return 索引
	 */
	private int findItemIndex(SelectType type, String text) {
		int index = 0;
		// Null or empty text, text not found in the list, and every type but CONSTELLATON all give
		// index 0, the first entry.
		if (text == null || TextUtils.isEmpty(text)) {
			return index;
		}
		switch (type) {
		case CONSTELLATON:
			for (int i = 0; i < constellations.length; i++) {
				if (text.equals(constellations[i])) {
					index = i;
					break;
				}
			}

			break;

		default:
		}

		return index;
	}

}
