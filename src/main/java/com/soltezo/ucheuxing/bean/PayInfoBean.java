package com.soltezo.ucheuxing.bean;

import java.util.Arrays;
import java.util.List;

/**
 * 支付信息 (Order.payinfo, 扫码支付), 由 PayFrament 显示
 */
public class PayInfoBean {

    private int[] payType; // 可用的支付方式: 1 现金, 2 支付宝, 3 微信, 4 百度钱包
    private String oid;
    private PlInfoBean plInfo; // 停车场信息
    private CsInfoBean csInfo; // 用时信息
    private List<UsInfoBean> usInfo; // 收费员
    private String defaultUid; // 默认选中的收费员id

    public int[] getPayType() {
        return payType;
    }

    public void setPayType(int[] payType) {
        this.payType = payType;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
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

    public List<UsInfoBean> getUsInfo() {
        return usInfo;
    }

    public void setUsInfo(List<UsInfoBean> usInfo) {
        this.usInfo = usInfo;
    }

    public String getDefaultUid() {
        return defaultUid;
    }

    public void setDefaultUid(String defaultUid) {
        this.defaultUid = defaultUid;
    }

    @Override
    public String toString() {
        return "PayInfoBean{" +
                "payType=" + Arrays.toString(payType) +
                ", oid='" + oid + '\'' +
                ", plInfo=" + plInfo +
                ", csInfo=" + csInfo +
                ", usInfo=" + usInfo +
                ", defaultUid='" + defaultUid + '\'' +
                '}';
    }
}
