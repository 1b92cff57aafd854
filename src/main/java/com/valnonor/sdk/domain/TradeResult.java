package com.valnonor.sdk.domain;

import java.util.List;

public class TradeResult {

    private int total_page;
    private int now_page;
    private List<ListsBean> lists;

    public int getTotal_page() {
        return total_page;
    }

    public int getNow_page() {
        return now_page;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public void setNow_page(int now_page) {
        this.now_page = now_page;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean {

        private String server;
        private String title;
        private String pic1;
        private String gamename;
        private String time;
        private int id;
        private String prices;
        private int devicetype;

        public String getServer() {
            return server;
        }

        public String getTitle() {
            return title;
        }

        public String getPic1() {
            return pic1;
        }

        public String getGamename() {
            return gamename;
        }

        public String getTime() {
            return time;
        }

        public int getId() {
            return id;
        }

        public String getPrices() {
            return prices;
        }

        public int getDevicetype() {
            return devicetype;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPrices(String prices) {
            this.prices = prices;
        }

        public void setDevicetype(int devicetype) {
            this.devicetype = devicetype;
        }
    }
}
