/*
 * Plain holder for a saved account; the two-argument constructor sets username and password and
 * leaves loginTime null.
 */
package com.valnonor.sdk.domain;

/**
 * description：用户模型
 */
public class LoggedUser {

    public String username;//用户名
    public String password;//密码
    public String loginTime;//登录时间

    public LoggedUser() {
    }

    public LoggedUser(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
