/*
 * Holds one blacklisted user's profile as plain fields with paired accessors. Nothing is checked,
 * so each value is kept exactly as set.
 */
package com.beltavik.miliaoliao.module.blacklist.data;

/**
 * One user on the own blacklist.
 */
public class BlacklistData {
    private long userid;
    private String photo;
    private String nickname;
    private String signature;
    /**
     * Sex and age are plain ints with no range check, so a negative value or an unset 0 is stored
     * as it is.
     */
    private int sex;
    private int age;
    /**
     * An entry that is never set reads as not a talent VIP, since a boolean field starts false.
     */
    private boolean talentVip;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isTalentVip() {
        return talentVip;
    }

    public void setTalentVip(boolean talentVip) {
        this.talentVip = talentVip;
    }
}
