/*
 * Backs the price list in PayDiamondDlg. setItems copies the given items into the adapter's own
 * list, getView binds each DiamondItem into a recycled row, and setSelectedPosition greys out the
 * chosen row. Each bound row gets a fresh AdapterItemClickListener, which routes taps to the
 * ItemClickListener set here. The dialog then updates its own selection and calls
 * setSelectedPosition back.
 */
package com.beltavik.miliaoliao.module.payment.paydiamond;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.wallet.mywallet.data.DiamondItem;

import java.util.ArrayList;
import java.util.List;

public class DiamondDlgAdapter extends BaseAdapter {
    private Context context;
    private List<DiamondItem> items;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is drawn as selected even before setSelectedPosition is
     * called.
     */
    private int selectedPosition;

    /**
     * Package-visible so AdapterItemClickListener can read it at click time.
     */
    ItemClickListener itemClickListener;

    public void setSelectedPosition(int i) {
        this.selectedPosition = i;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener i) {
        this.itemClickListener = i;
    }

    public DiamondDlgAdapter(Context context) {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.items = new ArrayList();
        this.context = context;
    }

    /**
     * Replaces the contents, not the list reference, so later changes to the caller's list are not
     * seen. A null list leaves the adapter empty and still refreshes the view.
     */
    public void setItems(List<DiamondItem> list) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        if (list == null) {
            notifyDataSetChanged();
            return;
        }
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range indexes throw from List.get; only a missing list gives null.
        return this.items != null ? this.items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        // Rows are recycled by the ListView. A new row is inflated and its views cached in a
        // ViewHolder tag, while a reused row takes its holder back from the tag.
        ViewHolder holder;
        if (view == null) {
            if (this.inflater != null) {
                view = this.inflater.inflate(R.layout.pay_diamond_dlg_item, parent, false);
            }
            if (view != null) {
                holder = new ViewHolder();
                holder.contentLayout = (RelativeLayout) view.findViewById(R.id.ll_content);
                holder.titleView = (TextView) view.findViewById(R.id.tv_item_title);
                holder.infoView = (TextView) view.findViewById(R.id.tv_item_info);
                holder.priceView = (TextView) view.findViewById(R.id.tv_item_price);
                view.setTag(holder);
            } else {
                holder = null;
            }
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (holder != null) {
            try {
                DiamondItem diamondItem = this.items.get(pos);
                if (diamondItem != null) {
                    // The selected row has all its views disabled and every other row is enabled;
                    // e.g. after setSelectedPosition(2) only the third row is disabled.
                    if (this.selectedPosition == pos) {
                        holder.contentLayout.setEnabled(false);
                        holder.titleView.setEnabled(false);
                        holder.infoView.setEnabled(false);
                        holder.priceView.setEnabled(false);
                    } else {
                        holder.contentLayout.setEnabled(true);
                        holder.titleView.setEnabled(true);
                        holder.infoView.setEnabled(true);
                        holder.priceView.setEnabled(true);
                    }
                    // The listener is replaced on every bind because a recycled row may have been
                    // bound to another position before.
                    if (holder.contentLayout != null) {
                        holder.contentLayout.setOnClickListener(new AdapterItemClickListener(this, pos, diamondItem));
                    }
                    if (holder.titleView != null) {
                        if (TextUtils.isEmpty(diamondItem.getTitle())) {
                            holder.titleView.setText("");
                        } else {
                            holder.titleView.setText(diamondItem.getTitle());
                        }
                    }
                    if (holder.infoView != null) {
                        if (TextUtils.isEmpty(diamondItem.getDescription())) {
                            holder.infoView.setText("");
                        } else {
                            holder.infoView.setText(diamondItem.getDescription());
                        }
                    }
                    if (holder.priceView != null) {
                        // The price is the item's money with the 元 unit appended, e.g. 6 becomes
                        // "6元".
                        holder.priceView.setText(diamondItem.getMoney() + "元");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    private static class ViewHolder {
        public RelativeLayout contentLayout;
        public TextView infoView;
        public TextView priceView;
        public TextView titleView;

        private ViewHolder() {
        }
    }

    /**
     * Receives the position and item of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(int i, DiamondItem diamondItem);
    }
}
