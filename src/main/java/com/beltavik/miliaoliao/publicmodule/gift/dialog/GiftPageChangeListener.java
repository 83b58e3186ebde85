/*
 * Handles a tab selection by leaving gift-box mode and rebinding that tab's GiftView to the gift
 * list with the same index.
 */
package com.beltavik.miliaoliao.publicmodule.gift.dialog;

import com.beltavik.miliaoliao.publicmodule.updateData.UpdateDataManager;
import com.beltavik.miliaoliao.widget.IndicatorView;

class GiftPageChangeListener implements IndicatorView.PagerChangeCallback {

    final GiftChoiceDialog dialog;

    GiftPageChangeListener(GiftChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTabSelected(int position) {
        dialog.toggleGiftBox(false);
        GiftView view = dialog.giftViews.get(position);
        view.setGifts(UpdateDataManager.getGiftList(position));
    }
}
