/*
 * Holds two nested info beans, PlInfoBean and MmInfoBean, behind plain getters and setters;
 * toString prints both by relying on each bean's own toString.
 */
package com.soltezo.ucheuxing.bean;

public class ScanCodeStopBean {

    private PlInfoBean plInfo;
    private MmInfoBean mmInfo;

    public PlInfoBean getPlInfo() {
        return plInfo;
    }

    public void setPlInfo(PlInfoBean plInfo) {
        this.plInfo = plInfo;
    }

    public MmInfoBean getMmInfo() {
        return mmInfo;
    }

    public void setMmInfo(MmInfoBean mmInfo) {
        this.mmInfo = mmInfo;
    }

    @Override
    public String toString() {
        return "ScanCodeStopBean{" +
                "plInfo=" + plInfo +
                ", mmInfo=" + mmInfo +
                '}';
    }
}
