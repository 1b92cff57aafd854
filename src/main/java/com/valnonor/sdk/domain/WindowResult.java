/*
 * Models a response envelope whose c part, CBean, bundles four blocks: a post with title,
 * description and link, user info, game info, and a tinfo block with title, description and
 * t_button. Callers read a and b for status and message, then step into getC() and the block they
 * need. Any of these levels can be null, so each step needs a check.
 */
package com.valnonor.sdk.domain;

public class WindowResult {

    // JSON 键名为 a（状态码）、b（提示信息）、c（数据）
    private String a;
    private String b;
    private CBean c;

    /**
     * Returns a String, unlike the int status in HomeDataResult and HomeWeiduResult, so compare it
     * with equals; == on strings compares references.
     */
    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {

        /**
         * Each of the four blocks stays null until it is set, so read each one independently.
         */
        private PostBean post;
        private UinfoBean uinfo;
        private GinfoBean ginfo;
        private TinfoBean tinfo;

        public PostBean getPost() {
            return post;
        }

        public UinfoBean getUinfo() {
            return uinfo;
        }

        public GinfoBean getGinfo() {
            return ginfo;
        }

        public TinfoBean getTinfo() {
            return tinfo;
        }

        public void setPost(PostBean post) {
            this.post = post;
        }

        public void setUinfo(UinfoBean uinfo) {
            this.uinfo = uinfo;
        }

        public void setGinfo(GinfoBean ginfo) {
            this.ginfo = ginfo;
        }

        public void setTinfo(TinfoBean tinfo) {
            this.tinfo = tinfo;
        }

        public static class PostBean {

            /**
             * PostBean and TinfoBean both carry t_title and t_desc, in different field orders;
             * only PostBean has url and only TinfoBean has t_button.
             */
            private String t_title;
            private String t_desc;
            /**
             * Stored as given, with no check on its form.
             */
            private String url;

            public String getT_title() {
                return t_title;
            }

            public String getT_desc() {
                return t_desc;
            }

            public String getUrl() {
                return url;
            }

            public void setT_title(String t_title) {
                this.t_title = t_title;
            }

            public void setT_desc(String t_desc) {
                this.t_desc = t_desc;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * A smaller user profile than HomeDataResult.CData. Here money is a String, not a float,
         * so it keeps the service's exact text and must be parsed before any math.
         */
        public static class UinfoBean {

            private String avatar;
            private String nicename;
            private String mobile;
            private String money;
            /**
             * Kept as text, so letters and leading zeros survive.
             */
            private String id_card;

            public String getAvatar() {
                return avatar;
            }

            public String getNicename() {
                return nicename;
            }

            public String getMobile() {
                return mobile;
            }

            public String getMoney() {
                return money;
            }

            public String getId_card() {
                return id_card;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setNicename(String nicename) {
                this.nicename = nicename;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setId_card(String id_card) {
                this.id_card = id_card;
            }
        }

        public static class GinfoBean {

            private String gamename;
            /**
             * gid is the only int in the game block; qun and fanli are strings.
             */
            private int gid;
            private String qun;
            private String fanli;

            public String getGamename() {
                return gamename;
            }

            public int getGid() {
                return gid;
            }

            public String getQun() {
                return qun;
            }

            public String getFanli() {
                return fanli;
            }

            public void setGamename(String gamename) {
                this.gamename = gamename;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public void setQun(String qun) {
                this.qun = qun;
            }

            public void setFanli(String fanli) {
                this.fanli = fanli;
            }
        }

        public static class TinfoBean {

            private String t_desc;
            private String t_title;
            private String t_button;

            public String getT_desc() {
                return t_desc;
            }

            public String getT_title() {
                return t_title;
            }

            public String getT_button() {
                return t_button;
            }

            public void setT_desc(String t_desc) {
                this.t_desc = t_desc;
            }

            public void setT_title(String t_title) {
                this.t_title = t_title;
            }

            public void setT_button(String t_button) {
                this.t_button = t_button;
            }
        }
    }
}
