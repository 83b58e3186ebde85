/*
 * Shows a list of text choices in a full-width dialog at the bottom of the screen, with an
 * optional title row and an optional cancel row. onCreate sets up the window and views and fills a
 * ChoiceAdapter with the items. A chosen row reaches onItemChosen, which dismisses the dialog and
 * then reports the index and text to the OnChoiceSelectedListener. The row at selectedIndex is
 * drawn pink and the others gray.
 */
package com.beltavik.miliaoliao.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseAbsListAdapter;

import java.util.List;

import tools.utils.DeviceInfo;

public class BottomChoiceDialog extends Dialog
{

	private Context context;
	private List<String> items;
	private String title;
	private OnChoiceSelectedListener listener;
	private ListView listView;
	private TextView titleView;
	private LinearLayout cancelLayout;
	/**
	 * -1 matches no position, so no row is highlighted.
	 */
	private int selectedIndex = -1;

	/**
	 * The constructor replaces this value; a null or empty cancelText hides the cancel row.
	 */
	String cancelText = "取消";
	private LinearLayout titleLayout;
	private TextView cancelView;

	public BottomChoiceDialog(Context context, List<String> items, String title,
			String cancelText, int selectedIndex, OnChoiceSelectedListener listener)
	{
		// The same style is also used as the window animation in onCreate.
		super(context, R.style.def_bottom_dialog);
		this.context = context;
		this.items = items;
		this.listener = listener;
		this.title = title;
		this.cancelText = cancelText;
		this.selectedIndex = selectedIndex;
	}

	public BottomChoiceDialog(Context context, List<String> items,
			String title, String cancelText, OnChoiceSelectedListener listener)
	{
		this(context, items, title, cancelText, -1, listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Full width, wrap-content height and bottom gravity are set on the window before
		// setContentView, and these settings place the dialog along the bottom of the screen.
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layout.width = WindowManager.LayoutParams.MATCH_PARENT;
		layout.gravity = Gravity.BOTTOM;
		getWindow().setWindowAnimations(R.style.def_bottom_dialog);
		getWindow().setAttributes(layout);
		setContentView(R.layout.bottom_choice_dialog);

		titleView = (TextView) findViewById(R.id.title_text);
		listView = (ListView) findViewById(R.id.choice_listview);
		cancelView = (TextView) findViewById(R.id.cancle_chocice_text);
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		cancelLayout = (LinearLayout) findViewById(R.id.cancle_chocice);
		// A null or empty title hides the whole title row rather than showing a blank header.
		if (TextUtils.isEmpty(title))
		{
			titleLayout.setVisibility(View.GONE);
		}
		else
		{
			titleLayout.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}

		if (TextUtils.isEmpty(cancelText))
		{
			cancelLayout.setVisibility(View.GONE);
		}
		else
		{
			cancelLayout.setVisibility(View.VISIBLE);
			cancelView.setText(cancelText);
		}
		// The cancel listener is attached even when the cancel row is hidden.
		cancelView.setOnClickListener(new ChoiceCancelListener(this));

		ChoiceAdapter innerAdapter = new ChoiceAdapter(context);
		// ChoiceClickListener turns the adapter's item updates into onItemChosen calls and ignores
		// the item id.
		innerAdapter.setItemUpdateListener(new ChoiceClickListener());
		listView.setAdapter(innerAdapter);
		innerAdapter.replaceItems(items);
	}

	/**
	 * <p>
	 * 选择列表项
	 * </p>
	 * 
	 * @param index
	 *            新列表项下标
	 * @param item
	 *            新列表项
	 */
	final void onItemChosen(int index, String item)
	{
		// The dialog is dismissed before the listener runs, so the listener is called while the
		// dialog is already closing.
		this.dismiss();
		if (this.listener != null)
		{
			this.listener.onItemChosen(index, item);
		}
	}

	/** <p>Dialog属性设定器</p> */
	public static class Builder
	{
		private Context context;

		/** <p>设定器构造函数</p> */
		public Builder(Context context)
		{
			this.context = context;
		}

	}

	/** 选取项适配器 */
	class ChoiceAdapter extends BaseAbsListAdapter<String>
	{
		public ChoiceAdapter(Context context)
		{
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// this.items is the adapter's own list, filled by replaceItems in onCreate, not the
			// dialog's items field.
			String item = this.items.get(position);
			if (convertView == null)
			{
				TextView tv = new TextView(context);
				convertView = tv;
				tv.setTextSize(16);
				if (position == selectedIndex)
				{
					tv.setTextColor(context.getResources().getColor(R.color.color_bg_pink));
				}
				else
				{
					tv.setTextColor(context.getResources().getColor(R.color.color_text_gray));
				}
				tv.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, DeviceInfo.dpToPx(context, 45)));
				tv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				
				holder = new ViewHolder();
				holder.textView = tv;
				convertView.setTag(holder);
			}
			else 
			{
				holder = (ViewHolder) convertView.getTag();
				// A recycled row is recolored for its new position; otherwise a row reused from
				// selectedIndex would stay pink.
				holder.textView.setTextColor(context.getResources().getColor(
						position == selectedIndex ? R.color.color_bg_pink : R.color.color_text_gray));
			}
			// A new click listener is made on every call, so it carries the current position and
			// item rather than those of the row the view was recycled from.
			holder.textView.setOnClickListener(new ChoiceItemClickListener(
					this, position, item));
			// A null or empty item shows a fixed placeholder text.
			if (!TextUtils.isEmpty(item))
			{
				holder.textView.setText(item);
			}
			else
			{
				holder.textView.setText("未知选项");
			}
			return convertView;
		}

		class ViewHolder
		{
			TextView textView;
		}
	}

	/** <p>列表项选择监听器</p> */
	public interface OnChoiceSelectedListener
	{
		/**
		 * <p>列表项选择事件</p>
		 * 
		 * @param index 新列表项下标
		 * @param item 新列表项
		 */
		void onItemChosen(int index, String item);
	}

	/** <p>适配器点击监听器</p> */
	class ChoiceClickListener implements
			BaseAbsListAdapter.ItemUpdateListener<String>
	{
		@Override
		public void onItemUpdate(int itemId, int position, String item)
		{
			onItemChosen(position, item);
		}
	}
}
