/*
 * Runnable that FreeAnAssistantUICtrl posts to the UI thread; it passes the store's current data
 * to the fragment when one is set.
 */
package com.beltavik.miliaoliao.module.anchorpage.freeanchor;

class AssistantUpdateTask implements Runnable {

    final FreeAnAssistantUICtrl controller;

    AssistantUpdateTask(FreeAnAssistantUICtrl controller) {
        this.controller = controller;
    }

    @Override
    public void run() {

        if (controller.fragment != null) {
            controller.fragment.onDataLoaded(controller.assistantData.getData());
        }
    }
}
