package com.galderen.sdk_juhe.bean;

/** A login result, read by GetDataImpl.parseLoginResult from the server's "data" object. */
public class LoginResultParam extends BaseBean {
    /**
     * Public, because EncryptInterceptor reads only public fields.
     */
    public String username;
    public String logintime;
    public String sign;
    public String token;
    public String extparam;
}
