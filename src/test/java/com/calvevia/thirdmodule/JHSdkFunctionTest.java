package com.calvevia.thirdmodule;

import static com.calvevia.Told.startGame;
import static com.calvevia.Told.told;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvevia.thirdmodule.trading.TradingCallBack;
import com.hy.trading.TradingSDKManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandInRunner;

@RunWith(StandInRunner.class)
public class JHSdkFunctionTest {

    /** What the game's side of the bridge was told, one line each. */
    private final StringBuilder game = new StringBuilder();
    private Activity activity;

    private JHSdkFunction bridge(JHSdkFunction bridge) {
        bridge.setTradingListener(new TradingCallBack() {
            @Override
            public void successCallBack(String res, int index) {
                game.append("ok ").append(index).append(' ').append(res).append('\n');
            }

            @Override
            public void failCallBack(int code, String msg, int index) {
                game.append("fail ").append(index).append(' ').append(code).append(' ').append(msg).append('\n');
            }

            @Override
            public void successNewCallBack(String jsonString, String index) {
                game.append("event ").append(index).append(' ').append(jsonString).append('\n');
            }
        });
        return bridge;
    }

    private void send(JHSdkFunction bridge, String action, int index, String params) throws Exception {
        JSONObject json = new JSONObject().put("action", action).put("index", index).put("params", new JSONObject(params));
        bridge.startTrading(activity, json, "device-1", "calvevia", "7");
    }

    @Test
    public void theGamesTradingActionsRoundTripThroughTradingCallBack() throws Exception {
        activity = startGame();
        assertTrue(told("GameCalvevia").contains("trading reply 2 {\"method\":\"getUserInfo\""));
        JHSdkFunction bridge = bridge(JHSdkFunction.getInstance());
        // one action of each group
        send(bridge, "chargeState", 3, "{}");
        send(bridge, "login", 4, "{gameToken:tk,server_id:'1',game_id:1001}");
        send(bridge, "commodityList", 5, "{game_id:1001,type:1,role_id:r1,server_id:1}");
        send(bridge, "roleInfo", 6, "{role_name:Hero,server_id:1,game_id:1001}");
        send(bridge, "modifyPrice", 7, "{commodity_id:5,price:30}");
        send(bridge, "extractApplyFor", 8, "{account:a1,money:12.5,game_id:1001,server_id:1}");
        send(bridge, "extractApplyFor", 14, "{account:a1,money:0.29,game_id:1001,server_id:1}");
        send(bridge, "faqList", 9, "{keyword:refund}");
        send(bridge, "itemConfirm", 10, "{orderId:9,operationCode:ok}");
        send(bridge, "IsInSafeArea", 11, "{res:'1'}");
        send(bridge, "setLoginSuccessTimes", 12, "{time:1700000000,gameId:1001,uid:u1}");
        send(bridge, "selectFromCamera", 13, "{}");
        assertEquals("ok 3 {\"method\":\"init\",\"args\":[\"trade-1001\",\"com.example.game\",null]}\n"
                + "ok 4 {\"method\":\"gameTokenLogin\",\"args\":[1001,\"tk\",\"1\"]}\n"
                + "ok 5 {\"method\":\"getCommodityList\",\"args\":[1001,1,\"r1\",null,null,1,10,\"\",\"\",\"\",1,\"\"]}\n"
                + "ok 6 {\"method\":\"roleInfo\",\"args\":[\"Hero\",1,1001]}\n"
                + "ok 7 {\"method\":\"modifyPrice\",\"args\":[5,30]}\n"
                + "ok 8 {\"method\":\"extractApplyFor\",\"args\":[\"a1\",\"android\",1250,1001,1]}\n"
                + "ok 14 {\"method\":\"extractApplyFor\",\"args\":[\"a1\",\"android\",29,1001,1]}\n"
                + "ok 9 {\"method\":\"faqList\",\"args\":[\"refund\"]}\n"
                + "ok 10 {\"method\":\"itemConfirm\",\"args\":[\"ok\",9]}\n", game.toString());
        assertTrue(told("TradingSDK").endsWith("setIsGameSecurityZone true\nsetLoginSuccessTimes 1700000000 1001 u1\n"));
    }

