/*
 * Holds one page of a deal listing: the page counters, the deals as ListsData, and the same deals
 * regrouped two per DealRow through setRows. ListsData carries each deal's display text and ids,
 * and a DealRow only points at two of those objects. The getters and setters read and write their
 * fields with no checks, so lists and rows stay null until they are set.
 */
package com.valnonor.sdk.domain;

import java.util.List;

public class DealResult {

    /**
     * now_page and total_page are kept as given; nothing here checks that now_page lies within
     * 1..total_page.
     */
    private int total_page;
    private int now_page;
    private List<ListsData> lists;
    /** The page's deals paired into rows of two; filled by the deal tab, not by the service. */
    private List<DealRow> rows;

    public int getTotal_page() {
        return total_page;
    }

    public int getNow_page() {
        return now_page;
    }

    public List<ListsData> getLists() {
        return lists;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public void setNow_page(int now_page) {
        this.now_page = now_page;
    }

    public void setLists(List<ListsData> lists) {
        this.lists = lists;
    }

    public List<DealRow> getRows() {
        return rows;
    }

    public void setRows(List<DealRow> rows) {
        this.rows = rows;
    }

    /** One row of the deal tab: data1 and, when the page has one more deal, data2. */
    public static class DealRow {

        /**
         * Both fields start null, so code reading a row must check data2, and data1, before using
         * them.
         */
        private ListsData data1;
        private ListsData data2;

        public ListsData getData1() {
            return data1;
        }

        public void setData1(ListsData data1) {
            this.data1 = data1;
        }

        public ListsData getData2() {
            return data2;
        }

        public void setData2(ListsData data2) {
            this.data2 = data2;
        }
    }

    /**
     * One deal on the page: id and devicetype are ints and every other field is a String, so
     * prices arrives and stays as text and must be parsed before any arithmetic.
     */
    public static class ListsData {

        /**
         * Every field starts at its Java default: null for the strings and 0 for id and
         * devicetype.
         */
        private String server;
        private String title;
        private String pic1;
        private String gamename;
        private String time;
        private int id;
        private String prices;
        private int devicetype;
        /** What the account has recharged in total, in yuan. */
        private String hint;

        public String getHint() {
            return hint;
        }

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
