/*
 * Holds one fetched order, wrapped in an outer object. The inner Order stores amount, status,
 * order type, times, ids and lot name as given, with one getter and setter per field. The status
 * and otype codes are defined only in the field comments, not by constants, so callers compare raw
 * ints.
 */
package com.soltezo.ucheuxing.bean;

public class GetOrderBean {

    /**
     * Null until setOrder is called; callers reading nested fields must check it first.
     */
    private Order order;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its GetOrderBean.
     */
    public class Order {
        /**
         * paytype : 下单支付
         * amount : 60
         * status : 1
         * betime :
         * bltime :
         * leavetime :
         * otype : 1
         * entertime :
         * uid :
         * plateno :
         * oid :
         * plid :
         * opno :
         * cid : 3
         * plname :
         * puid :
         */

        private String paytype; // 交易类型
        /**
         * A String amount, "60" in the sample; parse it before doing any maths.
         */
        private String amount; // 订单金额
        /**
         * Defaults to 0 when absent, which matches the first code in the list, so a missing status
         * reads as 0.
         */
        private int status;  // 状态 0 未到达 1 已到达 2 已预约 3 交易完成
        private String betime;  // 预约时间
        private String bltime; // 入场时间
        /**
         * Has no comment of its own; like the other times, it is a String with no format enforced
         * here.
         */
        private String leavetime;
        /**
         * Defaults to 0 when absent, which is outside the listed codes 1 to 4.
         */
        private int otype;      // 订单类型 1.预约，2.长时，3.预约补单， 4.常时补单
        private String entertime;
        private String uid;     // 用户 id
        private String plateno;
        private String oid; // 订单 id
        private String plid; // 停车场 id
        private String opno; // 订单 流水号
        /**
         * Kept as a String, "3" in the sample.
         */
        private String cid; // 收费标准
        private String plname; // 停车场名称
        private String puid; // 获取员工

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Returns the raw code; for example 3 means the deal is finished, per the field comment.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBetime() {
            return betime;
        }

        public void setBetime(String betime) {
            this.betime = betime;
        }

        public String getBltime() {
            return bltime;
        }

        public void setBltime(String bltime) {
            this.bltime = bltime;
        }

        /**
         * Returns the raw code; for example 2 is the 长时 order type.
         */
        public int getOtype() {
            return otype;
        }

        public void setOtype(int otype) {
            this.otype = otype;
        }

        public String getLeavetime() {
            return leavetime;
        }

        public void setLeavetime(String leavetime) {
            this.leavetime = leavetime;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getEntertime() {
            return entertime;
        }

        public void setEntertime(String entertime) {
            this.entertime = entertime;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPlateno() {
            return plateno;
        }

        public void setPlateno(String plateno) {
            this.plateno = plateno;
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

        public String getOpno() {
            return opno;
        }

        public void setOpno(String opno) {
            this.opno = opno;
        }

        /**
         * Returns the String cid, not a parsed number.
         */
        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getPlname() {
            return plname;
        }

        public void setPlname(String plname) {
            this.plname = plname;
        }

        /**
         * Returns whatever String was stored; nothing here decodes it.
         */
        public String getPuid() {
            return puid;
        }

        public void setPuid(String puid) {
            this.puid = puid;
        }
    }
}
