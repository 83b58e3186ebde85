/*
 * Filters the report input as it is typed. Text with no invalid characters is saved in the
 * fragment's reportContent, and text that has any is replaced by the last saved text.
 */
package com.beltavik.miliaoliao.module.homepage.submodule;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import tools.utils.StringUtils;

class ReportTextWatcher implements TextWatcher {

    HomepageReportFragment fragment;

    ReportTextWatcher(HomepageReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s == null){
            return;
        }

        if(TextUtils.isEmpty(s.toString())){
            fragment.reportContent = "";
        }else{
            if(!StringUtils.hasInvalidChars(s.toString())){
                fragment.reportContent = s.toString();
            }else {
                if(fragment.inputView != null){
                    // Setting the text fires onTextChanged again with the saved text, which passes
                    // the check; the cursor then moves to its end.
                    fragment.inputView.setText(fragment.reportContent);
                    fragment.inputView.setSelection(fragment.reportContent.length());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
