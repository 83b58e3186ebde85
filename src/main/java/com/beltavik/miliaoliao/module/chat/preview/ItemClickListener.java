/*
 * Forwards a row click, with its position and FilterType, to the adapter's listener, which is read
 * at click time; a null listener or item drops the click.
 */
package com.beltavik.miliaoliao.module.chat.preview;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final FilterTypeAdapter adapter;
    final FilterType item;
    final int position;



    ItemClickListener(FilterTypeAdapter adapter, FilterType item, int position){
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.chatInfoStack != null && item != null){
            adapter.chatInfoStack.onFilterSelected(position, item);
        }
    }
}
