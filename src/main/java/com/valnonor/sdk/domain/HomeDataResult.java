/*
 * Models a response envelope whose c part, CData, holds one account's profile: names, avatar,
 * balances, levels, contact details and real-name fields. A caller reads a and b for status and
 * message, then getC() for the account. The balances use mixed types: gold, monthcard and sqk are
 * ints, while djq, lanzuan and money are floats.
 */
package com.valnonor.sdk.domain;

public class HomeDataResult {

    // JSON 键名为 a（状态码）、b（提示信息）、c（数据）
    private int a;
    private String b;
    /**
     * Null until it is set, so check it before calling CData getters.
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

    /**
     * The accessors below are in alphabetical order rather than field order, and each one only
     * reads or writes its field.
     */
    public static class CData {

        private String username;
        private int gold;
        private int monthcard;
        private float djq;
        private int sqk;
        /**
         * supermemberlevel and super_level are two separate ints; nothing here ties one to the
         * other.
         */
        private int supermemberlevel;
        private int super_level;
        private String nicename;
        private float lanzuan;
        private int t;
        private String vip_title;
        private int id;
        private String weidu;
        private int today;
        /**
         * server_url and wx_url are plain strings; nothing here checks that they are well-formed
         * URLs.
         */
        private String server_url;
        private String avatar;
        private String wx_url;
        /**
         * The mobile number is kept as text, so a leading zero or plus sign survives where a
         * numeric type would drop it.
         */
        private String mobile;
        /**
         * A float keeps about seven significant digits, so 1234567.89 is stored as 1234567.875 and
         * large amounts lose their cents; djq and lanzuan share this limit.
         */
        private float money;
        /**
         * isrealname is an int, not a boolean. realname and id_card are strings beside it, and
         * nothing here keeps them consistent with the flag.
         */
        private int isrealname;
        private String realname;
        /**
         * Kept as text, so letters and leading zeros in the number survive.
         */
        private String id_card;

        public String getAvatar() {
            return avatar;
        }

        public float getDjq() {
            return djq;
        }

        public int getGold() {
            return gold;
        }


        public int getId() {
            return id;
        }

        public String getId_card() {
            return id_card;
        }

        public int getIsrealname() {
            return isrealname;
        }

        public float getLanzuan() {
            return lanzuan;
        }
        public String getMobile() {
            return mobile;
        }

        public float getMoney() {
            return money;
        }

        public int getMonthcard() {
            return monthcard;
        }

        public String getNicename() {
            return nicename;
        }

        public String getRealname() {
            return realname;
        }


        public String getServer_url() {
            return server_url;
        }

        public int getSqk() {
            return sqk;
        }

        public int getSuper_level() {
            return super_level;
        }
        public int getSupermemberlevel() {
            return supermemberlevel;
        }

        public int getT() {
            return t;
        }

        public int getToday() {
            return today;
        }

        public String getUsername() {
            return username;
        }

        public String getVip_title() {
            return vip_title;
        }

        public String getWeidu() {
            return weidu;
        }

        public String getWx_url() {
            return wx_url;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDjq(float djq) {
            this.djq = djq;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }


        public void setId(int id) {
            this.id = id;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public void setIsrealname(int isrealname) {
            this.isrealname = isrealname;
        }

        public void setLanzuan(float lanzuan) {
            this.lanzuan = lanzuan;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public void setMonthcard(int monthcard) {
            this.monthcard = monthcard;
        }

        public void setNicename(String nicename) {
            this.nicename = nicename;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }


        public void setServer_url(String server_url) {
            this.server_url = server_url;
        }

        public void setSqk(int sqk) {
            this.sqk = sqk;
        }

        public void setSuper_level(int super_level) {
            this.super_level = super_level;
        }

        public void setSupermemberlevel(int supermemberlevel) {
            this.supermemberlevel = supermemberlevel;
        }

        public void setT(int t) {
            this.t = t;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setVip_title(String vip_title) {
            this.vip_title = vip_title;
        }

        public void setWeidu(String weidu) {
            this.weidu = weidu;
        }

        public void setWx_url(String wx_url) {
            this.wx_url = wx_url;
        }
    }
}
