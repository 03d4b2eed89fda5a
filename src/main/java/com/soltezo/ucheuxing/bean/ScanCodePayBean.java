/*
 * Holds the result of a scanned payment code as four parts: a list of usInfo entries, plInfo,
 * csInfo with the time and money data, and cpInfo. Each part has only a getter and setter here.
 */
package com.soltezo.ucheuxing.bean;

import java.util.List;

/**
 * 解析用户扫描支付 後 二维码信息
 */
public class ScanCodePayBean {

    /**
     * A list, unlike the other three single-object parts; it is null until set.
     */
    private List<UsInfoBean> usInfo;
    /**
     * Null until setPlInfo runs.
     */
    private PlInfoBean plInfo;
    private CsInfoBean csInfo; // 用时信息
    /**
     * Null until setCpInfo runs; toString then prints cpInfo=null.
     */
    private CpInfoBean cpInfo;

    public List<UsInfoBean> getUsInfo() {
        return usInfo;
    }

    public void setUsInfo(List<UsInfoBean> usInfo) {
        this.usInfo = usInfo;
    }

    public PlInfoBean getPlInfo() {
        return plInfo;
    }

    public void setPlInfo(PlInfoBean plInfo) {
        this.plInfo = plInfo;
    }

    public CsInfoBean getCsInfo() {
        return csInfo;
    }

    public void setCsInfo(CsInfoBean csInfo) {
        this.csInfo = csInfo;
    }

    public CpInfoBean getCpInfo() {
        return cpInfo;
    }

    public void setCpInfo(CpInfoBean cpInfo) {
        this.cpInfo = cpInfo;
    }

    @Override
    public String toString() {
        // Prints under the name ScancodePayBean; csInfo shows only its money and total, through
        // CsInfoBean.toString.
        return "ScancodePayBean{" +
                "usInfo=" + usInfo +
                ", plInfo=" + plInfo +
                ", csInfo=" + csInfo +
                ", cpInfo=" + cpInfo +
                '}';
    }



}
