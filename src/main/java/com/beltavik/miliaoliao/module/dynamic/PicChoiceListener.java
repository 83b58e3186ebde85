/*
 * A PicChoiceDialog callback that collects the paths of the chosen pictures and appends them to
 * the publish fragment's picture view. It keeps only the fragment and reads that view again on
 * each call, so it does nothing until the view exists.
 */
package com.beltavik.miliaoliao.module.dynamic;

import android.text.TextUtils;

import com.beltavik.miliaoliao.module.dialog.PicChoiceDialog;
import com.beltavik.miliaoliao.widget.picchoiceview.PicChoiceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the pictures chosen from the phone's gallery to the ones already picked for the post.
 */
class PicChoiceListener implements PicChoiceDialog.PicChoiceCallback {

    final DynamicPublishFragment fragment;

    PicChoiceListener(DynamicPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoiceConfirmed(List<PicChoiceData> selections) {
        // A null selection, or a fragment whose picture view is not built yet, is ignored, and
        // nothing is appended.
        if (selections == null || fragment.picVideoAddView == null) {
            return;
        }
        List<String> paths = new ArrayList<String>();
        for (PicChoiceData choice : selections) {
            // Null choices and empty paths are dropped. For example, three choices with one empty
            // path append two pictures.
            if (choice != null && !TextUtils.isEmpty(choice.getPath())) {
                paths.add(choice.getPath());
            }
        }
        // The append is skipped when no usable path remains.
        if (paths.size() > 0) {
            fragment.picVideoAddView.appendDatas(paths);
        }
    }
}
