/*
 * Turns taps on a guarded anchor's row into navigation. A renew tap opens the guard purchase page
 * for that user's id, and an avatar tap opens that user's homepage. Both go through the owning
 * fragment's pageNavigator, and a null row is ignored.
 */
package com.beltavik.miliaoliao.module.guard.userGuardAnchor;

import com.beltavik.miliaoliao.module.guard.guardbuy.GuardBuyUICtrl;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

class AnchorActionListener
        implements MyGuardAnchorAdapter.AnchorActionCallback {

    /**
     * Owning fragment, used only for its activity and pageNavigator when a tap arrives.
     */
    final MyGuardAnchorListFragment fragment;

    AnchorActionListener(MyGuardAnchorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRenewClick(int position, OtherUserData userData) {
        if (userData != null) {
            // The position argument is not needed; the user id alone selects what is opened.
            GuardBuyUICtrl.openGuardBuyById(fragment.pageNavigator,
                    userData.getUserId());
        }
    }

    @Override
    public void onAvatarClick(int position, OtherUserData userData) {
        if (userData != null) {
            HomepageController.openHomepageById(fragment.activity,
                    fragment.pageNavigator, userData.getUserId());
        }
    }
}
