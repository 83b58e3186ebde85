package com.beltavik.miliaoliao.publicmodule.massresponseDialog.data;

import java.util.List;

/**
 * One group of options of the mass red packet: its title and its labels.
 */
public class MassResponseUseData {
    private String name;
    private List<MassResponseItemData> datas;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MassResponseItemData> getDatas() {
        return datas;
    }

    public void setDatas(List<MassResponseItemData> datas) {
        this.datas = datas;
    }
}
