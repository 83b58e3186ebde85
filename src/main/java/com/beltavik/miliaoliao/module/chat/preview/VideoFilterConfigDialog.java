package com.beltavik.miliaoliao.module.chat.preview;

import android.app.Dialog;

public class VideoFilterConfigDialog extends Dialog {
    /**
     * Protected, so only subclasses or this package can create it.
     */
    protected VideoFilterConfigDialog(){
        super(null);
    }


}
