/*
 * Keeps the assistant list between requests: the accumulated data, the stamp sent with the next
 * load-more, the server's nextPage flag and the list view's saved state. FreeAnAssistantUICtrl
 * fills it from replies. clear and release reset all four fields.
 */
package com.beltavik.miliaoliao.module.anchorpage.freeanchor.data;

import android.os.Parcelable;

import frame.dataFrame.BaseDataModel;

public class FreeAnAssistantStore extends BaseDataModel {

    private FreeAnAssistantData data;

    private String stamp;

    private boolean nextPage;

    /**
     * Public so the controller can read and write it directly; bindList restores it only when the
     * page is shown.
     */
    public Parcelable listState;

    public FreeAnAssistantData getData() {
        return data;
    }

    public void setData(FreeAnAssistantData data) {
        this.data = data;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    /**
     * Adds the new page's users and takes that page's completeStatue. setData must have stored
     * data first; if its user list is absent, the new page replaces it.
     */
    public void appendData(FreeAnAssistantData assistantData){
        if (assistantData!=null){

            if (data.getUserInfo() == null) {
                data = assistantData;
                return;
            }
            if (assistantData.getUserInfo() != null) {
                // Adds into the list object already stored rather than replacing it, so the stored
                // data keeps the same list instance.
                data.getUserInfo().addAll(assistantData.getUserInfo());
            }
            // The status string always comes from the newest page, even when that page has no
            // users.
            data.setCompleteStatue(assistantData.getCompleteStatue());
        }

    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }
    @Override
    public void release() {
        // Release does the same reset as clear.
        clear();
    }

    @Override
    public void init() {

    }
    /**
     * Resets every field; because init does nothing, the store then stays empty until setData is
     * called again.
     */
    public void clear(){
        if (data != null){
            data = null;
        }
        stamp = null;
        listState=null;
        nextPage =false;

    }
}
