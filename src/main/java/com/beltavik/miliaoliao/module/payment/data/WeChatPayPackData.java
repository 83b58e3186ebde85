/*
 * Plain holder for the pay request fields. Every field, the timestamp included, is a String, so
 * values are kept exactly as the server sent them, with no number parsing or reformatting here.
 * Each setter stores its argument unchanged.
 */
package com.beltavik.miliaoliao.module.payment.data;

/**
 * The signed WeChat pay request the server returns for an order.
 */
public class WeChatPayPackData {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * A String rather than a number, so its text is never altered by a conversion.
     */
    private String timestamp;
    /**
     * Held under this name; the setter does not rename or transform it.
     */
    private String extension;
    /**
     * Stored as received; nothing in this class computes or checks it.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
