/*
 * onLogin passes login data and a token; onjump takes no arguments.
 */
package com.valnonor.sdk.domain;

/**
 * description：sdk登录回调接口
 */
public interface OnLogin {

    /**
     * 回调登录信息给游戏
     */
    void onLogin(String data, String token);

    void onjump();
}
