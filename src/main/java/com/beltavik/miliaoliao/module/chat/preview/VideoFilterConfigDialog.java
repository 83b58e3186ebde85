/*
 * Dialog subclass whose only member is a protected constructor taking a Context.
 */
package com.beltavik.miliaoliao.module.chat.preview;

import android.app.Dialog;
import android.content.Context;

public class VideoFilterConfigDialog extends Dialog {
    protected VideoFilterConfigDialog(Context context){
        super(context);
    }


}
