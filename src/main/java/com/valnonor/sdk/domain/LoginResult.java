/*
 * Maps a login response with Gson. Fields marked @SerializedName take their values from the short
 * JSON keys named there, and the rest take them from keys equal to their field names. Every field
 * is private and reached through its own getter and setter.
 */
package com.valnonor.sdk.domain;

import com.google.gson.annotations.SerializedName;

/**
 * description：返回登录成功信息
 */

public class LoginResult {
    @SerializedName("x")
    private String msg;

    /**
     * An int: Gson fills it from a JSON number or a numeric string, and throws on any other text.
     */
    @SerializedName("z")
    private int code;

    /**
     * Here b and c carry username and password, while the envelope classes use b and c for message
     * and data, so each class reads the same key its own way.
     */
    @SerializedName("b")
    private String username;
    @SerializedName("c")
    private String password;

    /*服务器ID*/
    @SerializedName("sid")
    private String severId;

    /*登录时间*/
    @SerializedName("e")
    private String loginTime;

    /*签名*/
    @SerializedName("d")
    private String sign;

    /**
     * This field has no annotation, so Gson reads it from a key named token; nrz, lmit, qdurl, frz
     * and rz follow the same rule.
     */
    private String token;

    private String nrz;



    private String lmit;

    private String qdurl;


    private String frz;

    private String rz;

    public String getFrz() {
        return frz;
    }

    public String getLmit() {
        return lmit;
    }

    public void setLmit(String lmit) {
        this.lmit = lmit;
    }

    public void setFrz(String frz) {
        this.frz = frz;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSeverId() {
        return severId;
    }

    public void setSeverId(String severId) {
        this.severId = severId;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNrz() {
        return nrz;
    }

    public void setNrz(String nrz) {
        this.nrz = nrz;
    }



    public String getQdurl() {
        return qdurl;
    }

    public void setQdurl(String qdurl) {
        this.qdurl = qdurl;
    }

    public String getRz() {
        return rz;
    }

    public void setRz(String rz) {
        this.rz = rz;
    }

}
