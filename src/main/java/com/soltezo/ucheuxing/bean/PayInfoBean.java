/*
 * Extends the scan-to-pay data with an order id, the allowed payment types and a default collector
 * id. Only oid can be changed once the object is filled.
 */
package com.soltezo.ucheuxing.bean;

import java.util.Arrays;

/**
 * 支付信息 (Order.payinfo, 扫码支付), 由 PayFrament 显示: 扫码支付的信息, 加上订单号、可用的支付方式和默认收费员
 */
public class PayInfoBean extends ScanCodePayBean {

    private int[] payType; // 可用的支付方式: 1 现金, 2 支付宝, 3 微信, 4 百度钱包
    private String oid;
    private String defaultUid; // 默认选中的收费员id

    public int[] getPayType() {
        return payType;
    }

    public String getOid() {
        return oid;
    }

    /**
     * oid is settable, so a caller can attach the order id after the other fields have been
     * filled.
     */
    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getDefaultUid() {
        return defaultUid;
    }

    /**
     * Prints the array's contents through Arrays.toString rather than its identity, then appends
     * the parent's toString.
     */
    @Override
    public String toString() {
        return "PayInfoBean{" +
                "payType=" + Arrays.toString(payType) +
                ", oid='" + oid + '\'' +
                ", defaultUid='" + defaultUid + '\'' +
                ", " + super.toString() +
                '}';
    }
}
