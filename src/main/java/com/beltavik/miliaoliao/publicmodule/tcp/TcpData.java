package com.beltavik.miliaoliao.publicmodule.tcp;

/**
 * One message of the server's TCP channel (a custom notification): type and sub type route it,
 * data is its payload (text or number).
 */
public class TcpData {
    private int type;
    private int subType;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
