/*
 * Fills each instantiated gift-box page with a GridView adapter over the shared list. The page id
 * is used as the page index, with GiftChoiceDialog.PAGE_SIZE gifts per page. Selections go to the
 * dialog's GridSelectListener, which sends the gift directly from the box.
 */
package com.beltavik.miliaoliao.publicmodule.gift.dialog;

import android.view.View;
import android.widget.GridView;

import com.beltavik.miliaoliao.R;

import java.util.List;

import widget.viewPager.MultiplexTagViewPager;

class GiftGridInitializer implements MultiplexTagViewPager.ItemInstantiatedCallback {

    final GiftChoiceDialog dialog;
    final List gifts;

    GiftGridInitializer(GiftChoiceDialog dialog, List gifts) {
        this.dialog = dialog;
        this.gifts = gifts;
    }

    @Override
    public void onItemInstantiated(int id, View v) {
        if (v != null) {
            GridView gridView = (GridView) v.findViewById(R.id.gridView);
            if (gridView != null) {
                gridView.setAdapter(new GiftGridAdapter(dialog.context, gifts, id, GiftChoiceDialog.PAGE_SIZE,
                        dialog.new GridSelectListener()));
            }
        }
    }
}
