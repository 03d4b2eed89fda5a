/*
 * Holds the wallet balance, the total page count and one page of income and spending entries. The
 * balance and the amounts stay strings.
 */
package com.soltezo.ucheuxing.bean;

import java.util.List;

/**
 * 钱包: 余额和收支明细的一页 (Wallet.getCsmInfo, Wallet.clientCsm)
 */
public class WalletBean {

    private String avail; // 余额
    /**
     * Total number of pages, so a pager can stop loading once its page index reaches this value.
     */
    private int totalpg; // 总页数
    private List<ConsumeDetail> csInfo;

    public String getAvail() {
        return avail;
    }

    public int getTotalpg() {
        return totalpg;
    }

    public List<ConsumeDetail> getCsInfo() {
        return csInfo;
    }

    /**
     * 一条收支明细; time 为unix秒, type 1 支出, 2 收入
     */
    public static class ConsumeDetail {

        private String time;
        private String plname;
        /**
         * An unfilled type reads as 0, which is neither spending nor income.
         */
        private int type;
        private String amount;

        public String getTime() {
            return time;
        }

        public String getPlname() {
            return plname;
        }

        public int getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }
    }
}
