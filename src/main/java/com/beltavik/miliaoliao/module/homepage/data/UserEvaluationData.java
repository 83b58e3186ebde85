/*
 * Plain holder for one evaluation. It implements Serializable and its labels are HomepageTextData,
 * itself Serializable. The whole object therefore serialises as long as the list it holds does
 * too.
 */
package com.beltavik.miliaoliao.module.homepage.data;

import java.io.Serializable;
import java.util.List;

/**
 * One user's evaluation of an anchor: who, and the impression labels given.
 */
public class UserEvaluationData implements Serializable {
    private String photo;
    private String nickName;
    /**
     * Null until set; the order of labels is the order given.
     */
    private List<HomepageTextData> userImpression;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<HomepageTextData> getUserImpression() {
        return userImpression;
    }

    public void setUserImpression(List<HomepageTextData> userImpression) {
        this.userImpression = userImpression;
    }
}
