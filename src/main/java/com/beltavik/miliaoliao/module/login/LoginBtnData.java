/*
 * A serializable holder for two int values, touristShow and thirdShow, each read and written only
 * through its own getter and setter.
 */
package com.beltavik.miliaoliao.module.login;

import java.io.Serializable;

public class LoginBtnData implements Serializable {
    private int touristShow;
    private int thirdShow;

    public int getTouristShow() {
        return touristShow;
    }

    public void setTouristShow(int touristShow) {
        this.touristShow = touristShow;
    }

    public int getThirdShow() {
        return thirdShow;
    }

    public void setThirdShow(int thirdShow) {
        this.thirdShow = thirdShow;
    }
}
