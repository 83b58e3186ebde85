/*
 * Plain holder for one reservation reply. It is read only through its getters and setters, which
 * store values unchanged, so missing fields stay null or 0.
 */
package com.beltavik.miliaoliao.module.homepage.data;

/**
 * A call reservation with the homepage's owner: its status and the texts shown in the dialog.
 */
public class ReservationData {
    /**
     * Kept as a long with no meaning fixed in this class; callers compare it against their own
     * codes.
     */
    private long status;
    private String description;
    private String photo;
    private String nickName;

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
}
