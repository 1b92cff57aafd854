// Stand-in for the trading-house SDK (com.hy.trading), whose H5 trading house and server are
// not here. It records what it is told as log lines under the tag "TradingSDK" and answers
// each request at once through its callback: an error until init has been given an appid and
// a secret, then a JSON of the request it was asked ({"method":..,"args":[..]}). The callbacks
// the game registers are kept where the trading view (a test, here) fires them.
package com.hy.trading;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.hy.trading.callback.BackToSelectRoleCallback;
import com.hy.trading.callback.BackToSelectServerCallback;
import com.hy.trading.callback.BaseCallback;
import com.hy.trading.callback.InitCallback;
import com.hy.trading.callback.ReceiverDataCallback;
import com.hy.trading.callback.ScreenshotCallback;
import com.hy.trading.callback.SecurityZoneCallback;
import com.hy.trading.callback.SendSmsCallback;
import com.hy.trading.user.callback.CheckAuthenticationCallback;
import com.hy.trading.user.callback.LoginCallback;
import com.hy.trading.user.callback.LoginOutCallback;
import com.hy.trading.user.callback.UserAuthenticationCallback;
import com.hy.trading.user.callback.UserInfoCallback;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradingSDKManager {

    public static final TradingSDKManager INSTANCE = new TradingSDKManager();

    static final String TAG = "TradingSDK";

    public ScreenshotCallback screenshotCallback;
    public BackToSelectRoleCallback backToSelectRoleCallback;
    public BackToSelectServerCallback backToSelectServerCallback;
    public SecurityZoneCallback securityZoneCallback;
    public ReceiverDataCallback receiverDataCallback;

    private String secret;

    public void initSDK(String appid, String appkey, String packageName, Activity activity, String exJson, InitCallback callback) {
        initSDK(appid, appkey, packageName, activity, exJson, callback, null);
    }

    public void initSDK(String appid, String appkey, String packageName, Activity activity, String exJson, InitCallback callback, HashMap<String, Object> extra) {
        getAppParams(appid, appkey, packageName, callback, extra);
    }

    public void getAppParams(String appid, String appkey, String packageName, InitCallback callback) {
        getAppParams(appid, appkey, packageName, callback, null);
    }

    public void getAppParams(String appid, String appkey, String packageName, InitCallback callback, HashMap<String, Object> extra) {
        if (appid == null || appid.isEmpty() || appkey == null || appkey.isEmpty()) {
            Log.i(TAG, "init refused: no appid or secret");
            callback.onError(1001, "appid and secret are required");
            return;
        }
        secret = appkey;
        answer(callback, "init", appid, packageName, extra == null ? null : new JSONObject(extra));
    }

    public void setScreenshotCallback(ScreenshotCallback callback) {
        screenshotCallback = callback;
    }

    public void setBackToSelectRoleCallback(BackToSelectRoleCallback callback) {
        backToSelectRoleCallback = callback;
    }

    public void setBackToSelectServerCallback(BackToSelectServerCallback callback) {
        backToSelectServerCallback = callback;
    }

    public void setSecurityZoneCallback(SecurityZoneCallback callback) {
        securityZoneCallback = callback;
    }

    public void setReceiverDataCallback(ReceiverDataCallback callback) {
        receiverDataCallback = callback;
    }

    public void setLoginSuccessTimes(long time, long gameId, String uid) {
        Log.i(TAG, "setLoginSuccessTimes " + time + " " + gameId + " " + uid);
    }

    public void setSDKReportDataJson(String json) {
        Log.i(TAG, "setSDKReportDataJson " + json);
    }

    /** AES with a key made from the app's secret, as Base64. */
    public String encryptAES(String text) {
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public String decryptAES(String text) {
        return new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private byte[] crypt(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] key = MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8));
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void gameTokenLogin(long gameId, String gameToken, String serverId, LoginCallback callback) {
        answer(callback, "gameTokenLogin", gameId, gameToken, serverId);
    }

    public void sendSmsForPhoneLogin(String phone, SendSmsCallback callback) {
        answer(callback, "sendSmsForPhoneLogin", phone);
    }

    public void sendSmsForVerifyCode(String phone, SendSmsCallback callback) {
        answer(callback, "sendSmsForVerifyCode", phone);
    }

    public void gamePhoneLoginWithGameToken(long gameId, String phone, String code, String gameToken, String serverId, LoginCallback callback) {
        answer(callback, "gamePhoneLoginWithGameToken", gameId, phone, code, gameToken, serverId);
    }

    public void checkAuthentication(CheckAuthenticationCallback callback) {
        answer(callback, "checkAuthentication");
    }

    public void userAuthentication(String image1, String image2, UserAuthenticationCallback callback) {
        answer(callback, "userAuthentication", image1, image2);
    }

    public void getUserInfo(UserInfoCallback callback) {
        answer(callback, "getUserInfo");
    }

    public void checkUser(long account, BaseCallback callback) {
        answer(callback, "checkUser", account);
    }

    public void loginOut(LoginOutCallback callback) {
        answer(callback, "loginOut");
    }

    public void getCommodityList(long gameId, int type, String roleId, Integer roleType, Long coinConfigId, int page, int pageNum,
                                 String orderPrice, String orderLevel, String orderCoinNum, long serverId, String roleName, BaseCallback callback) {
        answer(callback, "getCommodityList", gameId, type, roleId, roleType, coinConfigId, page, pageNum, orderPrice, orderLevel, orderCoinNum, serverId, roleName);
    }

    public void getCommodityInfo(long commodityId, BaseCallback callback) {
        answer(callback, "getCommodityInfo", commodityId);
    }

    public void placeOrder(long commodityId, long gameId, String roleId, String role, String level, String serverName, long serverId, BaseCallback callback) {
        answer(callback, "placeOrder", commodityId, gameId, roleId, role, level, serverName, serverId);
    }

    public void targetMineCommodity(long gameId, String uid, int page, int pageNum, String roleId, long serverId, Integer type, String orderPrice, BaseCallback callback) {
        answer(callback, "targetMineCommodity", gameId, uid, page, pageNum, roleId, serverId, type, orderPrice);
    }

    public void cancelOrder(String orderId, BaseCallback callback) {
        answer(callback, "cancelOrder", orderId);
    }

    public void payOrder(String orderId, String price, BaseCallback callback) {
        answer(callback, "payOrder", orderId, price);
    }

    public void orderStatus(long orderId, BaseCallback callback) {
        answer(callback, "orderStatus", orderId);
    }

    public void getFinishOrderList(int page, int pageSize, String roleId, int type, String orderPrice, BaseCallback callback) {
        answer(callback, "getFinishOrderList", page, pageSize, roleId, type, orderPrice);
    }

    public void saleCurrencyList(BaseCallback callback) {
        answer(callback, "saleCurrencyList");
    }

    public void checkConsignmentSwitch(long gameId, long serverId, BaseCallback callback) {
        answer(callback, "checkConsignmentSwitch", gameId, serverId);
    }

    public void verifyCodeOpenConsignmentSwitch(String code, long gameId, String gameToken, long serverId, BaseCallback callback) {
        answer(callback, "verifyCodeOpenConsignmentSwitch", code, gameId, gameToken, serverId);
    }

    public void sellConfig(BaseCallback callback) {
        answer(callback, "sellConfig");
    }

    public void roleInfo(String roleName, long serverId, long gameId, BaseCallback callback) {
        answer(callback, "roleInfo", roleName, serverId, gameId);
    }

    public void gameCurrencyGrounding(long gameId, int type, long serverId, String serverName, String a, String b, String price, String roleId,
                                      String role, int c, long roleLevel, String targetRoleName, long coinNum, long coinId, BaseCallback callback) {
        answer(callback, "gameCurrencyGrounding", gameId, type, serverId, serverName, a, b, price, roleId, role, c, roleLevel, targetRoleName, coinNum, coinId);
    }

    public void gameRoleGrounding(int ability, long gameId, int type, long serverId, String serverName, String price, String roleId, String role,
                                  int sex, int vipLevel, long roleLevel, Long targetAccount, int roleType, String a, String b, int newVersion,
                                  String[] equip, String[] clothes, String[] bag, String[] status, String[] attribute, String[] skill,
                                  String[] title, String[] warehouse, String[] heroAttribute, String[] heroClothes, String[] heroBag,
                                  String[] heroStatus, String[] heroEquip, String[] heroSkill, String[] heroTitle, BaseCallback callback) {
        answer(callback, "gameRoleGrounding", ability, gameId, type, serverId, serverName, price, roleId, role, sex, vipLevel, roleLevel,
                targetAccount, roleType, a, b, newVersion, equip, clothes, bag, status, attribute, skill, title, warehouse,
                heroAttribute, heroClothes, heroBag, heroStatus, heroEquip, heroSkill, heroTitle);
    }

    public void publishAccountCheck(int ability, long gameId, int type, long serverId, String serverName, String price, String roleId, String role,
                                    int sex, int vipLevel, long roleLevel, Long targetAccount, int roleType, String a, String b, int newVersion,
                                    BaseCallback callback) {
        answer(callback, "publishAccountCheck", ability, gameId, type, serverId, serverName, price, roleId, role, sex, vipLevel, roleLevel,
                targetAccount, roleType, a, b, newVersion);
    }

    public void uploadFile(String position, String roleId, String path, BaseCallback callback) {
        answer(callback, "uploadFile", position, roleId, path);
    }

    public void commodityList(String uid, long gameId, int page, int pageNum, long serverId, String roleId, BaseCallback callback) {
        answer(callback, "commodityList", uid, gameId, page, pageNum, serverId, roleId);
    }

    public void onShelf(long commodityId, BaseCallback callback) {
        answer(callback, "onShelf", commodityId);
    }

    public void offShelf(long commodityId, BaseCallback callback) {
        answer(callback, "offShelf", commodityId);
    }

    public void modifyPrice(long commodityId, int price, BaseCallback callback) {
        answer(callback, "modifyPrice", commodityId, price);
    }

    public void takeBackCommodity(long commodityId, BaseCallback callback) {
        answer(callback, "takeBackCommodity", commodityId);
    }

    public void takeBackRole(String roleId, BaseCallback callback) {
        answer(callback, "takeBackRole", roleId);
    }

    public void onShelfTimeLimit(BaseCallback callback) {
        answer(callback, "onShelfTimeLimit");
    }

    public void userMoneyBalance(BaseCallback callback) {
        answer(callback, "userMoneyBalance");
    }

    public void getTradeId(BaseCallback callback) {
        answer(callback, "getTradeId");
    }

    public void extractAccountInfo(BaseCallback callback) {
        answer(callback, "extractAccountInfo");
    }

    public void extractConfig(BaseCallback callback) {
        answer(callback, "extractConfig");
    }

    public void extractRedPoint(BaseCallback callback) {
        answer(callback, "extractRedPoint");
    }

    public void extractApplyFor(String account, String platform, long money, long gameId, long serverId, BaseCallback callback) {
        answer(callback, "extractApplyFor", account, platform, money, gameId, serverId);
    }

    public void extractRecordList(int page, int pageNum, BaseCallback callback) {
        answer(callback, "extractRecordList", page, pageNum);
    }

    public void extractRecordDetails(int id, BaseCallback callback) {
        answer(callback, "extractRecordDetails", id);
    }

    public void cancelExtractApplyFor(long id, BaseCallback callback) {
        answer(callback, "cancelExtractApplyFor", id);
    }

    public void userFeedBackTypeList(BaseCallback callback) {
        answer(callback, "userFeedBackTypeList");
    }

    public void userFeedBack(String id, String content, BaseCallback callback) {
        answer(callback, "userFeedBack", id, content);
    }

    public void faqList(String keyword, BaseCallback callback) {
        answer(callback, "faqList", keyword);
    }

    public void itemConfirm(String operationCode, int orderId, BaseCallback callback, HashMap<String, Object> extra) {
        answer(callback, "itemConfirm", operationCode, orderId);
    }

    public void itemReject(String operationCode, int orderId, BaseCallback callback, HashMap<String, Object> extra) {
        answer(callback, "itemReject", operationCode, orderId);
    }

    private void answer(BaseCallback callback, String method, Object... args) {
        JSONArray list = new JSONArray();
        for (Object arg : args) {
            list.put(JSONObject.wrap(arg));
        }
        Log.i(TAG, method + " " + list);
        if (secret == null) {
            callback.onError(1002, "trading is not initialised");
            return;
        }
        try {
            callback.onSuccess(new JSONObject().put("method", method).put("args", list).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
