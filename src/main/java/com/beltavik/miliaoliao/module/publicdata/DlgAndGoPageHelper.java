/*
 * Carries out a server-described prompt: it reports an action code, opens an app page by tag, then
 * shows the hint as a toast when there are no buttons or as a dialog built from the first one or
 * two buttons. Only one dialog is held, in a static field; a new one closes the old. The button
 * listeners call back in here to run a button's action and page, notify the caller and release the
 * dialog.
 */
package com.beltavik.miliaoliao.module.publicdata;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import java.util.List;

import tools.utils.ToastUtils;

public class DlgAndGoPageHelper {

    public interface DlgAndGoPageCallback {
        /**
         * 显示对话框的各种行为
         *
         * @param action 大于0的动作值，由外部选择性响应
         */
        void onAction(int action);

        void onDismiss();
    }

    //全局只持有一个alertDialog
    private static AlertDlg alertDialog = null;

    public static void showDlgAndGoPage(Context context, DlgAndGoPage dlgAndGoPage) {
        showDlgAndGoPageWithCallback(context, dlgAndGoPage, null);
    }

    public static void showDlgAndGoPageWithCallback(Context context, DlgAndGoPage dlgAndGoPage, DlgAndGoPageCallback callback) {

        if (context == null || dlgAndGoPage == null) {
            return;
        }
        //通知外部处理动作
        if (dlgAndGoPage.getAction() > 0 && callback != null) {
            callback.onAction(dlgAndGoPage.getAction());
        }

        //显示android界面
        if (!TextUtils.isEmpty(dlgAndGoPage.getAndroidPageTag())) {
            // Reads the page manager through AppState.activity, which must be non-null here.
            FragmentRouter.navigate(context, AppState.activity.pageManager, dlgAndGoPage.getAndroidPageTag(), dlgAndGoPage.getAndroidPageParam());
        }

        String hintInfo = dlgAndGoPage.getHintInfo();
        if (!TextUtils.isEmpty(hintInfo)) {
            List<BtnData> btnDataList = dlgAndGoPage.getBtnDataList();
            if (btnDataList == null || btnDataList.size() <= 0) {
                //显示toast
                ToastUtils.showToast(context, hintInfo);
            } else {
                //显示对话框
                showConfirmDialog(context, dlgAndGoPage, callback);
            }
        }
    }

    public static void dismissDialog() {
        // Does nothing when no dialog is held; clearing the field means a later releaseDialog from
        // the closed dialog's listener finds no match.
        if (alertDialog != null) {
            AlertDlg.dismissSafely(alertDialog);
            alertDialog = null;
        }
    }

    /**
     * Drops the shared dialog once it is dismissed, unless a newer dialog has replaced it.
     */
    static void releaseDialog(AlertDlg.AlertDlgCallback listener) {
        if (alertDialog != null && alertDialog.getCallback() == listener) {
            alertDialog = null;
        }
    }

    public static void notifyDismissed(DlgAndGoPageCallback callback) {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    private static void showConfirmDialog(Context context, DlgAndGoPage data, DlgAndGoPageCallback callback) {
        // Closes any earlier dialog first, even when the data then turns out to be unusable.
        dismissDialog();
        if (data == null || context == null) {
            return;
        }

        List<BtnData> btnDataList = data.getBtnDataList();
        String hintInfo = data.getHintInfo();
        if (TextUtils.isEmpty(hintInfo) || btnDataList == null || btnDataList.size() <= 0) {
            return;
        }

        String okBtnName = null;
        String cancelBtnName = null;
        // Only the first two buttons are used, and a null entry leaves its name empty; for
        // example, a null first button gives no OK name, so no dialog is shown.
        for (int i = 0; i < btnDataList.size(); i++) {
            BtnData btnData = btnDataList.get(i);
            if (btnData != null) {
                if (i == 0) {
                    //取第一个
                    okBtnName = btnData.getBtnName();
                } else if (i == 1) {
                    //第二个作为取消按钮
                    cancelBtnName = btnData.getBtnName();
                }
            }
        }

        //显示对话框
        if (!TextUtils.isEmpty(okBtnName)) {
            // One name gives a single-button dialog whose callback acts only on id 1; two names
            // give a dialog whose callback uses the clicked id directly as the button index.
            if (TextUtils.isEmpty(cancelBtnName)) {
                // The cast requires the context to be an Activity.
                alertDialog = AlertDlg.newInstance((Activity) context, hintInfo,
                        null, null, okBtnName, new DlgAndGoPageFirstButtonListener(callback, context, data));
            } else {
                alertDialog = AlertDlg.newInstance((Activity) context, hintInfo,
                        null, okBtnName, cancelBtnName, new DlgAndGoPageSecondButtonListener(callback, context, data));
            }
        }
    }

    /**
     * Reports the button's action if it is above 0, then opens its page; an index past the end of
     * the list throws, and the exception is caught and printed, so a stray id does nothing.
     */
    static void goToButtonPage(int index, Context context, DlgAndGoPage data, DlgAndGoPageCallback callback) {
        if (data == null) {
            return;
        }
        List<BtnData> btnDataList = data.getBtnDataList();
        if (btnDataList == null || btnDataList.size() <= 0) {
            return;
        }

        try {
            BtnData btnData = btnDataList.get(index);
            if (btnData != null) {
                //先处理对话框的事件
                if (btnData.getAction() > 0 && callback != null) {
                    callback.onAction(btnData.getAction());
                }

                //再处理跳转界面
                if (!TextUtils.isEmpty(btnData.getAndroidPageTag())) {
                    FragmentRouter.navigate(context, AppState.activity.pageManager, btnData.getAndroidPageTag(), btnData.getAndroidPageParam());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
