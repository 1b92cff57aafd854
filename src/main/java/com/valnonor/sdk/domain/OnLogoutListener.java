package com.valnonor.sdk.domain;

/**
 * description：游戏的登出、切换小号监听
 */
public interface OnLogoutListener {

    /** The user logged out from the user centre. */
    void logout();

    /** The user switched to another sub-account; the game signs in with it. */
    void switchuser(LoginCallback callback);
}
