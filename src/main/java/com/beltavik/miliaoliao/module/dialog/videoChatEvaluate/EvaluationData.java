package com.beltavik.miliaoliao.module.dialog.videoChatEvaluate;

import java.util.List;

/**
 * After a video call, the labels the user may give the anchor and how many may be picked.
 */
public class EvaluationData {
    private List<EvaluationItemData> evaluationList;
    private int selectNum;
    private String showInfo;

    public List<EvaluationItemData> getEvaluationList() {
        return evaluationList;
    }

    public void setEvaluationList(List<EvaluationItemData> evaluationList) {
        this.evaluationList = evaluationList;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public String getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }
}
