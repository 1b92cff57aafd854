/*
 * Models a response envelope whose c part, CData, carries five int flags for gifts, coupons, new
 * items, notices and sign-in. The flags are ints rather than booleans, so callers compare numeric
 * values, and an unset flag reads as 0.
 */
package com.valnonor.sdk.domain;

public class HomeWeiduResult {

    // JSON 键名为 a（状态码）、b（提示信息）、c（数据）
    private int a;
    private String b;
    /**
     * Null until it is set; check it before reading any flag.
     */
    private CData c;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CData getC() {
        return c;
    }

    public void setA(int a) {
        this.a = a;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setC(CData c) {
        this.c = c;
    }

    public static class CData {

        /**
         * Each flag is read on its own; nothing here combines them into a count.
         */
        private int is_gift;
        private int is_coupon;
        private int is_new;
        private int is_notice;
        private int is_signin;

        public int getIs_gift() {
            return is_gift;
        }

        public int getIs_coupon() {
            return is_coupon;
        }

        public int getIs_new() {
            return is_new;
        }

        public int getIs_notice() {
            return is_notice;
        }

        public int getIs_signin() {
            return is_signin;
        }

        public void setIs_gift(int is_gift) {
            this.is_gift = is_gift;
        }

        public void setIs_coupon(int is_coupon) {
            this.is_coupon = is_coupon;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public void setIs_notice(int is_notice) {
            this.is_notice = is_notice;
        }

        public void setIs_signin(int is_signin) {
            this.is_signin = is_signin;
        }
    }
}
