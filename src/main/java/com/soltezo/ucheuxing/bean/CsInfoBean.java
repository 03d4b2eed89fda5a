/*
 * Holds the money, total and time strings for a parking charge, plus a nested TimeCondition with
 * entry and exit times held as millisecond Strings. It stores values only and does no arithmetic
 * on them.
 */
package com.soltezo.ucheuxing.bean;

/**
 * 用时信息
 */
public class CsInfoBean {

    /**
     * Kept as a String, so any sum or comparison must parse it first.
     */
    private String money;
    private String total; // 总时间
    private String time; // parking duration text shown by PayFrament, e.g. "1小时20分"


    public TimeCondition getTime_condition() {
        return time_condition;
    }

    public void setTime_condition(TimeCondition time_condition) {
        this.time_condition = time_condition;
    }

    /**
     * Declared below its accessors; the order of fields does not matter in Java. It is null until
     * setTime_condition is called.
     */
    private TimeCondition time_condition;


    /**
     * The entry and exit times are millisecond values in String form; use Long.parseLong before
     * subtracting, as in out minus in giving the stay in milliseconds.
     */
    public class TimeCondition {
        private String in_time_milis;

        private String out_time_milis;

        public String getIn_time_milis() {
            return in_time_milis;
        }

        public void setIn_time_milis(String in_time_milis) {
            this.in_time_milis = in_time_milis;
        }

        public String getOut_time_milis() {
            return out_time_milis;
        }

        public void setOut_time_milis(String out_time_milis) {
            this.out_time_milis = out_time_milis;
        }
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTime() {
        return time;
    }

    /**
     * Prints only money and total, so time and time_condition do not appear in log output.
     */
    @Override
    public String toString() {
        return "CsInfoBean{" +
                "money='" + money + '\'' +
                ", total='" + total + '\'' +
                '}';
    }
}
