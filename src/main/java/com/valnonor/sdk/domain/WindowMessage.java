/*
 * A single-method listener that receives a message string through sendmessage.
 */
package com.valnonor.sdk.domain;

/**
 * description：接收消息
 */
public interface WindowMessage {

    void sendmessage(String message);
}
