/*
 * Holds one page of coupons. Each coupon has server fields read through getters, plus a show flag
 * that the selection dialog toggles with setShow.
 */
package com.soltezo.ucheuxing.bean;

import java.util.List;

/**
 * 优惠券列表的一页 (Coupon.getCupn)
 */
public class CouponBean {

    private int pagenum;
    /**
     * The list of coupons on this page; its entries are CouponDetail objects, not CpInfoBean.
     */
    private List<CouponDetail> cpInfo;

    public int getPagenum() {
        return pagenum;
    }

    public List<CouponDetail> getCpInfo() {
        return cpInfo;
    }

    /**
     * 一张优惠券; validity 为unix秒
     */
    public static class CouponDetail {

        private String amount;
        private String validity;
        /**
         * Raw integer status; an unfilled value reads as 0.
         */
        private int status;

        public String getAmount() {
            return amount;
        }

        public String getValidity() {
            return validity;
        }

        public int getStatus() {
            return status;
        }

        /**
         * 客户端使用, 不来自服务器: 选券对话框中是否选中
         */
        private transient boolean show;

        public boolean isShow() {
            return show;
        }

        /**
         * Each coupon keeps its own flag, so marking one here does not clear the others.
         */
        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
