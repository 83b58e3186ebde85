/*
 * A Serializable holder, so a gift can go through Java serialization, for instance as an Intent
 * extra. All fields are set through setters and start at zero or null.
 */
package com.beltavik.miliaoliao.publicmodule.gift;

import java.io.Serializable;

/**
 * One gift: id, name, price in diamonds, count held (backpack), and its picture (a bundled
 * resource id when picId > 0, else picUrl).
 */
public class GiftLocalData implements Serializable {
    /**
     * The id is a long here, while GiftUtils.getGiftIcon takes an int id.
     */
    private long id;
    private String name;
    /**
     * The price is a long, so large diamond prices do not overflow an int.
     */
    private long price;
    private int num;
    private int picId;
    private String picUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
