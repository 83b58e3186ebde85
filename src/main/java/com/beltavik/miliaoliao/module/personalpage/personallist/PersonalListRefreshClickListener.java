/*
 * Click handler that asks the owning fragment's page navigator to refresh, for example from a
 * retry or refresh control.
 */
package com.beltavik.miliaoliao.module.personalpage.personallist;

import android.view.View;

class PersonalListRefreshClickListener implements View.OnClickListener {
    final PersonalListFragment fragment;

    PersonalListRefreshClickListener(PersonalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pageNavigator.refresh();
    }
}
