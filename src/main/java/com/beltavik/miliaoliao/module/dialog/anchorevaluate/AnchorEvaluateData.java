/*
 * A holder with no logic for the anchor's after-call evaluation. otherUserId and serialNum are
 * carried unchanged beside the income and tip texts, and optionList gives the choices offered.
 */
package com.beltavik.miliaoliao.module.dialog.anchorevaluate;

import java.util.List;

/**
 * After a call, the anchor's evaluation of the user: income text, tips and the options offered.
 */
public class AnchorEvaluateData {
    /**
     * Both ids are longs, so values beyond int range fit, and they are 0 when the reply omits
     * them.
     */
    private long otherUserId;
    private long serialNum;
    private String income;
    private String tips;
    /**
     * Options keep the order the server lists them in, and each one carries the type to send when
     * it is ticked.
     */
    private List<AnchorEvaluateItem> optionList;

    public long getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(long otherUserId) {
        this.otherUserId = otherUserId;
    }

    public long getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(long serialNum) {
        this.serialNum = serialNum;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<AnchorEvaluateItem> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<AnchorEvaluateItem> optionList) {
        this.optionList = optionList;
    }
}
