/*
 * Item positions run header, then data, then footer, and the counts and view types are all worked
 * out from the two shown flags and the presence of the header and footer views. Those views are
 * built once, when the adapter is attached, and the same view is handed to every holder of its
 * type.
 */
package com.beltavik.miliaoliao.module.album;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter with an optional header row before and an optional footer row after the
 * data items. Subclasses supply the item rows; positions given to bindItemViewHolder are data
 * positions (header excluded). In a grid the header and footer span the whole width. A click on
 * the footer goes to the footer click listener.
 */
public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both fixed types sit at the bottom of the int range, far from 0, the single type given to
     * data rows.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private boolean headerShown;
    private boolean footerShown;
    /** Whether the footer shows its content ("load more") or stays collapsed. */
    private boolean footerLoading;
    private View headerView;
    private View footerView;
    private View.OnClickListener footerClickListener;

    /**
     * Only takes effect for views not built yet if called before the adapter is attached, since
     * the views are created in onAttachedToRecyclerView; no change is announced to the
     * RecyclerView here.
     */
    public void setHeaderFooterShown(boolean headerShown, boolean footerShown) {
        this.headerShown = headerShown;
        this.footerShown = footerShown;
    }

    /**
     * The listener is kept for a footer built later and set at once on a footer that already
     * exists.
     */
    public void setFooterClickListener(View.OnClickListener listener) {
        this.footerClickListener = listener;
        if (footerView != null) {
            footerView.setOnClickListener(listener);
        }
    }

    /**
     * The footer view; it exists once the adapter is attached to its RecyclerView.
     */
    public View getFooterView() {
        return footerView;
    }

    public void setFooterLoading(boolean loading) {
        this.footerLoading = loading;
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int rawPosition);

    protected abstract int getDataCount();

    protected abstract View createHeaderView(Context context);

    protected abstract View createFooterView(Context context);

    protected abstract void bindHeaderView(View v);

    protected abstract void bindFooterView(View v, boolean shouldShow);

    /**
     * A shown flag without a built view counts as no row, so a header turned on after attach never
     * appears.
     */
    private int headerCount() {
        return headerShown && headerView != null ? 1 : 0;
    }

    private int footerCount() {
        return footerShown && footerView != null ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Context context = recyclerView.getContext();
        // Each view is built only once; a later attach reuses the existing one.
        if (headerShown && headerView == null) {
            headerView = createHeaderView(context);
        }
        if (footerShown && footerView == null) {
            footerView = createFooterView(context);
            if (footerView != null) {
                footerView.setOnClickListener(footerClickListener);
            }
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // In a grid of 3 columns the header and footer span 3, while each data cell spans 1.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == TYPE_HEADER || type == TYPE_FOOTER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With a header, 5 photos and a footer this gives 7 rows: position 0 is the header, 1 to 5
        // the photos and 6 the footer.
        return headerCount() + getDataCount() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // Any position past the data is the footer; this relies on positions staying below
        // getItemCount.
        if (position >= headerCount() + getDataCount()) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header view is reused, so it is first taken off any earlier parent before it
            // goes into a new holder.
            return new FixedViewHolder(detach(headerView));
        }
        if (viewType == TYPE_FOOTER) {
            return new FixedViewHolder(detach(footerView));
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            bindHeaderView(holder.itemView);
        } else if (type == TYPE_FOOTER) {
            // The footer is told whether to show its load-more content from the last
            // setFooterLoading value.
            bindFooterView(holder.itemView, footerLoading);
        } else {
            // The header offset is removed, so with a header position 1 binds data item 0.
            bindItemViewHolder(holder, position - headerCount());
        }
    }

    /** A header or footer view has one parent at a time. */
    private static View detach(View view) {
        // Android allows a view only one parent, and adding the header or footer to a new row
        // while still inside an old one would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Holds the header or footer view, which is bound through bindHeaderView or bindFooterView.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
