package com.valnonor.sdk.domain;

/**
 * description：SDK初始化监听
 */
public interface OnInitListener {
    /**
     * 初始化成功后调用
     */
    void initSuccess();
}
