// Part of the game stand-in (see GameActivity): what the game does with the galderen form-POST helper.
package com.example.game;

import android.app.Activity;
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

final class GalderenPart {

    private GalderenPart() {
    }

    /** The galderen helper: the game has its server check a login, then reports a paid order. */
    static void start(final Activity game) {
        final String server = StandInServer.get().baseUrl();
        final LoginResultParam login = new LoginResultParam();
        login.username = "player1";
        login.logintime = String.valueOf(System.currentTimeMillis() / 1000);
        new Thread(() -> {
            try {
                GetDataImpl http = GetDataImpl.getInstance();
                LoginResultParam checked = http.parseLoginResult(http.sendPostRequest(game, server + "/galderen/login", login));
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
