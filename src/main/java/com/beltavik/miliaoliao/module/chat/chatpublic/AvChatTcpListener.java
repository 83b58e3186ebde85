/*
 * Listens on the shared TCP channel for type-1 messages and turns each sub-type into a small task
 * posted to the UI thread. Each task calls the UI-facing listener given at creation, which in the
 * manager forwards to the call dialog or to call control. Payload types are checked and JSON
 * payloads parsed here, on the TCP side, so the tasks receive ready data. Payloads of the wrong
 * type or that parse to null are dropped. release clears the listener and unregisters, and the
 * tasks check for a cleared listener before acting.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

import android.text.TextUtils;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.chat.avchat.hintlist.AVHintListItemData;
import com.beltavik.miliaoliao.module.chat.chatpublic.avtcpdata.CheckPornData;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPageSkin;
import com.beltavik.miliaoliao.publicmodule.tcp.TcpData;
import com.beltavik.miliaoliao.publicmodule.tcp.TcpListener;
import com.beltavik.miliaoliao.publicmodule.tcp.TcpManager;

import tools.utils.JsonUtils;

public class AvChatTcpListener implements TcpListener {
    /**
     * Package-visible so the posted tasks can read it; null after release.
     */
    AvChatPublicView listener;

    public static AvChatTcpListener create(AvChatPublicView listener) {
        return new AvChatTcpListener(listener);
    }

    private AvChatTcpListener(AvChatPublicView listener) {
        this.listener = listener;
        // Registers for message type 1 as soon as it is built, which matches the type filter in
        // onTcpData.
        TcpManager.getInstance().addListener(this, 1);
    }

    public void release() {
        listener = null;
        TcpManager.getInstance().removeListener(this);
    }

    @Override
    public void onTcpData(TcpData tcpData) {
        if (tcpData == null) {
            return;
        }
        // Messages of other types, and any that arrive after release, are ignored.
        if (tcpData.getType() == 1 && listener != null) {
            try {
                switch (tcpData.getSubType()) {
                    // Call-data JSON; starts the call screen through showAvChatData.
                    case 1:
                        if (tcpData.getData() != null) {
                            if (tcpData.getData() instanceof String) {
                                AvChatPublicData avChatPublicData = JsonUtils
                                        .parseObject((String) tcpData.getData(),
                                                AvChatPublicData.class);
                                if (avChatPublicData != null) {
                                    UpdateDataTask updateDataTask = new UpdateDataTask(this, avChatPublicData);
                                    AppState.activity.runOnUiThread(updateDataTask);
                                }
                            }
                        }
                        break;
                    // No payload; calls onCallStarted, which cancels the 30-second countdown.
                    case 2:
                        EndCallTask endCallTask = new EndCallTask(this);
                        AppState.activity.runOnUiThread(endCallTask);
                        break;
                    // Text that is toasted when non-empty, after which the call is ended.
                    case 3:
                        if (tcpData.getData() != null) {
                            if (tcpData.getData() instanceof String) {
                                StringEventTask stringEventTask = new StringEventTask(this, tcpData);
                                AppState.activity.runOnUiThread(stringEventTask);
                            }
                        }
                        break;
                    // Text that becomes the nickname shown in the call dialog.
                    case 4:
                        if (tcpData.getData() != null) {
                            if (tcpData.getData() instanceof String) {
                                ShowMessageTask showMessageTask = new ShowMessageTask(this, tcpData);
                                AppState.activity.runOnUiThread(showMessageTask);
                            }
                        }
                        break;
                    // Integer flag; 0 sets busy to true, and any other value sets it to false.
                    case 5:
                        if (tcpData.getData() != null) {
                            if (tcpData.getData() instanceof Integer) {
                                DialogVisibilityTask dialogVisibilityTask = new DialogVisibilityTask(this, tcpData);
                                AppState.activity.runOnUiThread(dialogVisibilityTask);
                            }
                        }
                        break;
                    // No payload; calls onCallEnded, which the manager maps to the dialog's
                    // notifyAnswered.
                    case 6:
                        CloseDialogTask closeDialogTask = new CloseDialogTask(this);
                        AppState.activity.runOnUiThread(closeDialogTask);
                        break;
                    // Dialog-and-go JSON; dropped when the inner page is missing.
                    case 7:
                        if (tcpData.getData() != null) {
                            if (tcpData.getData() instanceof String) {
                                DlgAndGoPageSkin dlgAndGoPageSkin = JsonUtils.parseObject((String) tcpData.getData(), DlgAndGoPageSkin.class);
                                if (dlgAndGoPageSkin != null && dlgAndGoPageSkin.getDlgAndGoPage() != null) {
                                    ShowDialogTask showDialogTask = new ShowDialogTask(this, dlgAndGoPageSkin);
                                    AppState.activity.runOnUiThread(showDialogTask);
                                }
                            }
                        }
                        break;
                    // Hint-item JSON; dropped when its text is empty.
                    case 8:
                        if (tcpData.getData() != null) {
                            if (tcpData.getData() instanceof String) {
                                AVHintListItemData hintData = JsonUtils.parseObject((String) tcpData.getData(), AVHintListItemData.class);
                                if (hintData != null && !TextUtils.isEmpty(hintData.getText())) {
                                    ShowHintTask showHintTask = new ShowHintTask(this, hintData);
                                    AppState.activity.runOnUiThread(showHintTask);
                                }
                            }
                        }
                        break;
                    // Check-result JSON; its hit text is toasted when present, and it is also
                    // passed on as an error hint when the action is 1.
                    case 9:
                        if (tcpData.getData() != null) {
                            if (tcpData.getData() instanceof String) {
                                CheckPornData checkPornData = JsonUtils.parseObject((String) tcpData.getData(), CheckPornData.class);
                                if (checkPornData != null) {
                                    CheckPornTask checkPornTask = new CheckPornTask(this, checkPornData);
                                    AppState.activity.runOnUiThread(checkPornTask);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
