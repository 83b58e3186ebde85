/*
 * Serializable holder for the personal section of a homepage: another user's profile, text lists,
 * impression and evaluation entries, two evaluation counters and a list of image strings. Every
 * list stays null until its setter runs, and addUserEvaluationList then extends the evaluation
 * list in place with later batches.
 */
package com.beltavik.miliaoliao.module.homepage.data;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

import java.io.Serializable;
import java.util.List;

public class HomepagePersonalData implements Serializable {
    private OtherUserData userInfo;
    private List<String> personalData;
    private List<HomepageTextData> selfReportedDesc;
    private List<HomepageTextData> userImpression;
    private List<UserEvaluationData> userEvaluationList;
    /**
     * Stored independently of userEvaluationList; nothing here keeps this count in step with the
     * list size.
     */
    private int evaluateCount;
    private int noEvaluateCount;
    private List<String> individuationImgList;

    public OtherUserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(OtherUserData userInfo) {
        this.userInfo = userInfo;
    }

    public List<String> getPersonalData() {
        return personalData;
    }

    public void setPersonalData(List<String> personalData) {
        this.personalData = personalData;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public int getNoEvaluateCount() {
        return noEvaluateCount;
    }

    public void setNoEvaluateCount(int noEvaluateCount) {
        this.noEvaluateCount = noEvaluateCount;
    }

    public List<HomepageTextData> getSelfReportedDesc() {
        return selfReportedDesc;
    }

    public void setSelfReportedDesc(List<HomepageTextData> selfReportedDesc) {
        this.selfReportedDesc = selfReportedDesc;
    }

    public List<HomepageTextData> getUserImpression() {
        return userImpression;
    }

    public void setUserImpression(List<HomepageTextData> userImpression) {
        this.userImpression = userImpression;
    }

    public List<UserEvaluationData> getUserEvaluationList() {
        return userEvaluationList;
    }

    public void setUserEvaluationList(List<UserEvaluationData> userEvaluationList) {
        this.userEvaluationList = userEvaluationList;
    }

    /**
     * Appends a further batch to the stored evaluation list and skips null or empty input, so
     * setUserEvaluationList must first have stored a list that supports addAll. The parameter has
     * the same name as the field, which is why the append goes through this.
     */
    public void addUserEvaluationList(List<UserEvaluationData> userEvaluationList) {
        if (userEvaluationList != null && userEvaluationList.size() > 0) {
            this.userEvaluationList.addAll(userEvaluationList);
        }
    }

    public List<String> getIndividuationImgList() {
        return individuationImgList;
    }

    public void setIndividuationImgList(List<String> individuationImgList) {
        this.individuationImgList = individuationImgList;
    }
}
