/*
 * Adapter that owns the hints of one call and binds itself to the given ListView when it is
 * created. addHint appends a hint, tells the list to redraw and selects the last row, so the
 * newest hint stays in view. Rows keep the order in which hints were added.
 */
package com.beltavik.miliaoliao.module.chat.avchat.hintlist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the hint list of a call screen: each hint the server pushes into the call becomes a line
 * at the bottom of the list, which scrolls to it.
 */
public class AvHintListController extends BaseAdapter {

    private final Context context;
    private final ListView listView;
    /**
     * Row i of the list is hints.get(i), so getItem and getView read positions straight from this
     * list.
     */
    private final List<AVHintListItemData> hints = new ArrayList<AVHintListItemData>();

    private AvHintListController(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        // With a null ListView, hints are still collected but nothing is shown and addHint skips
        // the scroll.
        if (listView != null) {
            listView.setAdapter(this);
        }
    }

    public static AvHintListController create(Context context, ListView listView) {
        return new AvHintListController(context, listView);
    }

    public void addHint(AVHintListItemData data) {
        // A null hint is dropped, so no row ever holds null and getView can read getText without a
        // check.
        if (data == null) {
            return;
        }
        hints.add(data);
        // The redraw comes before the scroll so that the list already counts the new row. With
        // three hints, setSelection(2) moves to the one just added.
        notifyDataSetChanged();
        if (listView != null) {
            listView.setSelection(hints.size() - 1);
        }
    }

    @Override
    public int getCount() {
        return hints.size();
    }

    @Override
    public Object getItem(int position) {
        return hints.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView. Color, size and text are set again
        // on every call because a reused row still carries the values of its last position.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setText(hints.get(position).getText());
        return textView;
    }
}
