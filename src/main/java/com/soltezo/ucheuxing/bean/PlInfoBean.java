/*
 * Holds a parking lot's id, name and address as strings, read through getters; there are no
 * setters.
 */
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

    public String getPlname() {
        return plname;
    }

    public String getAddress() {
        return address;
    }
}
