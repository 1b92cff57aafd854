/*
 * Holds one page of a server list: total_page and now_page, page counts in two directions, and
 * rows as ListsData with a server name, day, hour and an open flag. Only plain accessors are
 * present, so nothing here checks the counts against each other.
 */
package com.valnonor.sdk.domain;

import java.util.List;

public class ServerResult {

    private int total_page;
    private int now_page;
    private List<ListsData> lists;
    /** How many pages lie below page 1 (counting it) and above it. */
    private int total_page_next;
    /**
     * A separate int with its own getter; neither it nor total_page_next is derived from
     * total_page.
     */
    private int total_page_prev;

    public int getTotal_page_next() {
        return total_page_next;
    }

    public int getTotal_page_prev() {
        return total_page_prev;
    }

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

    public static class ListsData {

        private String servername;
        /**
         * day and hour are separate strings, and nothing here combines them into a single time.
         */
        private String day;
        private String hour;
        /** 1 once the server has opened. */
        private int open;
        /** The page code the row came with. */
        private int pagecode;

        public int getOpen() {
            return open;
        }

        public void setPagecode(int pagecode) {
            this.pagecode = pagecode;
        }

        public String getServername() {
            return servername;
        }

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }

        public void setServername(String servername) {
            this.servername = servername;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }
    }
}
