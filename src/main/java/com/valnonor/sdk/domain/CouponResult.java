package com.valnonor.sdk.domain;

import java.util.List;

/**
 * One page of the user's coupons, together with the total number of pages.
 */
public class CouponResult {

    private int total_page;
    private List<ListsData> lists;

    public int getTotal_page() {
        return total_page;
    }

    public List<ListsData> getLists() {
        return lists;
    }

    /** status 0: not yet claimed, 1: claimed. */
    public static class ListsData {

        private int id;
        private int status;
        private double coupon_money;
        private int gid;
        private String gamename;
        private int pay0;
        private int pay_money;
        private String end_time;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Settable, so the status of a loaded coupon can be changed in place, e.g. to 1 once it is
         * claimed.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public double getCoupon_money() {
            return coupon_money;
        }

        public int getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public int getPay0() {
            return pay0;
        }

        public int getPay_money() {
            return pay_money;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
