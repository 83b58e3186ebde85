/*
 * Serializable holder for one DlgAndGoPage, read and written through its getter and setter.
 */
package com.beltavik.miliaoliao.module.publicdata;

import java.io.Serializable;

public class DlgAndGoPageSkin implements Serializable {

    private DlgAndGoPage dlgAndGoPage;

    public DlgAndGoPage getDlgAndGoPage() {
        return dlgAndGoPage;
    }

    public void setDlgAndGoPage(DlgAndGoPage dlgAndGoPage) {
        this.dlgAndGoPage = dlgAndGoPage;
    }
}
