/*
 * Scrolls the city list to the first row of the letter the user touches on the side bar. It reads
 * the fragment's letter-to-index map and does nothing until the fragment's city list has been
 * loaded.
 */
package com.beltavik.miliaoliao.module.account.selectcity;

import widget.citysortlistview.SideBar;

class SideBarListener implements SideBar.OnTouchingLetterChangedListener {
    final SelectCityFragment fragment;

    SideBarListener(SelectCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (fragment.cities != null) {
            // A letter missing from the map leaves position at 0. For example, with {"A":0,"B":2},
            // touching "B" selects row 2 and touching "Z" selects row 0.
            int position = 0;
            if (fragment.letterPositions.get(s) != null) {
                position = fragment.letterPositions.get(s);
            }
            if (position != -1) {
                fragment.cityListView.setSelection(position);
            }
        }

    }
}
