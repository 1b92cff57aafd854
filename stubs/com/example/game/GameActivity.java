// Stand-in for the game: the host program that the SDKs of this project are put into.
// It shows a plain screen and does with the SDKs only what a game does.
package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.domain.LoginCallback;
import com.valnonor.sdk.domain.OnLogin;
import com.valnonor.sdk.domain.OnLogoutListener;
import com.valnonor.sdk.window.FloatWindow;

public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        TextView title = new TextView(this);
        title.setText("Game");
        title.setGravity(Gravity.CENTER);
        root.addView(title, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);
        startValnonor();
    }

    /** The player signs in to the valnonor platform; then its user centre's button shows. */
    private void startValnonor() {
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
        sdk.login(this, "player", "123456", new OnLogin() {
            @Override
            public void onLogin(String data, String token) {
                Log.i("Game", "valnonor: signed in " + data);
                FloatWindow.getOrCreate(GameActivity.this).show();
            }

            @Override
            public void onjump() {
            }
        });
    }
}
