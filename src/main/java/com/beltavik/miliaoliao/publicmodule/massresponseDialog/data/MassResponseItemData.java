package com.beltavik.miliaoliao.publicmodule.massresponseDialog.data;

/**
 * One option label of the mass red packet (type 1 people, type 2 diamonds); check 1 = picked.
 */
public class MassResponseItemData {
    private String name;
    private int type;
    private int check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }
}
