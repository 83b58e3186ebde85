/*
 * Opens the tapped user's homepage by user id through HomepageController, using the fragment's
 * activity and navigator. A null user is ignored.
 */
package com.beltavik.miliaoliao.module.home.search;

import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

class SearchUserClickListener implements SearchAdapter.OnUserClickListener {

    final SearchFragment fragment;

    SearchUserClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserClick(int position, OtherUserData user) {
        if (user != null) {
            HomepageController.openHomepageById(fragment.activity, fragment.pageNavigator, user.getUserId());
        }
    }
}
