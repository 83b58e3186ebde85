package widget.FooterGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that can show views above and below its items, each across the whole width. The
 * items' adapter is wrapped: each header takes a row of its own first, then the items follow;
 * after the last item, the row is filled with empty cells, then each footer takes a row of its own.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private final List<View> headers = new ArrayList<View>();

	private final List<View> footers = new ArrayList<View>();

	private FooterAdapter wrapper;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addHeaderView(View view) {
		headers.add(view);
		if (wrapper != null) {
			wrapper.notifyDataSetChanged();
		}
	}

	public void addFooterView(View view) {
		footers.add(view);
		if (wrapper != null) {
			wrapper.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (wrapper != null) {
			wrapper.items.unregisterDataSetObserver(wrapper.observer);
		}
		wrapper = adapter == null ? null : new FooterAdapter(adapter);
		super.setAdapter(wrapper);
	}

	private int columns() {
		int n = getNumColumns();
		return n > 0 ? n : 1;
	}

	/**
	 * The header rows, then the items followed by filler cells and the footer rows.
	 */
	private class FooterAdapter extends BaseAdapter {

		private final ListAdapter items;

		private DataSetObserver observer;

		FooterAdapter(ListAdapter items) {
			this.items = items;
			items.registerDataSetObserver(observer = new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private int paddedItemCount() {
			int count = items.getCount();
			int cols = columns();
			return count % cols == 0 ? count : count + cols - count % cols;
		}

		private int headerCells() {
			return headers.size() * columns();
		}

		/**
		 * The item index at a position, or -1 for a header, filler or footer cell.
		 */
		private int itemAt(int position) {
			int index = position - headerCells();
			return index >= 0 && index < items.getCount() ? index : -1;
		}

		@Override
		public int getCount() {
			return headerCells() + paddedItemCount() + footers.size() * columns();
		}

		@Override
		public Object getItem(int position) {
			int index = itemAt(position);
			return index >= 0 ? items.getItem(index) : null;
		}

		@Override
		public long getItemId(int position) {
			int index = itemAt(position);
			return index >= 0 ? items.getItemId(index) : -1;
		}

		@Override
		public boolean isEnabled(int position) {
			int index = itemAt(position);
			return index >= 0 && items.isEnabled(index);
		}

		@Override
		public int getViewTypeCount() {
			return items.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			int index = itemAt(position);
			if (index >= 0) {
				return items.getItemViewType(index);
			}
			// Header and footer rows are never recycled; filler cells share the extra type.
			return rowViewAt(position) != null ? IGNORE_ITEM_VIEW_TYPE : items.getViewTypeCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int index = itemAt(position);
			if (index >= 0) {
				return items.getView(index, convertView, parent);
			}
			View view = rowViewAt(position);
			if (view != null) {
				if (view.getParent() instanceof FullWidthLayout) {
					return (View) view.getParent();
				}
				FullWidthLayout row = new FullWidthLayout(getContext());
				row.addView(view);
				return row;
			}
			View filler = convertView != null ? convertView : new View(getContext());
			filler.setVisibility(View.INVISIBLE);
			return filler;
		}

		/**
		 * The header or footer whose row starts at position, or null for an item or empty cell.
		 */
		private View rowViewAt(int position) {
			if (position < headerCells()) {
				return position % columns() == 0 ? headers.get(position / columns()) : null;
			}
			int offset = position - headerCells() - paddedItemCount();
			if (offset < 0 || offset % columns() != 0) {
				return null;
			}
			return footers.get(offset / columns());
		}
	}

	/**
	 * Holds a footer and measures it at the grid's full width.
	 */
	private class FullWidthLayout extends FrameLayout {

		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}
}
