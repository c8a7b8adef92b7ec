/*
 * Holds one page of recharge and account records together with the overall record count. Records
 * are kept as text exactly as the server sends them.
 */
package app.zalletix.a15728.model.javabean.customer;

import java.util.List;

/** One page of the customer's recharge and account records, and how many there are in all. */
public class AccountDetailBean {

    /**
     * The count of all records, as text. It is not the size of rechargeAccountList, which covers
     * one page only.
     */
    private String total;
    /**
     * No initializer, so it is null until filled.
     */
    private List<RechargeAccountBean> rechargeAccountList;

    public String getTotal() {
        return total;
    }

    public List<RechargeAccountBean> getRechargeAccountList() {
        return rechargeAccountList;
    }

    /**
     * One record. Money and time are strings too, so nothing here computes with them.
     */
    public static class RechargeAccountBean {
        private String title;
        private String tradeNo;
        private String rechargeableCardNo;
        private String time;
        private String money;

        public String getTitle() {
            return title;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getRechargeableCardNo() {
            return rechargeableCardNo;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }
    }
}
