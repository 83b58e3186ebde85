/*
 * Receives the pictures confirmed in the album picker and sends each one through the fragment's
 * message manager. It reaches the fragment through the ChatInputMenuListener that created it.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.text.TextUtils;

import com.beltavik.miliaoliao.module.dialog.PicChoiceDialog;
import com.beltavik.miliaoliao.widget.picchoiceview.PicChoiceData;

import java.util.ArrayList;
import java.util.List;

class PicChoiceResultListener implements PicChoiceDialog.PicChoiceCallback {

    final ChatInputMenuListener outer;

    PicChoiceResultListener(ChatInputMenuListener outer){
        this.outer = outer;
    }

    @Override
    public void onChoiceConfirmed(List<PicChoiceData> results) {

        List<String> list = new ArrayList<String>();
        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                PicChoiceData select = results.get(i);
                // Null entries and entries without an original path are skipped. Each valid
                // picture becomes one message, sent with its original path and its other path.
                if (select != null && !TextUtils.isEmpty(select.getOriginalPath())) {

                    list.add(select.getOriginalPath());

                    if (null != outer.fragment.messageManager) {
                        outer.fragment.messageManager.sendCustomMessage(select.getOriginalPath(), select.getPath());
                    }
                }
            }
        }
    }
}
