package com.galderen.sdk_juhe.bean;

/**
 * Base of the beans posted by GetDataImpl.sendPostRequest. Their public fields are the request's
 * parameters (see EncryptInterceptor).
 */
public class BaseBean {
}
