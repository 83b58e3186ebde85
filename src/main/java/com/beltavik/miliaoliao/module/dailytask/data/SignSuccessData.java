/*
 * A holder with no logic for the sign-in reply. Its signDays, point and signTip fields have the
 * same names and types as those in DailyTaskData, and content adds the text of the success dialog.
 */
package com.beltavik.miliaoliao.module.dailytask.data;

/**
 * Reply to a daily sign-in: the new points and sign-in days, and the text of the success dialog.
 */
public class SignSuccessData {
    private int signDays;
    /**
     * Points arrive as strings, as in DailyTaskData, and are not parsed here.
     */
    private String totalIntegral;
    private String currentIntegral;
    private String signTip;
    private String content;

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(String totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public String getCurrentIntegral() {
        return currentIntegral;
    }

    public void setCurrentIntegral(String currentIntegral) {
        this.currentIntegral = currentIntegral;
    }

    public String getSignTip() {
        return signTip;
    }

    public void setSignTip(String signTip) {
        this.signTip = signTip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
