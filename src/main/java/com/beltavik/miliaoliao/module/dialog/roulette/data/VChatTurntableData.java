/*
 * A holder with no logic that describes the roulette wheel drawn in a call.
 */
package com.beltavik.miliaoliao.module.dialog.roulette.data;

/**
 * The call roulette's wheel: picture, number of sectors and rule text.
 */
public class VChatTurntableData {
    /**
     * This is the number of sectors the wheel is split into, and a spin's index in VChatLuckyData
     * names one of them. It is 0 when the reply omits it.
     */
    private int total;
    /**
     * The wheel's picture is given as text and drawn as sent.
     */
    private String turntablePic;
    private String ruleText;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTurntablePic() {
        return turntablePic;
    }

    public void setTurntablePic(String turntablePic) {
        this.turntablePic = turntablePic;
    }

    public String getRuleText() {
        return ruleText;
    }

    public void setRuleText(String ruleText) {
        this.ruleText = ruleText;
    }
}
