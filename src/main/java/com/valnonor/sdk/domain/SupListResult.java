package com.valnonor.sdk.domain;

import java.util.List;

/**
 * The user's sub-accounts; code is 1 on success.
 */
public class SupListResult {

    private int code;
    private String msg;
    /**
     * Gson leaves data null when the answer has no list, so check code and null before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One sub-account. Its username is the value renameSubUser takes.
     */
    public static class DataBean {

        private String username;
        private String nickname;
        private String sign;
        private long logintime;

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSign() {
            return sign;
        }

        public long getLogintime() {
            return logintime;
        }
    }
}
