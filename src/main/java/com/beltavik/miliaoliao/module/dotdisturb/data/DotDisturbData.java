package com.beltavik.miliaoliao.module.dotdisturb.data;

import java.util.List;

/**
 * One page of the do-not-disturb settings (disturb or stealth): whether the user may use it
 * (condition), its texts, its status and the users it lists.
 */
public class DotDisturbData {
    private int condition;
    private String content;
    private String desc;
    private int status;
    private List<DotDisturbItemData> data;

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DotDisturbItemData> getData() {
        return data;
    }

    public void setData(List<DotDisturbItemData> data) {
        this.data = data;
    }
}
