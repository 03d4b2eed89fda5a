package com.soltezo.ucheuxing.bean;

/**
 * 停车场信息
 */
public class PlInfoBean {

    private String plid;
    private String plname;
    private String address;

    public String getPlid() {
        return plid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

    public String getPlname() {
        return plname;
    }

    public void setPlname(String plname) {
        this.plname = plname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
