/*
 * Binds a gift page's grid when the pager creates that page. The grid gets a GiftGridAdapter built
 * from the full gift list, this page's position, GiftView.PAGE_SIZE and a GridItemForwarder tied
 * to the owning GiftView.
 */
package com.beltavik.miliaoliao.publicmodule.gift.dialog;

import android.view.View;
import android.widget.GridView;

import com.beltavik.miliaoliao.R;

import java.util.List;

import widget.viewPager.MultiplexTagViewPager;

class GiftPageBinder implements MultiplexTagViewPager.ItemInstantiatedCallback {
    final GiftView giftView;
    final List gifts;

    GiftPageBinder(GiftView gv, List giftList) {
        this.giftView = gv;
        this.gifts = giftList;
    }

    @Override
    public void onItemInstantiated(int position, View itemView) {
        if (itemView == null) return;
        GridView grid = itemView.findViewById(R.id.gridView);
        if (grid != null) {
            grid.setAdapter(new GiftGridAdapter(
                    giftView.context, gifts, position, GiftView.PAGE_SIZE, giftView.new GridItemForwarder()));
        }
    }
}
