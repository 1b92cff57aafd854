package com.calvevia.sdk.manager;

/**
 * Holds the user signed in to the channel SDK.
 */
public class ChannelSdkManager {

    private static final ChannelSdkManager instance = new ChannelSdkManager();

    private final UserInfo userInfo = new UserInfo();

    public static ChannelSdkManager getInstance() {
        return instance;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The signed-in user. The setters return the user info so a login can fill it in one chain.
     */
    public static class UserInfo {

        private String url;
        private String token;
        private String uid;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public UserInfo url(String url) {
            this.url = url;
            return this;
        }

        public UserInfo token(String token) {
            this.token = token;
            return this;
        }

        public UserInfo uid(String uid) {
            this.uid = uid;
            return this;
        }
    }
}
