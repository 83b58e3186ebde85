/*
 * Click handler for one report-type button that passes its bound position to the adapter, which
 * toggles that type's selection.
 */
package com.beltavik.miliaoliao.module.homepage.submodule;

import android.view.View;

class ReportTypeClickListener implements View.OnClickListener {

    ReportTypeAdapter adapter;
    int position;


    ReportTypeClickListener(ReportTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectPosition(position);
    }
}
