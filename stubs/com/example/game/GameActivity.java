// Stand-in for the game: the host program that the SDKs of this project are put into.
// It shows a plain screen and does with the SDKs only what a game does.
package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galderen.sdk_juhe.base.GetDataImpl;
import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.bean.PayResultParam;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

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
        startGalderen();
    }

    /** The galderen helper: the game has its server check a login, then reports a paid order. */
    private void startGalderen() {
        final String server = StandInServer.get().baseUrl();
        final LoginResultParam login = new LoginResultParam();
        login.username = "player1";
        login.logintime = String.valueOf(System.currentTimeMillis() / 1000);
        new Thread(() -> {
            try {
                GetDataImpl http = GetDataImpl.getInstance();
                LoginResultParam checked = http.parseLoginResult(http.sendPostRequest(this, server + "/galderen/login", login));
                Log.i("galderen", "login " + checked.username + " token " + checked.token);
                Map<String, String> order = new HashMap<>();
                order.put("username", checked.username);
                order.put("orderid", "g" + System.nanoTime());
                order.put("amount", "6.00");
                PayResultParam paid = http.parsePayResult(http.sendPostURL(server + "/galderen/pay", order));
                Log.i("galderen", "paid order " + paid.orderId + " amount " + paid.amount);
            } catch (Exception e) {
                Log.e("galderen", "failed", e);
            }
        }).start();
    }
}
