package com.soltezo.ucheuxing.bean;

import java.util.List;

/**
 * 优惠券列表的一页 (Coupon.getCupn)
 */
public class CouponBean {

    private int pagenum;
    private List<CouponDetail> cpInfo;

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public List<CouponDetail> getCpInfo() {
        return cpInfo;
    }

    public void setCpInfo(List<CouponDetail> cpInfo) {
        this.cpInfo = cpInfo;
    }

    /**
     * 一张优惠券; validity 为unix秒
     */
    public static class CouponDetail {

        private String amount;
        private String validity;
        private int status;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * 客户端使用, 不来自服务器: 选券对话框中是否选中
         */
        private transient boolean show;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
