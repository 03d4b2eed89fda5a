/*
 * Wraps one order record inside an outer object with a single order field. The order's fields are
 * stored as given, and each has a getter and setter. Both classes have a toString for logging. The
 * inner Order fields mirror the keys in the sample comment.
 */
package com.soltezo.ucheuxing.bean;

public class CheckOrderBean {

    /**
     * Null until setOrder is called; toString then prints order=null.
     */
    private Order order;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return "CheckOrderBean{" +
                "order=" + order +
                '}';
    }

    /**
     * Non-static inner class, so an instance needs an enclosing CheckOrderBean when created with
     * new.
     */
    public class Order {

        /**
         * bltime : string
         * betime : string
         * opno : string
         * oid : string
         * plid : string
         * entertime : string
         * otype : int
         * bdate : string
         * puid : string
         */

        private String bltime; // 预约时间
        /**
         * Kept as a String with no set format; nothing here checks it against bltime.
         */
        private String betime;
        private String opno;
        private String oid;
        private String plid;
        private String entertime;
        /**
         * The only numeric field; it is 0 when unset.
         */
        private int otype;
        private String bdate; // 预约时间
        private String puid; // 加密后

        @Override
        public String toString() {
            // Every value is wrapped in single quotes, including the int otype, so a value of 1
            // prints as otype='1'.
            return "Order{" +
                    "bltime='" + bltime + '\'' +
                    ", betime='" + betime + '\'' +
                    ", opno='" + opno + '\'' +
                    ", oid='" + oid + '\'' +
                    ", plid='" + plid + '\'' +
                    ", entertime='" + entertime + '\'' +
                    ", otype='" + otype + '\'' +
                    ", bdate='" + bdate + '\'' +
                    ", puid='" + puid + '\'' +
                    '}';
        }

        public String getBltime() {
            return bltime;
        }

        public void setBltime(String bltime) {
            this.bltime = bltime;
        }

        public String getBetime() {
            return betime;
        }

        public void setBetime(String betime) {
            this.betime = betime;
        }

        public String getOpno() {
            return opno;
        }

        public void setOpno(String opno) {
            this.opno = opno;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getPlid() {
            return plid;
        }

        public void setPlid(String plid) {
            this.plid = plid;
        }

        public String getEntertime() {
            return entertime;
        }

        public void setEntertime(String entertime) {
            this.entertime = entertime;
        }

        public int getOtype() {
            return otype;
        }

        public void setOtype(int otype) {
            this.otype = otype;
        }

        public String getBdate() {
            return bdate;
        }

        public void setBdate(String bdate) {
            this.bdate = bdate;
        }

        public String getPuid() {
            return puid;
        }

        public void setPuid(String puid) {
            this.puid = puid;
        }
    }
}
