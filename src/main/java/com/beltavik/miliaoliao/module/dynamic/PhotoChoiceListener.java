/*
 * Receives the path of a photo taken with the camera and adds it to the fragment's picture list.
 * An empty or null path is ignored.
 */
package com.beltavik.miliaoliao.module.dynamic;

import android.text.TextUtils;

import java.util.Arrays;

import tools.utils.Logger;
import tools.utils.PhotoPicker;

class PhotoChoiceListener implements PhotoPicker.PathCallback{

        final DynamicPublishFragment fragment;

        PhotoChoiceListener(DynamicPublishFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPathSelected(String path) {
            Logger.logTagged("DynamicPublishFragment", path);
            if (!TextUtils.isEmpty(path)) {
                // appendDatas adds the photo after the existing selections rather than replacing
                // them.
                fragment.picVideoAddView.appendDatas(Arrays.asList(new String[]{path}));
            }
        }
    }
