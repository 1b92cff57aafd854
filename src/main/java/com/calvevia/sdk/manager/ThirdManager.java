/*
 * Starts the 996 statistics SDK (SDKConfigure, StatisManager) and the attribution SDKs behind
 * JHSdkFunction, and forwards pay, order, register, login, role and lifecycle events to them. Each
 * attribution SDK starts only when its channel-config flag is exactly "1". State is shared through
 * public static fields: is996Init is set by the init callback and decides whether StatisManager
 * register and login calls go out, and initLoginUid tells H5LoginRequest's retry loop that a login
 * was already reported. initApplication runs at application start, before init996SDK and
 * initActivity. Register and login use new Handler(), so they must be called on a thread with a
 * Looper.
 */
package com.calvevia.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.bean.PayData;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.utils.JsonUtils;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;
import com.calvevia.thirdmodule.JHSdkFunction;
import com.xqhy.statistics.SDKConfigure;
import com.xqhy.statistics.StatisManager;
import com.xqhy.statistics.listener.IInitCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdManager {

    /**
     * Set true only when every config read in initActivity completes without a JSONException.
     */
    public static boolean initOther;
    /**
     * Becomes true only in initSuccess, and false on initError or when a config read throws.
     * sendRegisterEvent, sendLoginEvent and H5LoginRequest's retry read it.
     */
    public static boolean is996Init;
    /**
     * The uid whose login the 996 init reported since the last H5 login, so that login's pending
     * report in H5LoginRequest is not sent a second time.
     */
    public static String initLoginUid;

    //996sdk初始化。
    public static void init996SDK() {
        try {
            // A JSONException from any of the three config reads skips SDKConfigure.init and
            // clears is996Init at the catch below, with no callback result sent.
            SDKConfigure.init(ChannelSdk.getInstance().getMainActivity(),
                    Configurationer.getChannelConf().getValue("sj_app_id").toString(),
                    Configurationer.getChannelConf().getValue("sj_app_key").toString(),
                    Configurationer.getChannelConf().getValue("sj_channel_id").toString(),
                    new IInitCallback() {

                        @Override
                        public void initError(int responseCode, String msg) {
                            is996Init = false;
                            Log.e("sdkiiiii", "code = " + responseCode + " ,msg = " + msg);
                            // Listeners get code 16 on failure and code 15 on success. Init is not
                            // retried here.
                            ChannelListenerContainer.getInstance().onResult(16, "init failed", null);
                        }

                        @Override
                        public void initSuccess() {
                            is996Init = true;
                            Log.e("sdkiiiii", "sdkconfigure init success");
                            ChannelListenerContainer.getInstance().onResult(15, "init success", null);
                            /**
                             * 登录注册单独调用sendRegisterEvent和sendLoginEvent请求
                             */
                            try {
                                // These calls run here because their StatisManager calls need
                                // is996Init, which only becomes true at this point. They go out
                                // only for a user who has logged in, not at every launch. If the
                                // register call throws, the login event is skipped.
                                if (ChannelSdkManager.getInstance().getUserInfo().getUid() != null) {
                                    sendRegisterEvent();
                                    sendLoginEvent();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            is996Init = false;
            e.printStackTrace();
        }
    }

    /**
     * 在mainactivity调用初始化.
     */
    public static void initActivity() {
        try {
            // The SDKs start in a fixed order, and a JSONException from any read ends the chain.
            // For example, a throw while reading open_kuaishou also skips the GDT init and leaves
            // initOther false.
            if (Configurationer.getChannelConf().getValue("open_juliang").toString().equals("1")) {
                JHSdkFunction.getInstance().initJuliangSDK(ChannelSdk.getInstance().getMainActivity(), Configurationer.getChannelConf().getValue("jl_app_id").toString(),
                        Configurationer.getChannelConf().getValue("jl_channel").toString());
            }

            if (Configurationer.getChannelConf().getValue("open_kuaishou").toString().equals("1")) {
                JHSdkFunction.getInstance().initKuai(ChannelSdk.getInstance().getMainActivity(), Configurationer.getChannelConf().getValue("kuai_app_id").toString(),
                        Configurationer.getChannelConf().getValue("kuai_app_name").toString(),
                        Configurationer.getChannelConf().getValue("kuai_app_channel").toString());
            }
            if (Configurationer.getChannelConf().getValue("open_GDT").toString().equals("1")) {
                JHSdkFunction.getInstance().initGDT(ChannelSdk.getInstance().getMainActivity(), Configurationer.getChannelConf().getValue("GDT_set_id").toString(),
                        Configurationer.getChannelConf().getValue("GDT_secret_key").toString());
            }
            // Reached only after every config read above succeeded, whatever the flags held.
            initOther = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在application调用初始化
     */
    public static void initApplication(Application application) {
        // Runs before the config read, so the statistics pre-init still happens when the OCPC
        // config throws.
        SDKConfigure.preInit(application);
        try {
            // OCPC starts only when open_OCPC is exactly "1".
            if (Configurationer.getChannelConf().getValue("open_OCPC").toString().equals("1"))
                JHSdkFunction.getInstance().initOCPCApplication(application, Configurationer.getChannelConf().getValue("ocpc_appid").toString(),
                        Configurationer.getChannelConf().getValue("ocpc_appkey").toString(), Configurationer.getChannelConf().getValue("ocpc_message").toString(),
                        true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付事件
     */
    public static void sendPayEvent() {
        // Reads the PayData singleton, so it must be filled before this call. jlPayEvent gets
        // separate fields and the other three get the same JSON.
        JHSdkFunction.getInstance().jlPayEvent(PayData.getInstance().getProduct_name(), PayData.getInstance().getProduct_id(), Configurationer.getInstance().getSdkchannel(), PayData.getInstance().getAmount());
        JHSdkFunction.getInstance().sendOCPCAction("PURCHASE", PayData.getInstance().getJsonData());
        JHSdkFunction.getInstance().sendKuaiEvent("PURCHASE", PayData.getInstance().getJsonData());
        JHSdkFunction.getInstance().sendGDTEvent("PURCHASE", PayData.getInstance().getJsonData());
    }

    /**
     * 创建订单事件
     */
    public static void sendCreateOrderEvent() {
        // Order creation goes only to sendKuaiEvent and sendGDTEvent.
        JHSdkFunction.getInstance().sendKuaiEvent("COMPLETE_ORDER", PayData.getInstance().getJsonData());
        JHSdkFunction.getInstance().sendGDTEvent("COMPLETE_ORDER", PayData.getInstance().getJsonData());
    }

    /**
     * 注册事件
     */
    public static void sendRegisterEvent() throws JSONException {
        // The JSON is built now, so the delayed events carry the uid and token current at call
        // time.
        final JSONObject loginJson = new JSONObject();
        loginJson.put("uid", ChannelSdkManager.getInstance().getUserInfo().getUid());
        loginJson.put("token", ChannelSdkManager.getInstance().getUserInfo().getToken());
        // The StatisManager register happens at once, and only when init has succeeded and a uid
        // exists. It is not retried here.
        if (is996Init && ChannelSdkManager.getInstance().getUserInfo().getUid() != null) {
            StatisManager.setRegister(ChannelSdkManager.getInstance().getUserInfo().getUid());
        }

        //注册
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                JHSdkFunction.getInstance().jlRegisterEvent(Configurationer.getInstance().getSdkchannel());
                JHSdkFunction.getInstance().sendOCPCAction("REGISTER", loginJson);
                JHSdkFunction.getInstance().sendKuaiEvent("REGISTER", loginJson);
                JHSdkFunction.getInstance().sendGDTEvent("REGISTER", loginJson);
            }
        }, 2000);

    }

    /**
     * 登录事件
     */
    public static void sendLoginEvent() throws JSONException {
        final JSONObject loginJson = new JSONObject();
        loginJson.put("uid", ChannelSdkManager.getInstance().getUserInfo().getUid());
        loginJson.put("token", ChannelSdkManager.getInstance().getUserInfo().getToken());

        if (is996Init && ChannelSdkManager.getInstance().getUserInfo().getUid() != null) {
            // initLoginUid is set before setLogin so a pending H5 retry skips its own report.
            // Example: an H5 login for uid "a" clears the field, init succeeds and this sets it to
            // "a" and reports, then the retry sees a matching uid and sends nothing.
            initLoginUid = ChannelSdkManager.getInstance().getUserInfo().getUid();
            StatisManager.setLogin(ChannelSdkManager.getInstance().getUserInfo().getUid());
        }
        // LOGIN goes only to sendOCPCAction and sendGDTEvent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JHSdkFunction.getInstance().sendOCPCAction("LOGIN", loginJson);
                JHSdkFunction.getInstance().sendGDTEvent("LOGIN", loginJson);
            }
        }, 2000);

    }

    /**
     * 创建角色和升级角色事件
     */
    public static void sendRoleEvent(String type, Map<String, Object> map) {
        // requireNonNull throws NullPointerException if any of the five keys is missing or null,
        // before any event is sent.
        Map roleMap = new HashMap();
        roleMap.put("role_id", Objects.requireNonNull(map.get("role_id")));
        roleMap.put("role_name", Objects.requireNonNull(map.get("role_name")));
        roleMap.put("server_name", Objects.requireNonNull(map.get("server_name")));
        roleMap.put("server_id", Objects.requireNonNull(map.get("server_id")));
        roleMap.put("level", Objects.requireNonNull(map.get("level")));
        // "create" goes to three SDKs and "upgrade" to two. Any other type sends nothing.
        // JsonUtils.obj2Json is called again for each send.
        if (type.equals("create")) {//创建角色
            //OCPC创建角色事件
            JHSdkFunction.getInstance().sendOCPCAction("CREATE_ROLE", (JSONObject) JsonUtils.obj2Json(roleMap));
            //快手创建角色事件
            JHSdkFunction.getInstance().sendKuaiEvent("CREATE_ROLE", (JSONObject) JsonUtils.obj2Json(roleMap));
            //广点通创建角色事件
            JHSdkFunction.getInstance().sendGDTEvent("CREATE_ROLE", (JSONObject) JsonUtils.obj2Json(roleMap));
        } else if (type.equals("upgrade")) {
            //快手升级角色事件
            JHSdkFunction.getInstance().sendKuaiEvent("UPGRADE", (JSONObject) JsonUtils.obj2Json(roleMap));
            //广点通升级角色事件
            JHSdkFunction.getInstance().sendGDTEvent("UPGRADE", (JSONObject) JsonUtils.obj2Json(roleMap));
        }
    }

    /**
     * onResume事件
     */
    public static void onResumeEvent(Activity context) {
        // Resume goes to SDKConfigure, sendKuaiResume and sendGDTResume. Pause below goes only to
        // SDKConfigure and sendKuaiPause.
        SDKConfigure.onResume(context);
        //快手onResume事件
        JHSdkFunction.getInstance().sendKuaiResume(context);
        //广点通onResume事件
        JHSdkFunction.getInstance().sendGDTResume();

    }

    /**
     * onPause事件
     */
    public static void onPauseEvent(Activity activity) {
        SDKConfigure.onPause(activity);
        //快手onPause事件
        JHSdkFunction.getInstance().sendKuaiPause(activity);
    }

    /**
     *动态权限申请.
     */
    public static void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // Only the OCPC SDK receives the permission result.
        JHSdkFunction.getInstance().initOCPCPermissions(requestCode, permissions, grantResults);

    }
}