    @Test
    public void beforeInitAnActionReInitsAndFailsAndTheParkedLoginReportWaitsForInit() throws Exception {
        activity = startGame();
        JHSdkFunction bridge = bridge(new JHSdkFunction());
        send(bridge, "setLoginSuccessTimes", 1, "{time:1700000000,gameId:1001,uid:u1}");
        send(bridge, "itemReject", 2, "{orderId:9,operationCode:no}");
        send(bridge, "openMall", 3, "{}");
        assertEquals("fail 3 1001 appid and secret are required\n", game.toString());
        String before = told("TradingSDK");
        send(bridge, "initSDK", 4, "{appid:'trade-2',secret:s2,exJsonStr:'{}'}");
        assertTrue(told("TradingSDK").substring(before.length()).endsWith("setLoginSuccessTimes 1700000000 1001 u1\n"));
        send(bridge, "openMall", 5, "{}");
        assertEquals("fail 3 1001 appid and secret are required\n", game.toString());
    }

    @Test
    public void eventsTheTradingHouseStartsReachTheGameAndH5DataIsEncryptedBothWays() throws Exception {
        activity = startGame();
        JHSdkFunction bridge = bridge(new JHSdkFunction());
        send(bridge, "initSDK", 1, "{appid:'trade-3',secret:s3,exJsonStr:'{}'}");
        TradingSDKManager sdk = TradingSDKManager.INSTANCE;
        sdk.screenshotCallback.screenshotSuccess();
        sdk.backToSelectRoleCallback.selectGameRole("r1");
        sdk.backToSelectServerCallback.selectGameServer("1");
        sdk.securityZoneCallback.isSecurityZone();
        sdk.receiverDataCallback.onHandleReceiverData("{\"aesEncrypt\":true,\"content\":\"" + sdk.encryptAES("hi") + "\"}");
        assertEquals("event -1 {\"action\":\"Capture\"}\nevent -1 {\"action\":\"GoToRole\"}\n"
                + "event -1 {\"action\":\"GoToServer\"}\nevent -1 {\"action\":\"IsInSafeArea\"}\n"
                + "event -1 {\"action\":\"gameRecvDataFromH5\",\"jsonString\":\"{\\\"aesEncrypt\\\":true,\\\"content\\\":\\\"hi\\\"}\"}\n",
                game.toString());
        send(bridge, "sendDataToH5", 2, "{jsonStr:'{\"aesEncrypt\":true,\"content\":{\"gift\":1}}'}");
        assertTrue(told("TradingSDK").endsWith("sendDataToH5 {\"aesEncrypt\":true,\"content\":\"" + sdk.encryptAES("{\"gift\":1}") + "\"}\n"));
    }

    @Test
    public void eachVoiceCallReachesVoiceMethod() throws Exception {
        activity = startGame();
        JHSdkFunction bridge = JHSdkFunction.getInstance();
        JSONObject json = new JSONObject("{guild_id:g2}");
        bridge.changeGuild(json);
        bridge.changeGuildRole(json);
        bridge.teamOperate(json);
        bridge.uploadRoleInfo(json);
        bridge.exitGameScene();
        bridge.voicePause();
        bridge.voiceResume(activity);
        bridge.initRTCSDK(activity, json);
        assertTrue(told("sdkiiiiivoice").endsWith("changeGuild {\"guild_id\":\"g2\"}\nchangeGuildRole {\"guild_id\":\"g2\"}\n"
                + "teamOperate {\"guild_id\":\"g2\"}\nuploadRoleInfo {\"guild_id\":\"g2\"}\nexitGameScene\nonPause\nonResume\n"
                + "initRTCSDK {\"guild_id\":\"g2\"}\n"));
    }
}
