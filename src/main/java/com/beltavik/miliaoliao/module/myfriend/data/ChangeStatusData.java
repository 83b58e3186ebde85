package com.beltavik.miliaoliao.module.myfriend.data;

/**
 * Reply to a follow change: the user (id) and the new relation status.
 */
public class ChangeStatusData {
    private long id;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
