/*
 * RelativeLayout that inflates a layout holding a grid, attaches a PicChoiceAdapter to it and
 * forwards items, selection and the pick limit to that adapter. When the adapter refuses a pick it
 * shows a toast with choiceMax. Each public method does nothing if the grid or adapter could not
 * be created.
 */
package com.beltavik.miliaoliao.widget.picchoiceview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

import tools.utils.ToastUtils;

public class PicChoiceView extends RelativeLayout {
	private Context context;
	private GridView gridView;
	private PicChoiceAdapter adapter;
	/**
	 * Used here only for the toast text; the limit that blocks picks is the adapter's copy, set
	 * through setChoiceLimit.
	 */
	private int choiceMax = 0;
	
	public PicChoiceView(Context context) {
		super(context);
		initViews(context);
	}
	
	public PicChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public void setData(List<PicChoiceData> data) {
		if (adapter != null) {
			adapter.setItems(data);
		}
		if (gridView != null) {
			if (data != null && data.size() > 0) {
				// Passing the item count asks the grid to move to the end of the list.
				gridView.setSelection(data.size());
			}
		}
	}
	
	public void setCur(List<PicChoiceData> cur) {
		if (adapter != null) {
			adapter.setSelected(cur);
		}
	}
	
	public void clearSelection() {
		if (adapter != null) {
			adapter.setSelected(null);
		}
	}
	
	/**
	 * The adapter clears the selection whenever the limit changes, so call this before setCur.
	 */
	public void setChoiceMax(int choiceMax) {
		this.choiceMax = choiceMax;
		if (adapter != null) {
			adapter.setChoiceLimit(choiceMax);
		}
	}
	
	/**
	 * Returns a copy, so callers can change it without touching the adapter's selection.
	 */
	public List<PicChoiceData> getCur() {
		List<PicChoiceData> result = new ArrayList<PicChoiceData>();
		if (adapter != null) {
			List<PicChoiceData> ret = adapter.getSelected();
			if (ret != null && ret.size() > 0) {
				result.addAll(ret);
			}
		}
		return result;
	}
	
	private void initViews(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching and then added, so the findViewById below searches this
		// view's own children.
		View view = inflater.inflate(R.layout.pic_choice_view, this, false);
		if (view != null) {
			this.addView(view);
			gridView = (GridView) findViewById(R.id.gv_id_pic_choice_view_gridview);
			if (gridView != null) {
				adapter = new PicChoiceAdapter(context, gridView);
				adapter.setLimitListener(new MaxChoiceListener());
				gridView.setAdapter(adapter);
			}
		}
	}
	
	private class MaxChoiceListener implements PicChoiceAdapter.OnChoiceLimitListener {
		@Override
		public void onLimitReached() {
			// Called from the adapter's toggleSelection, and shows the limit last given to
			// setChoiceMax.
			ToastUtils.showToast(context, "最多选" + choiceMax + "个");
		}
	}
}
