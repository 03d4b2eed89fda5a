/*
 * Carries one page of the user's orders: a page number plus the order list. Each order is
 * read-only except for a client-side type, which picks the action button it carries when passed
 * along. The time fields stay strings, so any date formatting must parse them first.
 */
package com.soltezo.ucheuxing.bean;

import java.util.List;

/**
 * 订单列表的一页 (Order.client)
 */
public class ClientOrderBean {

    /**
     * Page index exactly as filled; nothing here checks its bounds.
     */
    private int pagenum;
    private List<Order> orders;

    public int getPagenum() {
        return pagenum;
    }

    public List<Order> getOrders() {
        return orders;
    }

    /**
     * 一条订单; bdate/entertime/leavetime 为unix秒
     */
    public static class Order {

        private String oid;
        private String plid;
        /**
         * Status, otype and paytype are raw integer codes with no meanings defined in this class;
         * an unfilled int reads as 0.
         */
        private int status;
        private int otype;
        private int paytype;
        private String plateno;
        private String plname;
        private String bookTime;
        private String bdate;
        /**
         * The amount is a string, so any arithmetic on it needs parsing first.
         */
        private String amount;
        private String entertime;
        private String leavetime;

        public String getOid() {
            return oid;
        }

        public String getPlid() {
            return plid;
        }

        public int getStatus() {
            return status;
        }

        public int getOtype() {
            return otype;
        }

        public int getPaytype() {
            return paytype;
        }

        public String getPlateno() {
            return plateno;
        }

        public String getPlname() {
            return plname;
        }

        public String getBookTime() {
            return bookTime;
        }

        public String getBdate() {
            return bdate;
        }

        public String getAmount() {
            return amount;
        }

        public String getEntertime() {
            return entertime;
        }

        public String getLeavetime() {
            return leavetime;
        }

        /**
         * 客户端使用, 不来自服务器: 1 cancle_btn, 2 enterance_btn, 3 gothere_btn (通过EventBus传递)
         */
        private transient int type;

        public int getType() {
            return type;
        }

        /**
         * The only setter here, because type is the only field the client writes. Nothing checks
         * the range, so a value outside 1 to 3 is stored as given.
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
