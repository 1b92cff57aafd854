/*
 * Public-field holder for login data; authType is a double and loginTime a long.
 */
package com.valnonor.sdk.domain;

/**
 * description：返回给cp的登录参数
 */
public class LoginCallback {

    public String username;
    public double authType;
    public long loginTime;
    public String sign;
}
