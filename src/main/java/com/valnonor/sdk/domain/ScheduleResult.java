package com.valnonor.sdk.domain;

import java.util.List;

public class ScheduleResult {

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

        private String servername;
        private String day;
        private String hour;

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
