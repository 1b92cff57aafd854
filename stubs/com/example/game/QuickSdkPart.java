// Part of the game stand-in (see GameActivity): what the game does with the QuickSDK channel adapter.
package com.example.game;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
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

final class QuickSdkPart {

    private QuickSdkPart() {
    }

    /**
     * QuickSDK: init and login at start, then the role report; pay, real name, logout and exit
     * are the game's buttons. The start may ask for one with -Dgame.quicksdk=<button text>.
     */
    static void start(final Activity game) {
        final QuickSDK sdk = QuickSDK.getInstance();
        final LinearLayout buttons = new LinearLayout(game);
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
            Button button = new Button(game);
            button.setText(name);
            button.setOnClickListener(click);
            buttons.addView(button);
        }
        ((FrameLayout) game.findViewById(android.R.id.content)).addView(buttons,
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
                game.finish();
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i("game", "QuickSDK exit cancelled");
            }
        });
        sdk.init(game);
    }
}
