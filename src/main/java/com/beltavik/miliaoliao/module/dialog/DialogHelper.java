package com.beltavik.miliaoliao.module.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Finishes the window of a custom dialog once its content is set: the window's own padding is
 * removed so the content view gets exactly the size the dialog gave it (most dialogs make it as
 * wide as the screen). Dialogs call it under the names below; all do the same.
 */
public class DialogHelper {

    public static void initDialog(Dialog dialog) {
        prepareWindow(dialog);
    }

    public static void setup(Dialog dialog) {
        prepareWindow(dialog);
    }

    public static void attach(Dialog dialog) {
        prepareWindow(dialog);
    }

    public static void register(Dialog dialog) {
        prepareWindow(dialog);
    }

    public static void setupWindow(Dialog dialog) {
        prepareWindow(dialog);
    }

    public static void setupDialog(Dialog dialog) {
        prepareWindow(dialog);
    }

    public static void applyStyle(Dialog dialog) {
        prepareWindow(dialog);
    }

    public static void onDialogCreated(Dialog dialog) {
        prepareWindow(dialog);
    }

    private static void prepareWindow(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        if (decor != null) {
            decor.setPadding(0, 0, 0, 0);
        }
    }
}
