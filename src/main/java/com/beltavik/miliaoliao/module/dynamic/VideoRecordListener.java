/*
 * Receives a finished video recording. It stores the video path on the fragment, has the
 * controller write a first-frame JPEG, and shows that thumbnail as the only item in the add view.
 */
package com.beltavik.miliaoliao.module.dynamic;

import com.beltavik.miliaoliao.module.dialog.VideoRecordDlg;

import java.util.Arrays;

import tools.utils.Logger;

class VideoRecordListener implements VideoRecordDlg.VideoRecordCallback{

    final DynamicPublishFragment fragment;

    VideoRecordListener(DynamicPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished(final String filePath) {
        try {
            fragment.videoPath = filePath;
            // A null result means the thumbnail failed, so the add view stays unchanged while
            // videoPath already holds the new recording.
            fragment.picPath = ((DynamicPublishController)fragment.uiModel).createVideoThumbnail(filePath);

            if(fragment.picPath != null) {
                // setDatas replaces any earlier item, which matches the one-video limit.
                fragment.picVideoAddView.setDatas(Arrays.asList(new String[]{fragment.picPath}));
                Logger.logTagged("DynamicPublishFragment", "videoPath&picpath : " + filePath + " " + fragment.picPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
