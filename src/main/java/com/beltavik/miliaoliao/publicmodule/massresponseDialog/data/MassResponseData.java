package com.beltavik.miliaoliao.publicmodule.massresponseDialog.data;

import java.util.List;

/**
 * Options of the mass red packet: the user's diamonds, and the people counts and diamonds per
 * person offered.
 */
public class MassResponseData {
    private int diamond;
    private List<Integer> peoples;
    private List<Integer> diamonds;

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public List<Integer> getPeoples() {
        return peoples;
    }

    public void setPeoples(List<Integer> peoples) {
        this.peoples = peoples;
    }

    public List<Integer> getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(List<Integer> diamonds) {
        this.diamonds = diamonds;
    }
}
