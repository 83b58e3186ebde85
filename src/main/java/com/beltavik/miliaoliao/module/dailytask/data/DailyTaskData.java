/*
 * A holder with getters and setters and no logic, filled from the daily task reply. The page reads
 * it field by field, and any list or text may be null when the reply lacks it, while the int
 * fields are then 0.
 */
package com.beltavik.miliaoliao.module.dailytask.data;

import com.beltavik.miliaoliao.module.home.main.data.GotoDataItem;

import java.util.List;

/**
 * The daily task page: banners, sign-in state and points, and the task list.
 */
public class DailyTaskData {
    /**
     * Each banner item carries its own jump target as a GotoDataItem, kept in reply order.
     */
    private List<GotoDataItem> banners;
    private int status;
    /**
     * Both point counts are kept as strings, so they are shown exactly as sent and nothing here
     * parses or adds them.
     */
    private String totalIntegral;
    private String currentIntegral;
    private List<String> integral;
    private int signDays;
    private String signTip;
    /**
     * Tasks come in reply order, and each one records on its own whether it is done.
     */
    private List<TaskItemData> taskData;

    public List<GotoDataItem> getBanners() {
        return banners;
    }

    public void setBanners(List<GotoDataItem> banners) {
        this.banners = banners;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public List<String> getIntegral() {
        return integral;
    }

    public void setIntegral(List<String> integral) {
        this.integral = integral;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public String getSignTip() {
        return signTip;
    }

    public void setSignTip(String signTip) {
        this.signTip = signTip;
    }

    public List<TaskItemData> getTaskData() {
        return taskData;
    }

    public void setTaskData(List<TaskItemData> taskData) {
        this.taskData = taskData;
    }
}
