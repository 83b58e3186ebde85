/*
 * Forwards list taps to the owning view's controller at tap time. It ignores the position, and it
 * does nothing while the controller is null.
 */
package com.beltavik.miliaoliao.module.home.my;

import com.beltavik.miliaoliao.module.home.my.data.DynamicData;

class MainHomeMyItemListener implements DynamicItemApapter.OnItemClickListener {
    final MainHomeMyView view;

    MainHomeMyItemListener(MainHomeMyView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position, DynamicData data) {
        if (view.controller != null) {
            view.controller.onDynamicItemClick(data);
        }
    }
}
