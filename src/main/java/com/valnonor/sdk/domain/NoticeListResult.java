package com.valnonor.sdk.domain;

import java.util.List;

/**
 * A page of the user's messages; allnum is the page count.
 */
public class NoticeListResult {

    /**
     * Gson fills these fields straight from the answer. None of them has a setter, so they keep
     * the values parsed.
     */
    private int a;
    private int allnum;
    /**
     * Gson leaves c null when the answer has no list, so check it before iterating.
     */
    private List<CData> c;

    public int getA() {
        return a;
    }

    public int getAllnum() {
        return allnum;
    }

    public List<CData> getC() {
        return c;
    }

    /** status "0": unread, "1": read. */
    public static class CData {

        private String url;
        private String status;
        private String title;
        private String content;

        public String getUrl() {
            return url;
        }

        public String getStatus() {
            return status;
        }

        /**
         * This is the only setter. A row's status can change after parsing, while its other fields
         * only come from the answer.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
