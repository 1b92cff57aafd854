// Stand-in for the game: the host program that the SDKs of this project are put into.
// It shows a plain screen and does with the SDKs only what a game does.
package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galderen.sdk_juhe.base.GetDataImpl;
import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.bean.PayResultParam;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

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
        startQuickSdk();
    }

    /**
     * QuickSDK: init and login at start, then the role report; pay, real name, logout and exit
     * are the game's buttons. The start may ask for one with -Dgame.quicksdk=<button text>.
     */
    private void startQuickSdk() {
        final Activity game = this;
        final QuickSDK sdk = QuickSDK.getInstance();
        final LinearLayout buttons = new LinearLayout(this);
        final GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("Server 1");
        role.setGameRoleID("r100");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("10");
        role.setRoleCreateTime("1700000000");
        role.setProfession("Mage");
        role.setProfessionId("3");
        role.setGameRoleGender("f");
        role.setGameRolePower("5000");
        role.setVipLevel("2");
        role.setGameBalance("300");
        role.setPartyName("Guild");
        role.setPartyId("g7");
        role.setPartyRoleName("Member");
        role.setPartyRoleId("m1");
        role.setFriendlist("none");
        View.OnClickListener click = v -> {
            String name = ((Button) v).getText().toString();
            if (name.equals("Pay")) {
                OrderInfo order = new OrderInfo();
                order.setCpOrderID("cp" + System.currentTimeMillis());
                order.setGoodsID("gems60");
                order.setGoodsName("60 gems");
                order.setGoodsDesc("A pouch of 60 gems");
                order.setAmount(6);
                order.setCount(60);
                order.setExtrasParams("shop");
                sdk.pay(game, order, role);
            } else if (name.equals("Real name")) {
                Extend.getInstance().callFunctionWithParamsCallBack(game, 105,
                        result -> Log.i("game", "QuickSDK real name: " + result[0]));
            } else if (name.equals("Logout")) {
                sdk.logout(game);
            } else {
                sdk.exit(game);
            }
        };
        for (String name : new String[] {"Pay", "Real name", "Logout", "Exit"}) {
            Button button = new Button(this);
            button.setText(name);
            button.setOnClickListener(click);
            buttons.addView(button);
        }
        ((FrameLayout) findViewById(android.R.id.content)).addView(buttons,
                new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        class Login implements LoginNotifier {
            private final String what;

            Login(String what) {
                this.what = what;
            }

            @Override
            public void onSuccess(UserInfo user) {
                Log.i("game", "QuickSDK " + what + " ok: uid=" + user.getUID() + " name=" + user.getUserName());
                sdk.setGameRoleInfo(game, role, false);
                String ask = System.getProperty("game.quicksdk");
                for (int i = 0; i < buttons.getChildCount(); i++) {
                    if (((Button) buttons.getChildAt(i)).getText().toString().equals(ask)) {
                        buttons.getChildAt(i).performClick();
                    }
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i("game", "QuickSDK " + what + " failed: " + message);
            }

            @Override
            public void onCancel() {
                Log.i("game", "QuickSDK " + what + " cancelled");
            }
        }
        sdk.setLoginNotifier(new Login("login"));
        sdk.setSwitchAccountNotifier(new Login("switch"));
        sdk.setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.i("game", "QuickSDK init ok");
                sdk.login(game);
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i("game", "QuickSDK init failed: " + message);
            }
        });
        sdk.setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.i("game", "QuickSDK logout ok");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i("game", "QuickSDK logout failed: " + message);
            }
        });
        sdk.setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.i("game", "QuickSDK pay ok: " + sdkOrderID + " " + cpOrderID + " " + extrasParams);
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                Log.i("game", "QuickSDK pay failed: " + cpOrderID + " " + message);
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.i("game", "QuickSDK pay cancelled: " + cpOrderID);
            }
        });
        sdk.setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Log.i("game", "QuickSDK exit");
                finish();
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i("game", "QuickSDK exit cancelled");
            }
        });
        sdk.init(this);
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
