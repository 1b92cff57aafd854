package com.valnonor.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valnonor.sdk.db.LoginDao;
import com.valnonor.sdk.domain.BaseResult;
import com.valnonor.sdk.domain.LoginCallback;
import com.valnonor.sdk.domain.LoginResult;
import com.valnonor.sdk.domain.OnLogin;
import com.valnonor.sdk.domain.OnLogoutListener;
import com.valnonor.sdk.util.ApiClient;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.ResultCallback;
import com.valnonor.sdk.util.UConstants;
import com.valnonor.sdk.window.FloatWindow;

/**
 * The SDK's entry for the game: signs the player in, and calls the game back when the user centre
 * switches sub-account or logs out.
 */
public class ValnonorSDKManager {

    /**
     * Created with the class, so getInstance never returns null.
     */
    private static final ValnonorSDKManager INSTANCE = new ValnonorSDKManager();

    private OnLogoutListener logoutListener;

    public static ValnonorSDKManager getInstance() {
        return INSTANCE;
    }

    public void setLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public OnLogoutListener getLogoutListener() {
        return logoutListener;
    }

    /**
     * Signs in to the platform. On success the session is kept, the floating button may show, the
     * account goes into the recent-login store, and the game gets the sub-account to play as.
     */
    public void login(final Activity activity, final String username, final String password, final OnLogin onLogin) {
        ApiClient.getInstance().login(username, password, new ResultCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // Only code 1 is success. Any other code shows the server's message and leaves the
                // session as it was.
                if (result.getCode() != 1) {
                    Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                UConstants.TOKEN = result.getToken();
                UConstants.USERNAME = username;
                UConstants.SUB_USERNAME = result.getUsername();
                UConstants.SHOW_WINDOW = true;
                new LoginDao(activity).saveLogin(username, password);
                LoginCallback user = new LoginCallback();
                user.username = result.getUsername();
                user.sign = result.getSign();
                // The login time must be a number string. Anything else throws
                // NumberFormatException inside this callback.
                user.loginTime = Long.parseLong(result.getLoginTime());
                // The game receives the sub-account as JSON, along with the token.
                onLogin.onLogin(new Gson().toJson(user), result.getToken());
            }

            @Override
            public void onFailure(Exception e) {
                // Failures are only logged, and onLogin is never called.
                Logger.msg(e.getMessage());
            }
        });
    }

    /** Ends the session: the floating button goes and the game is told. */
    public void logout() {
        ApiClient.getInstance().logout(new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // Only a == 1 clears the session. Otherwise the game stays logged in.
                if (result.getA() == 1) {
                    UConstants.TOKEN = "";
                    UConstants.SHOW_WINDOW = false;
                    if (FloatWindow.getInstance() != null) {
                        FloatWindow.getInstance().destroy();
                    }
                    // setLogoutListener must have been called before a logout succeeds.
                    logoutListener.logout();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Logger.msg(e.getMessage());
            }
        });
    }
}
