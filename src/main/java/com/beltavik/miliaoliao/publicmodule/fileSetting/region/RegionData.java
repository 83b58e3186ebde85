/*
 * Holds the table's version number beside the list of RegionCityData rows. The list is stored as
 * the reference passed in and is null until set.
 */
package com.beltavik.miliaoliao.publicmodule.fileSetting.region;

import java.util.List;

/**
 * The city table the server sends (zipped), with its version.
 */
public class RegionData {
    private int version;
    private List<RegionCityData> dataList;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<RegionCityData> getDataList() {
        return dataList;
    }

    public void setDataList(List<RegionCityData> dataList) {
        this.dataList = dataList;
    }
}
