// Stand-in for the channel SDK's (wsdk) signed-in user.
package com.sum.wsdk.domain;

public class UserInfo {

    private final String username;
    private final String loginTime;
    private final String token;

    public UserInfo(String username, String loginTime, String token) {
        this.username = username;
        this.loginTime = loginTime;
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public String getLogin_time() {
        return loginTime;
    }

    public String getToken() {
        return token;
    }
}
