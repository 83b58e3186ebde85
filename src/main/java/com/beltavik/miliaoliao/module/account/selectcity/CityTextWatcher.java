/*
 * Refilters the city list on each text change by passing the whole current search text to the
 * fragment. Only onTextChanged acts; the before and after callbacks are left empty.
 */
package com.beltavik.miliaoliao.module.account.selectcity;

import android.text.Editable;
import android.text.TextWatcher;

class CityTextWatcher implements TextWatcher {
    final SelectCityFragment fragment;

    CityTextWatcher(SelectCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        fragment.filterCities(charSequence.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
