/*
 * A plain holder for one row of the city table. RegionData keeps a list of these, and each field
 * stays null or zero until its setter runs.
 */
package com.beltavik.miliaoliao.publicmodule.fileSetting.region;

/**
 * One city: area code, name, initial letter and spelling.
 */
public class RegionCityData {
    /**
     * The numeric code; the readable name is kept separately in areaName.
     */
    private int area;
    private String areaName;
    private String initial;
    private String spell;

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}
