/*
 * Holds one page of notice entries: the total_page and nowpage counters plus the entries as
 * ListsData. Each entry has a title, excerpt, picture, link, tag, status, time and term_id. Only
 * plain accessors are present, so nothing here validates page numbers or links.
 */
package com.valnonor.sdk.domain;

import java.util.List;

public class NoticeAcResult {

    private int total_page;
    /**
     * Spelt nowpage, without the underscore that now_page has in the other page classes; a mapper
     * that matches by field name needs this exact key.
     */
    private int nowpage;
    private List<ListsData> lists;

    public int getTotal_page() {
        return total_page;
    }

    public int getNowpage() {
        return nowpage;
    }

    public List<ListsData> getLists() {
        return lists;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public void setNowpage(int nowpage) {
        this.nowpage = nowpage;
    }

    public void setLists(List<ListsData> lists) {
        this.lists = lists;
    }

    public static class ListsData {

        private String tag;
        private String pic;
        private String time;
        private String status;
        private String post_title;
        /**
         * term_id is the only int in the entry. status and time are strings, so comparing them
         * needs equals, not ==.
         */
        private int term_id;
        /**
         * Stored exactly as given; nothing here checks its form.
         */
        private String url;
        private String excerpt;

        public String getTag() {
            return tag;
        }

        public String getPic() {
            return pic;
        }

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }

        public String getPost_title() {
            return post_title;
        }

        public int getTerm_id() {
            return term_id;
        }

        public String getUrl() {
            return url;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setPost_title(String post_title) {
            this.post_title = post_title;
        }

        public void setTerm_id(int term_id) {
            this.term_id = term_id;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }
    }
}
