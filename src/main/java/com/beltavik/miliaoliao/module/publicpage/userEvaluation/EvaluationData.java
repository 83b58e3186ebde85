package com.beltavik.miliaoliao.module.publicpage.userEvaluation;

/**
 * One evaluation label of a user: its text and colour.
 */
public class EvaluationData {
    private String desc;
    private String color;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
