/*
 * Forwards the two kinds of taps from a BeautifulAdapter row to the controller held in view.uiClr:
 * a tap on the audio button calls playAudio, and a tap on the row calls openUserHome. Both pass
 * the tapped position and item along unchanged. view.uiClr is read at every tap, so it can be set
 * after this forwarder is built, and taps are dropped while it or the item is null.
 */
package com.beltavik.miliaoliao.module.home.beautiful;

import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

/**
 * 列表事件回调
 */
class BeautifulItemForwarder implements BeautifulAdapter.OnItemActionListener {
    final MainHomeBeautifulView view;
    BeautifulItemForwarder(MainHomeBeautifulView view) {
        this.view = view;
    }
    @Override
    public void onAudioClick(int position, AnchorDataItem anchorDataItem) {
        if (anchorDataItem != null && view.uiClr != null) {
            view.uiClr.playAudio(position,anchorDataItem);
        }
    }

    @Override
    public void onItemClick(int position, AnchorDataItem anchorDataItem) {
        if (anchorDataItem != null && view.uiClr != null) {
            view.uiClr.openUserHome(position,anchorDataItem);
        }
    }
}
