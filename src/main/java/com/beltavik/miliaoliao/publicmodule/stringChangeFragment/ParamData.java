package com.beltavik.miliaoliao.publicmodule.stringChangeFragment;

/**
 * Parameters of a router page (FragmentRouter), sent as JSON: up to six string values, of which a
 * page may read some as numbers through getInt / getLong.
 */
public class ParamData {
    private String strValue1;
    private String strValue2;
    private String strValue3;
    private String strValue4;
    private String strValue5;
    private String strValue6;

    public String getStrValue1() {
        return strValue1;
    }

    public void setStrValue1(String strValue1) {
        this.strValue1 = strValue1;
    }

    public String getStrValue2() {
        return strValue2;
    }

    public void setStrValue2(String strValue2) {
        this.strValue2 = strValue2;
    }

    public String getStrValue3() {
        return strValue3;
    }

    public void setStrValue3(String strValue3) {
        this.strValue3 = strValue3;
    }

    public String getStrValue4() {
        return strValue4;
    }

    public void setStrValue4(String strValue4) {
        this.strValue4 = strValue4;
    }

    public String getStrValue5() {
        return strValue5;
    }

    public void setStrValue5(String strValue5) {
        this.strValue5 = strValue5;
    }

    public String getStrValue6() {
        return strValue6;
    }

    public void setStrValue6(String strValue6) {
        this.strValue6 = strValue6;
    }

    /**
     * Reads a decimal number given as text (one of the string values); -1 when the text is empty
     * or not a number.
     */
    public int getInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Reads a decimal number given as text (one of the string values); -1 when the text is empty
     * or not a number.
     */
    public long getLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
