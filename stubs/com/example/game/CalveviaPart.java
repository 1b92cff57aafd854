// Part of the game stand-in (see GameActivity): what the game does with the calvevia SDK pieces.
package com.example.game;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.bean.PayData;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.login.H5LoginRequest;
import com.calvevia.sdk.manager.ThirdManager;
import com.calvevia.sdk.pay.PayProvider;
import com.calvevia.sdk.provider.RequestProvider;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;
import com.calvevia.thirdmodule.JHSdkFunction;
import com.calvevia.thirdmodule.trading.TradingCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

final class CalveviaPart {

    private CalveviaPart() {
    }

    /**
     * The calvevia channel SDK as the game and its script bridge drive it: the hub starts, the
     * player logs in by H5, then the 996 SDK starts, a role is created, the trading house and the
     * voice chat start, and an order is placed (paying it is the channel's, not here).
     */
    static void start(final Activity game) {
        final String tag = "GameCalvevia";
        ChannelSdk.getInstance().setMainActivity(game);
        ChannelListenerContainer.getInstance().setListener(new ChannelListenerContainer.ChannelListener() {
            @Override
            public void onResult(int code, String msg, Object data) {
                Log.i(tag, "result " + code + " " + msg);
            }
        });
        // The game has no Application of its own (the manifest's is the channel's), so the hub's
        // application part starts here.
        ThirdManager.initApplication(game.getApplication());
        ThirdManager.initActivity();
        Map<String, Object> account = new HashMap<>();
        account.put("account", "player1");
        H5LoginRequest login = new H5LoginRequest();
        login.setUrl(UrlHome.H5_LOGIN_URL);
        login.startRequest(account, new RequestProvider.Callback<Map<String, Object>>() {
            @Override
            public void onComplete(Map<String, Object> user) {
                Log.i(tag, "login uid=" + user.get("uid"));
                ThirdManager.init996SDK();
                Map<String, Object> role = new HashMap<>();
                role.put("role_id", "r1");
                role.put("role_name", "Hero");
                role.put("server_id", "1");
                role.put("server_name", "S1");
                role.put("level", "1");
                ThirdManager.sendRoleEvent("create", role);

                JHSdkFunction bridge = JHSdkFunction.getInstance();
                bridge.setTradingListener(new TradingCallBack() {
                    @Override
                    public void successCallBack(String res, int index) {
                        Log.i(tag, "trading reply " + index + " " + res);
                    }

                    @Override
                    public void failCallBack(int code, String msg, int index) {
                        Log.i(tag, "trading failed " + index + " " + code + " " + msg);
                    }

                    @Override
                    public void successNewCallBack(String jsonString, String index) {
                        Log.i(tag, "trading event " + jsonString);
                    }
                });
                try {
                    bridge.startTrading(game, new JSONObject("{action:initSDK,index:1,params:"
                            + "{appid:'trade-1001',secret:'trade-demo-secret',exJsonStr:'{}'}}"), "device-1", "calvevia", "7");
                    bridge.startTrading(game, new JSONObject("{action:userInfo,index:2,params:{}}"), "device-1", "calvevia", "7");
                    bridge.initRTCSDK(game, new JSONObject("{role_id:r1,guild_id:g1}"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }

                role.put("product_id", "gold60");
                role.put("product_name", "60 Gold");
                role.put("amount", "6.00");
                role.put("profession", "warrior");
                role.put("professionid", "1");
                role.put("main_servid", "1");
                role.put("main_server_name", "S1");
                PayProvider order = new PayProvider();
                order.setUrl(UrlHome.CREATE_ORDER_URL);
                order.startRequest(role, new RequestProvider.Callback<JSONObject>() {
                    @Override
                    public void onComplete(JSONObject data) {
                        Log.i(tag, "order " + data);
                        PayData.getInstance().setJsonData(data);
                        ThirdManager.sendCreateOrderEvent();
                    }

                    @Override
                    public void onFiled(int code, String msg, JSONObject data) {
                        Log.i(tag, "order failed " + code + " " + msg);
                    }
                });
            }

            @Override
            public void onFiled(int code, String msg, Map<String, Object> data) {
                Log.i(tag, "login failed " + code + " " + msg);
            }
        });
    }
}
