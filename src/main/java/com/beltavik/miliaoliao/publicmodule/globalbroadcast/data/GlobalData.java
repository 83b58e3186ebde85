/*
 * A plain holder for one popup. Both photo and img hold picture strings: photo for the user's
 * picture and img for the gift's picture.
 */
package com.beltavik.miliaoliao.publicmodule.globalbroadcast.data;

/**
 * One global broadcast popup: kind (type 1 to 3), the user, the text and the gift picture.
 */
public class GlobalData {
    /**
     * Only 1 to 3 is described; nothing here rejects other values.
     */
    private int type;
    private String photo;
    private String nickName;
    private String content;
    private String img;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
