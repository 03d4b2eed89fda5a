/*
 * Serializable holder for five values: two ints, iscr and ut, and three strings, durl, msg and v.
 * The three-argument constructor sets only the strings and leaves iscr and ut at 0. toString
 * likewise prints only the strings, so two beans that differ only in iscr or ut print the same
 * text.
 */
package com.soltezo.ucheuxinglibs.bean;

import java.io.Serializable;

public class ConfigVersionBean implements Serializable {
    private int iscr;
    private int ut;

    public int getIscr() {
        return iscr;
    }

    public void setIscr(int iscr) {
        this.iscr = iscr;
    }

    public int getUt() {
        return ut;
    }

    public void setUt(int ut) {
        this.ut = ut;
    }

    private String durl;
    private String msg;
    private String v;

    public String getDurl() {
        return durl;
    }

    public void setDurl(String durl) {
        this.durl = durl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    /**
     * Leaves every field at its default, 0 for the ints and null for the strings, for callers that
     * fill the bean through setters.
     */
    public ConfigVersionBean() {
    }

    public ConfigVersionBean(String durl, String msg, String v) {
        this.durl = durl;
        this.msg = msg;
        this.v = v;
    }

    @Override
    public String toString() {
        return "ConfigVersionBean{" +
                "durl='" + durl + '\'' +
                ", msg='" + msg + '\'' +
                ", v='" + v + '\'' +
                '}';
    }
}
