// Part of the game stand-in (see GameActivity): what the game does with the valnonor SDK.
package com.example.game;

import android.app.Activity;
import android.util.Log;

import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.domain.LoginCallback;
import com.valnonor.sdk.domain.OnLogin;
import com.valnonor.sdk.domain.OnLogoutListener;
import com.valnonor.sdk.window.FloatWindow;

final class ValnonorPart {

    private ValnonorPart() {
    }

    /** The game hands in its logout/switch listener, signs the player in and shows the floating button. */
    static void start(final Activity game) {
        ValnonorSDKManager sdk = ValnonorSDKManager.getInstance();
        sdk.setLogoutListener(new OnLogoutListener() {
            @Override
            public void logout() {
                Log.i("Game", "valnonor: logged out");
            }

            @Override
            public void switchuser(LoginCallback user) {
                Log.i("Game", "valnonor: playing as " + user.username);
            }
        });
        sdk.login(game, "player", "123456", new OnLogin() {
            @Override
            public void onLogin(String data, String token) {
                Log.i("Game", "valnonor: signed in " + data);
                FloatWindow.getOrCreate(game).show();
            }

            @Override
            public void onjump() {
            }
        });
    }
}
