/*
 * Serializable holder for three integer status values and an explanatory string, read and written
 * only through plain getters and setters, with no checks and with defaults of zero and null.
 */
package com.beltavik.miliaoliao.module.setting.security.data;

import java.io.Serializable;

public class SecurityData implements Serializable {

    private int privacyStatus;//隐私安全
    private int talentStatus;//天赋发现
    private int passwordStatus;//手机密码锁
    /**
     * Free-text explanation; stays null until setExplain is called.
     */
    private String explain;

    public int getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public int getTalentStatus() {
        return talentStatus;
    }

    public void setTalentStatus(int talentStatus) {
        this.talentStatus = talentStatus;
    }

    public int getPasswordStatus() {
        return passwordStatus;
    }

    public void setPasswordStatus(int passwordStatus) {
        this.passwordStatus = passwordStatus;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
