package com.calvevia.thirdmodule;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.hy.trading.TradingSDKManager;
import com.hy.trading.TradingSDKViewManager;
import com.hy.trading.callback.BackToSelectRoleCallback;
import com.hy.trading.callback.BackToSelectServerCallback;
import com.hy.trading.callback.BaseCallback;
import com.hy.trading.callback.InitCallback;
import com.hy.trading.callback.ReceiverDataCallback;
import com.hy.trading.callback.ScreenshotCallback;
import com.hy.trading.callback.SecurityZoneCallback;
import com.hy.trading.callback.SendSmsCallback;
import com.hy.trading.user.bean.LoginDataBean;
import com.hy.trading.user.bean.UserDataBean;
import com.hy.trading.user.callback.CheckAuthenticationCallback;
import com.hy.trading.user.callback.LoginCallback;
import com.hy.trading.user.callback.LoginOutCallback;
import com.hy.trading.user.callback.UserAuthenticationCallback;
import com.hy.trading.user.callback.UserInfoCallback;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.calvevia.thirdmodule.trading.TradingCallBack;
import com.calvevia.thirdmodule.trading.TradingUtils;
import com.calvevia.thirdmodule.yuyin.VoiceCallback;
import com.calvevia.thirdmodule.yuyin.VoiceMethod;
import com.xqhy.lib.constant.DeviceInfoConstant;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in instance fields. An object made with the public constructor therefore has its
 * own init flags and its own trading state, separate from the one getInstance returns. Every
 * feature in this class expects a single object to receive both the init calls and the later send
 * and request calls.
 */
public class JHSdkFunction {

    /**
     * Created lazily on the first getInstance call and then returned on every later call.
     */
    private static JHSdkFunction instance = null;

    /**
     * Log tag for the trading paths. The AppLog logger and the jl* event logs use the same tag
     * with "juliang" appended, so the two can be filtered apart in Logcat.
     */
    private final String TAG = "sdkiiiii";
    /**
     * Assigned only inside initTrading. Every startTrading action except initSDK, and the
     * view-only actions, calls it directly, so an initSDK request (or initTrading) must have run
     * on this object first.
     */
    private TradingSDKManager tradingSDKManager;
    /**
     * A new view manager is created on every initTrading call, which replaces the screenshot, game
     * info and zone state given to the previous one.
     */
    private TradingSDKViewManager tradingSDKViewManager;
    /**
     * Set both from the "appid" of an initSDK request and by initTrading. The getAppParams calls
     * and the retry in the fallback branch reuse it.
     */
    private String tradingAppid;
    /**
     * Filled from the "secret" key of an initSDK request, then used alongside tradingAppid for
     * every getAppParams call and for the fallback retry.
     */
    private String tradingAppkey;
    /**
     * Only initTrading writes this, and only the fallback retry in startTrading reads it. The
     * other SDK calls read the package name from the activity each time instead.
     */
    private String packageName;
    /**
     * Receives every trading reply and every SDK-started event. Each callback that runs later
     * dereferences it, so setTradingListener has to be called before startTrading or initTrading.
     */
    private TradingCallBack tradingCallBack;
    /**
     * Becomes true only in an onSuccess of initSDK or getAppParams and is never reset to false.
     * While it is false, initSDK requests run a full initTrading, setLoginSuccessTimes requests
     * are held, and itemConfirm and itemReject return without a reply.
     */
    private boolean tradingInit = false;
    /**
     * Read only by showLog. Turning it on shows the getAppParams failure logs; the other trading
     * logs print whatever its value.
     */
    public boolean is_debug;
    /**
     * Holds the params of a setLoginSuccessTimes request that came in before trading init
     * finished. The next successful initSDK callback replays it and then clears it, so it is sent
     * once.
     */
    private JSONObject loginSuccessParam;

    /**
     * Stays at -1 with the default message below until some init or getAppParams onError
     * overwrites both. The fallback branch of startTrading reports whichever pair is stored at
     * that moment.
     */
    private int tradingSDKInitErrorCode = -1;
    private String tradingSDKInitErrorMsg = "交易行初始化未完成,请稍后再试";

    /**
     * Copied from isBaidu in initOCPCApplication and never cleared. It gates both sendOCPCAction
     * and initOCPCPermissions.
     */
    private boolean initOCPC = false;
    /**
     * Set at the start of initKuai. sendKuaiEvent, sendKuaiResume and sendKuaiPause return early
     * while it is false.
     */
    private boolean init_kuai = false;
    /**
     * Starts false as a Java field default and becomes true only after AppLog.init returns in
     * initJuliangSDK. Until then every jl* method ignores its input.
     */
    private boolean init_juliang;
    /**
     * Set only after GDTAction.init and GDTAction.start have both returned. sendGDTEvent and
     * sendGDTResume do nothing before that.
     */
    private boolean init_guang = false;

    public JHSdkFunction() {
    }

    /**
     * Checks twice, first without the lock and then again inside a lock on the class, so that
     * callers racing on the first call still end up with one instance.
     */
    public static JHSdkFunction getInstance() {
        if (instance == null) {
            synchronized (JHSdkFunction.class) {
                if (instance == null) {
                    instance = new JHSdkFunction();
                }
            }
        }
        return instance;
    }

    /**
     * Plain getter for the public is_debug field. Its value affects only showLog.
     */
    public boolean getIs_debug() {
        return is_debug;
    }

    /**
     * Changes only whether showLog prints, and takes effect for the next showLog call.
     */
    public void setIs_debug(boolean is_debug) {
        this.is_debug = is_debug;
    }

    /**
     * Builds the AppLog configuration from the app id and channel, with IMEI, MAC address and
     * Android ID collection turned off, auto-tracking and play tracking turned on, and the SDK's
     * own log switch off. The activity is passed to AppLog.init both as the context and as the
     * activity argument. The flag is set last, so if init throws, the jl* methods stay inactive.
     */
    public void initJuliangSDK(Activity activity, String appId, String juliangChannel) {
        InitConfig config = new InitConfig(appId, juliangChannel);
        config.setUriConfig(0);
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(true);
        config.setLogEnable(false);
        config.setMacEnable(false);
        config.setAndroidIdEnabled(false);
        config.setEnablePlay(true);
        // Receives the SDK's messages and sends only the text to Logcat at debug level. The
        // Throwable argument is not logged.
        config.setLogger(new ILogger() {
            @Override
            public void log(String msg, Throwable thr) {
                Log.d("sdkiiiiijuliang", msg);
            }
        });
        AppLog.setEncryptAndCompress(true);
        AppLog.init(activity, config, activity);
        init_juliang = true;
    }

    /**
     * Reports a registration, passing the given method string and a success flag of true, to
     * GameReportHelper. Before initJuliangSDK the call is dropped with no log.
     */
    public void jlRegisterEvent(String method) {
        if (init_juliang) {
            Log.d("sdkiiiiijuliang", "start juliang register event = " + method);
            GameReportHelper.onEventRegister(method, true);
        }
    }

    /**
     * The amount is parsed as a float and cast to int, which drops the fraction, so "6.99" is
     * reported as 6 and "30" as 30. A non-numeric amount throws NumberFormatException. The other
     * arguments are fixed: content type "custom", quantity 1, currency "CNY" and a success flag of
     * true.
     */
    public void jlPayEvent(String productName, String productID, String payChannel, String amount) {
        if (init_juliang) {
            Log.d("sdkiiiiijuliang", "start juliang pay event = " + productName);
            GameReportHelper.onEventPurchase("custom", productName, productID, 1, payChannel, "CNY", true, (int) Float.parseFloat(amount));
        }
    }

    /**
     * Passes the event name and JSON to AppLog.onEventV3 unchanged, but only after initJuliangSDK.
     */
    public void jlCustomEvent(String eventName, JSONObject jsonObject) {
        if (init_juliang) {
            AppLog.onEventV3(eventName, jsonObject);
        }
    }

    /**
     * Kept only so that existing callers still compile. The listener is ignored, and voice setup
     * happens through initRTCSDK instead.
     */
    @Deprecated
    public void initRtcListen(VoiceCallback voiceCallback) {

    }

    /**
     * This voice method and the ones below only forward to the VoiceMethod singleton. This class
     * keeps no voice state, so their order rules are those of VoiceMethod.
     */
    public void initRTCSDK(Activity mainActivity, JSONObject jsonObject) {
        VoiceMethod.getInstance().initRTCSDK(mainActivity, jsonObject);
    }

    public void changeGuild(JSONObject jsonObject) {
        VoiceMethod.getInstance().changeGuild(jsonObject);
    }

    public void changeGuildRole(JSONObject jsonObject) {
        VoiceMethod.getInstance().changeGuildRole(jsonObject);
    }

    public void teamOperate(JSONObject jsonObject) {
        VoiceMethod.getInstance().teamOperate(jsonObject);
    }

    /**
     * Does nothing with the JSON it is given.
     */
    @Deprecated
    public void userListData(JSONObject jsonObject) {

    }

    public void exitGameScene() {
        VoiceMethod.getInstance().exitGameScene();
    }

    public void uploadRoleInfo(JSONObject jsonObject) {
        VoiceMethod.getInstance().uploadRoleInfo(jsonObject);
    }

    /**
     * Forwards the pause to VoiceMethod.onPause. voiceResume is its counterpart and needs the
     * activity.
     */
    public void voicePause() {
        VoiceMethod.getInstance().onPause();
    }

    /**
     * Forwards the resume, with the activity, to VoiceMethod.onResume.
     */
    public void voiceResume(Activity mainActivity) {
        VoiceMethod.getInstance().onResume(mainActivity);
    }

    /**
     * Built by an initSDK request whose params contain "serverId", and never set back to null. A
     * later initSDK request without "serverId" therefore still sends the earlier map, and every
     * getAppParams call and initSDK call appends it once it exists.
     */
    private HashMap<String, Object> initExtraParams;

    /**
     * Stores the credentials, takes the TradingSDKManager singleton and a fresh view manager, then
     * calls initSDK. The packageName argument is only stored; initSDK receives
     * mainActivity.getPackageName() instead. The outcome arrives later through InitCallback and is
     * never sent to tradingCallBack directly. It shows up only in tradingInit and the stored error
     * fields.
     */
    public void initTrading(Activity mainActivity, String appid, String appkey, String packageName, String paramJSONStr) {
        this.tradingAppid = appid;
        this.tradingAppkey = appkey;
        this.packageName = packageName;
        this.tradingSDKManager = TradingSDKManager.INSTANCE;
        this.tradingSDKViewManager = new TradingSDKViewManager();
        // initExtraParams is non-null only after an initSDK request carried "serverId". The two branches
        // register identical callbacks and differ only in whether the map goes to initSDK as a
        // trailing argument. A change to one branch has to be made to the other as well.
        if (initExtraParams == null) {
            this.tradingSDKManager.initSDK(appid, appkey, mainActivity.getPackageName(), mainActivity, paramJSONStr, new InitCallback() {
                @Override
                public void onError(Integer code, String msg) {
                    // Records the SDK's code and message for the fallback branch of startTrading.
                    // tradingInit stays false, so the next initSDK request runs initTrading again.
                    Log.e(TAG, String.format("trading init fail code = %d & msg = %s", code, msg));
                    tradingSDKInitErrorCode = code;
                    tradingSDKInitErrorMsg = msg;
                }

                @Override
                public void onSuccess(String res) {
                    // Marks trading as ready and then registers the five SDK-to-game callbacks.
                    // Each callback turns an SDK event into a message posted to the game through
                    // successNewCallBack.
                    Log.e(TAG, "trading init success");
                    tradingInit = true;
                    // When the SDK asks for a screenshot, the game receives action "Capture". The
                    // game is expected to answer with a "captureResult" request, which hands the
                    // result to the view manager.
                    tradingSDKManager.setScreenshotCallback(new ScreenshotCallback() {
                        @Override
                        public void screenshotSuccess() {
                            gameCapture();
                        }
                    });

                    // The role info string the SDK provides is dropped; the game only receives
                    // action "GoToRole".
                    tradingSDKManager.setBackToSelectRoleCallback(new BackToSelectRoleCallback() {
                        @Override
                        public void selectGameRole(String roleInfo) {
                            gameGoToRole();
                        }
                    });

                    // As with role selection, the server info string is not passed on; the game
                    // receives action "GoToServer" alone.
                    tradingSDKManager.setBackToSelectServerCallback(new BackToSelectServerCallback() {
                        @Override
                        public void selectGameServer(String serverInfo) {
                            gameGoToServer();
                        }
                    });

                    // The SDK's zone query becomes action "IsInSafeArea" for the game. The answer
                    // comes back as an "IsInSafeArea" request with "res", and only "1" there
                    // counts as true.
                    tradingSDKManager.setSecurityZoneCallback(new SecurityZoneCallback() {
                        @Override
                        public void isSecurityZone() {
                            gameIsInSafeArea();
                        }
                    });

                    // This is the only place that registers ReceiverDataCallback. The getAppParams
                    // re-init paths in startTrading do not set it, so H5 data reaches the game
                    // only after a full init.
                    tradingSDKManager.setReceiverDataCallback(new ReceiverDataCallback() {
                        @Override
                        public void onHandleReceiverData(String message) {
                            gameRecvDataFromH5(message);
                        }
                    });

                    // Replays a setLoginSuccessTimes request that arrived too early, reading
                    // "time", "gameId" and "uid" from it. If any key is missing, the JSONException
                    // is printed and the saved params are kept rather than cleared.
                    if (loginSuccessParam != null) {
                        try {
                            long loginLocalTimestamps = loginSuccessParam.getLong("time");
                            long gameId = loginSuccessParam.getLong("gameId");
                            String gameToken = loginSuccessParam.getString("uid");
                            tradingSDKManager.setLoginSuccessTimes(loginLocalTimestamps, gameId, gameToken);
                            loginSuccessParam = null;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Same callbacks as the branch above; the difference is that the initExtraParams map
            // goes to initSDK as the trailing argument.
            this.tradingSDKManager.initSDK(appid, appkey, mainActivity.getPackageName(), mainActivity, paramJSONStr, new InitCallback() {
                @Override
                public void onError(Integer code, String msg) {
                    Log.e(TAG, String.format("trading init fail code = %d & msg = %s", code, msg));
                    tradingSDKInitErrorCode = code;
                    tradingSDKInitErrorMsg = msg;
                }

                @Override
                public void onSuccess(String res) {
                    Log.e(TAG, "trading init success");
                    tradingInit = true;
                    tradingSDKManager.setScreenshotCallback(new ScreenshotCallback() {
                        @Override
                        public void screenshotSuccess() {
                            gameCapture();
                        }
                    });

                    tradingSDKManager.setBackToSelectRoleCallback(new BackToSelectRoleCallback() {
                        @Override
                        public void selectGameRole(String roleInfo) {
                            gameGoToRole();
                        }
                    });

                    tradingSDKManager.setBackToSelectServerCallback(new BackToSelectServerCallback() {
                        @Override
                        public void selectGameServer(String serverInfo) {
                            gameGoToServer();
                        }
                    });

                    tradingSDKManager.setSecurityZoneCallback(new SecurityZoneCallback() {
                        @Override
                        public void isSecurityZone() {
                            gameIsInSafeArea();
                        }
                    });

                    tradingSDKManager.setReceiverDataCallback(new ReceiverDataCallback() {
                        @Override
                        public void onHandleReceiverData(String message) {
                            gameRecvDataFromH5(message);
                        }
                    });

                    if (loginSuccessParam != null) {
                        try {
                            long loginLocalTimestamps = loginSuccessParam.getLong("time");
                            long gameId = loginSuccessParam.getLong("gameId");
                            String gameToken = loginSuccessParam.getString("uid");
                            tradingSDKManager.setLoginSuccessTimes(loginLocalTimestamps, gameId, gameToken);
                            loginSuccessParam = null;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, initExtraParams);
        }
    }

    /**
     * Replaces any earlier listener. Replies to requests that are still in flight go to whichever
     * listener is set when they arrive, because every callback reads the field at call time.
     */
    public void setTradingListener(TradingCallBack tradingCallBack) {
        this.tradingCallBack = tradingCallBack;
    }

    /**
     * A request needs the string "action", the object "params" and the int "index", even for
     * actions that never read params. A null request returns with no reply. Any JSONException
     * thrown while reading keys, in any branch, is rethrown wrapped in a RuntimeException, so a
     * missing required key never reaches failCallBack. deviceID, channel and channelIdValue are
     * read only by the initSDK branch. Every reply echoes index so that the game can match it to
     * its request.
     */
    public void startTrading(Activity mainActivity, JSONObject json, String deviceID, String channel, String channelIdValue) {
        if (json == null) {
            return;
        }
        try {
            String action = json.getString("action");
            JSONObject params = json.getJSONObject("params");
            int index = json.getInt("index");
            // Reads the credentials, then parses "exJsonStr", a string that itself holds JSON, and
            // adds four device and channel keys to it. For example, exJsonStr "{\"a\":1}" with
            // deviceID "d", channel "c" and channelIdValue "7" becomes {"a":1,"deviceId":<device
            // id>,"id":"d","channel":"c","channel_ID":"7"}. That string is what initSDK receives.
            // initSDK sends no reply for its index.
            if (action.equals("initSDK")) {
                this.tradingAppid = params.getString("appid");
                this.tradingAppkey = params.getString("secret");
                JSONObject exJsonObj = new JSONObject(params.getString("exJsonStr"));
                exJsonObj.put("deviceId", DeviceInfoConstant.INSTANCE.getID());
                exJsonObj.put("id", deviceID);
                exJsonObj.put("channel", channel);
                exJsonObj.put("channel_ID", channelIdValue);
                // channelId and deviceType are read with the opt getters, so missing keys become
                // 0, while serverId must be a number. For example, params {"serverId":12} give a
                // map with channelId 0, deviceType 0 and serverId 12.
                if (params.has("serverId")) {
                    initExtraParams = new HashMap<>();
                    initExtraParams.put("channelId", params.optLong("channelId"));
                    initExtraParams.put("deviceType", params.optInt("deviceType"));
                    initExtraParams.put("serverId", params.getLong("serverId"));
                }
                String paramJSONStr = exJsonObj.toString();
                // Before the first success this runs a full initTrading. Afterwards only
                // getAppParams runs again, which means the merged exJsonStr built above goes
                // unused on that path.
                if (!tradingInit) {
                    initTrading(mainActivity, tradingAppid, tradingAppkey, mainActivity.getPackageName(), paramJSONStr);
                } else {
                    if (initExtraParams != null) {
                        // On success this path registers the screenshot, role, server and zone
                        // callbacks again. It does not register ReceiverDataCallback and does not
                        // replay a held login, unlike the onSuccess of initTrading.
                        tradingSDKManager.getAppParams(tradingAppid, tradingAppkey, mainActivity.getPackageName(), new InitCallback() {
                            @Override
                            public void onSuccess(String res) {
                                tradingInit = true;
                                tradingSDKManager.setScreenshotCallback(new ScreenshotCallback() {
                                    @Override
                                    public void screenshotSuccess() {
                                        gameCapture();
                                    }
                                });

                                tradingSDKManager.setBackToSelectRoleCallback(new BackToSelectRoleCallback() {
                                    @Override
                                    public void selectGameRole(String roleInfo) {
                                        gameGoToRole();
                                    }
                                });

                                tradingSDKManager.setBackToSelectServerCallback(new BackToSelectServerCallback() {
                                    @Override
                                    public void selectGameServer(String serverInfo) {
                                        gameGoToServer();
                                    }
                                });

                                tradingSDKManager.setSecurityZoneCallback(new SecurityZoneCallback() {
                                    @Override
                                    public void isSecurityZone() {
                                        gameIsInSafeArea();
                                    }
                                });
                            }

                            @Override
                            public void onError(Integer code, String msg) {
                                // showLog prints only when is_debug is true, so this failure is
                                // silent in the log unless debug is on. The code and message are
                                // still stored for the fallback branch.
                                showLog(String.format("trading init fail code = %d & msg = %s", code, msg));
                                tradingSDKInitErrorCode = code;
                                tradingSDKInitErrorMsg = msg;
                            }
                        }, initExtraParams);
                    } else {
                        tradingSDKManager.getAppParams(tradingAppid, tradingAppkey, mainActivity.getPackageName(), new InitCallback() {
                            @Override
                            public void onSuccess(String res) {
                                tradingInit = true;
                                tradingSDKManager.setScreenshotCallback(new ScreenshotCallback() {
                                    @Override
                                    public void screenshotSuccess() {
                                        gameCapture();
                                    }
                                });

                                tradingSDKManager.setBackToSelectRoleCallback(new BackToSelectRoleCallback() {
                                    @Override
                                    public void selectGameRole(String roleInfo) {
                                        gameGoToRole();
                                    }
                                });

                                tradingSDKManager.setBackToSelectServerCallback(new BackToSelectServerCallback() {
                                    @Override
                                    public void selectGameServer(String serverInfo) {
                                        gameGoToServer();
                                    }
                                });

                                tradingSDKManager.setSecurityZoneCallback(new SecurityZoneCallback() {
                                    @Override
                                    public void isSecurityZone() {
                                        gameIsInSafeArea();
                                    }
                                });
                            }

                            @Override
                            public void onError(Integer code, String msg) {
                                showLog(String.format("trading init fail code = %d & msg = %s", code, msg));
                                tradingSDKInitErrorCode = code;
                                tradingSDKInitErrorMsg = msg;
                            }
                        });
                    }
                }
            } else if (action.equals("chargeState")) {
                if (initExtraParams == null) {
                    tradingSDKManager.getAppParams(tradingAppid, tradingAppkey, mainActivity.getPackageName(), new InitCallback() {
                        @Override
                        public void onSuccess(String res) {
                            tradingCallBack.successCallBack(res, index);
                        }

                        @Override
                        public void onError(Integer code, String msg) {
                            tradingCallBack.failCallBack(code, msg, index);
                        }
                    });
                } else {
                    tradingSDKManager.getAppParams(tradingAppid, tradingAppkey, mainActivity.getPackageName(), new InitCallback() {
                        @Override
                        public void onSuccess(String res) {
                            tradingCallBack.successCallBack(res, index);
                        }

                        @Override
                        public void onError(Integer code, String msg) {
                            tradingCallBack.failCallBack(code, msg, index);
                        }
                    }, initExtraParams);
                }
            } else if (action.equals("login")) {
                // Reads "gameToken" and "server_id" as strings and "game_id" as a long. Only the
                // raw result string reaches the game; the typed loginSuccess callback below is
                // left empty.
                String gameToken = params.getString("gameToken");
                String server_id = params.getString("server_id");
                long game_id = params.getLong("game_id");
                tradingSDKManager.gameTokenLogin(game_id, gameToken, server_id, new LoginCallback() {
                    @Override
                    public void onSuccess(String res) {
                        Log.d(TAG, "gameTokenLogin  onSuccess: " + res);
                        tradingCallBack.successCallBack(res, index);
                    }

                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void loginSuccess(LoginDataBean loginDataBean) {

                    }
                });
            } else if (action.equals("login_get_phone_code")) {
                // Reads only "phone" and calls sendSmsForPhoneLogin, while "get_phone_code" below
                // calls sendSmsForVerifyCode with the same key. The action name alone chooses
                // which SMS is sent.
                String phone = params.getString("phone");
                tradingSDKManager.sendSmsForPhoneLogin(phone, new SendSmsCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("get_phone_code")) {
                String phone = params.getString("phone");
                tradingSDKManager.sendSmsForVerifyCode(phone, new SendSmsCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("PhoneLogin")) {
                // Inside the callback below, the onError parameter named code shadows the local
                // code holding the SMS code, so failCallBack gets the SDK's error code.
                long game_id = params.getLong("game_id");
                String phone = params.getString("phone");
                String code = params.getString("code");
                String gameToken = params.getString("gameToken");
                String server_id = params.getString("server_id");
                tradingSDKManager.gamePhoneLoginWithGameToken(game_id, phone, code, gameToken, server_id, new LoginCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }

                    @Override
                    public void loginSuccess(LoginDataBean loginDataBean) {

                    }
                });
            } else if (action.equals("checkAuthentication")) {
                // The result string goes back through onSuccess, while the typed checkSuccess
                // callback is left empty, so the game must parse the string itself.
                tradingSDKManager.checkAuthentication(new CheckAuthenticationCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }

                    @Override
                    public void checkSuccess(boolean check) {

                    }
                });
            } else if (action.equals("selectFromPhotoAlbum")) {
                // no action for this request
            } else if (action.equals("selectFromCamera")) {
                // no action for this request
            } else if (action.equals("userAuthentication")) {
                // The SDK receives "path2" as its first image argument and "path1" as its second,
                // the reverse of their key order.
                String imgPath1 = params.getString("path1");
                String imgPath2 = params.getString("path2");
                tradingSDKManager.userAuthentication(imgPath2, imgPath1, new UserAuthenticationCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }

                    @Override
                    public void authenticationSuccess(boolean success) {

                    }
                });
            } else if (action.equals("userInfo")) {
                // Needs no params. The game parses the result string, because the typed
                // userInfoSuccess callback is left empty.
                tradingSDKManager.getUserInfo(new UserInfoCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }

                    @Override
                    public void userInfoSuccess(UserDataBean userDataBean) {

                    }
                });
            } else if (action.equals("commodityList")) {
                // Optional keys get defaults. role_type and coin_config_id default to -1, and -1
                // is sent as null, so an explicit -1 from the game also becomes null. page
                // defaults to 1 and pagenum to 10, and the three order keys and role_name default
                // to "". For example, only the four required keys give (gameId, type, roleId,
                // null, null, 1, 10, "", "", "", serverId, "").
                long gameId = params.getLong("game_id");
                int type = params.getInt("type");
                String roleId = params.getString("role_id");
                long serverId = params.getLong("server_id");
                int roleType = -1;
                if (params.has("role_type")) {
                    roleType = params.getInt("role_type");
                }
                long coinConfigId = -1L;
                if (params.has("coin_config_id")) {
                    coinConfigId = params.getLong("coin_config_id");
                }
                int page = 1;
                if (params.has("page")) {
                    page = params.getInt("page");
                }
                int pagenum = 10;
                if (params.has("pagenum")) {
                    pagenum = params.getInt("pagenum");
                }
                String orderPrice = params.has("order_price") ? params.getString("order_price") : "";
                String orderLevel = params.has("order_level") ? params.getString("order_level") : "";
                String orderCoinNum = params.has("order_coin_num") ? params.getString("order_coin_num") : "";
                String role_name = params.has("role_name") ? params.getString("role_name") : "";
                // server_id is read near the top but passed after the three order strings, just
                // before role_name, in the SDK's argument order.
                tradingSDKManager.getCommodityList(gameId, type, roleId, roleType == -1 ? null : roleType, coinConfigId == -1 ? null : coinConfigId, page, pagenum, orderPrice, orderLevel, orderCoinNum, serverId, role_name, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("commodityInfo")) {
                // Passes only "commodity_id", read as a long. The result goes back as a string for
                // this index.
                long commodity_id = params.getLong("commodity_id");
                tradingSDKManager.getCommodityInfo(commodity_id, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("orderPlace")) {
                // All seven keys are required. role_id, role, level and server_name are read as
                // strings, while commodity_id, game_id and server_id are read as longs.
                long commodity_id = params.getLong("commodity_id");
                long game_id = params.getLong("game_id");
                String role_id = params.getString("role_id");
                String role = params.getString("role");
                String level = params.getString("level");
                String server_name = params.getString("server_name");
                long server_id = params.getLong("server_id");
                tradingSDKManager.placeOrder(commodity_id, game_id, role_id, role, level, server_name, server_id, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("targetCommodity")) {
                // "uid" is the target account, read as a string. type defaults to -1, which is
                // sent as null. order_price defaults to null here, whereas commodityList uses "".
                // The SDK takes page and pagenum before the role id and server id.
                String target_uid = params.getString("uid");
                String target_role_id = params.getString("role_id");
                long target_server_id = params.getLong("server_id");
                long game_id = params.getLong("game_id");
                int type = -1;
                if (params.has("type")) {
                    type = params.getInt("type");
                }
                int page = 1;
                if (params.has("page")) {
                    page = params.getInt("page");
                }
                int pagenum = 10;
                if (params.has("pagenum")) {
                    pagenum = params.getInt("pagenum");
                }
                String target_order_price = null;
                if (params.has("order_price")) {
                    target_order_price = params.getString("order_price");
                }
                tradingSDKManager.targetMineCommodity(game_id, target_uid, page, pagenum, target_role_id, target_server_id, type == -1 ? null : type, target_order_price, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("cancelPay")) {
                // order_id is read as a string here, while orderStatus reads its order_id as a
                // long.
                String order_id = params.getString("order_id");
                tradingSDKManager.cancelOrder(order_id, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("coinType")) {
                // Action "coinType" maps to saleCurrencyList and reads no params.
                tradingSDKManager.saleCurrencyList(new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("checkConsignmentSwitch")) {
                // Needs "game_id" and "server_id" as numbers; the on or off state comes back in
                // the result string.
                long game_id = params.getLong("game_id");
                long server_id = params.getLong("server_id");
                tradingSDKManager.checkConsignmentSwitch(game_id, server_id, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("sellConfig")) {
                // Reads no params; the sell configuration comes back as the raw result string.
                tradingSDKManager.sellConfig(new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("checkUser")) {
                // "account" is read as a long, so a numeric string is accepted but any other text
                // ends in the RuntimeException of the outer catch.
                long account = params.getLong("account");
                tradingSDKManager.checkUser(account, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("roleInfo")) {
                // Looks up a role by its name, "role_name", and by "server_id" and "game_id". The
                // name is the first SDK argument.
                String roleName = params.getString("role_name");
                long server_id = params.getLong("server_id");
                long game_id = params.getLong("game_id");
                tradingSDKManager.roleInfo(roleName, server_id, game_id, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("sellCoin")) {
                // target_rolename is optional and null when absent; every other key is required.
                // The literal 1, the two empty strings and the 0 in the call are passed unchanged
                // on each sale. The index is logged at error level before the call and again in
                // each callback.
                long game_id = params.getLong("game_id");
                long server_id = params.getLong("server_id");
                String server_name = params.getString("server_name");
                String price = params.getString("price");
                String role_id = params.getString("role_id");
                String role = params.getString("role");
                long role_level = params.getLong("role_level");
                String target_rolename = null;
                if (params.has("target_rolename")) {
                    target_rolename = params.getString("target_rolename");
                }
                long coin_num = params.getLong("coin_num");
                long coin_id = params.getLong("coin_id");
                Log.e(TAG, "sellCoin index = " + index);
                tradingSDKManager.gameCurrencyGrounding(game_id, 1, server_id, server_name, "", "", price, role_id, role, 0, role_level, target_rolename, coin_num, coin_id, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                        Log.e(TAG, "sellCoin fail index = " + index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                        Log.e(TAG, "sellCoin success index = " + index);
                    }
                });
            } else if (action.equals("sellAccount")) {
                // The key is spelled "ablity" and is read as stated. target_account defaults to -1
                // and is sent as null. The arrays below are required and each goes through
                // TradingUtils.JSONArray2Array before reaching the SDK.
                int ability = params.getInt("ablity");
                long game_id = params.getLong("game_id");
                long server_id = params.getLong("server_id");
                String server_name = params.getString("server_name");
                String price = params.getString("price");
                Log.d(TAG, "GN_TradingBank_Interface: " + price);
                String role_id = params.getString("role_id");
                String role = params.getString("role");
                int sex = params.getInt("sex");
                int vip_level = params.getInt("vip");
                long role_level = params.getLong("role_level");
                long target_account = -1L;
                if (params.has("target_account")) {
                    target_account = params.getLong("target_account");
                }
                int role_type = params.getInt("role_type");
                int new_version = params.getInt("new_version");
                String[] equip = TradingUtils.JSONArray2Array(params.getJSONArray("equip"));
                String[] clothes = TradingUtils.JSONArray2Array(params.getJSONArray("clothes"));
                String[] bag = TradingUtils.JSONArray2Array(params.getJSONArray("bag"));
                String[] status = TradingUtils.JSONArray2Array(params.getJSONArray("status"));
                String[] attribute = TradingUtils.JSONArray2Array(params.getJSONArray("attribute"));
                String[] skill = TradingUtils.JSONArray2Array(params.getJSONArray("skill"));
                String[] title = TradingUtils.JSONArray2Array(params.getJSONArray("title"));
                String[] warehouse = TradingUtils.JSONArray2Array(params.getJSONArray("warehouse"));

                // Each hero array stays null unless its key is present, so the SDK receives null,
                // not an empty array, for missing hero data.
                String[] hero_attribute = null;
                String[] hero_clothes = null;
                String[] hero_bag = null;
                String[] hero_status = null;
                String[] hero_equip = null;
                String[] hero_skill = null;
                String[] hero_title = null;

                if (params.has("hero_attribute")) {
                    hero_attribute = TradingUtils.JSONArray2Array(params.getJSONArray("hero_attribute"));
                }
                if (params.has("hero_clothes")) {
                    hero_clothes = TradingUtils.JSONArray2Array(params.getJSONArray("hero_clothes"));
                }
                if (params.has("hero_bag")) {
                    hero_bag = TradingUtils.JSONArray2Array(params.getJSONArray("hero_bag"));
                }
                if (params.has("hero_status")) {
                    hero_status = TradingUtils.JSONArray2Array(params.getJSONArray("hero_status"));
                }
                if (params.has("hero_equip")) {
                    hero_equip = TradingUtils.JSONArray2Array(params.getJSONArray("hero_equip"));
                }
                if (params.has("hero_skill")) {
                    hero_skill = TradingUtils.JSONArray2Array(params.getJSONArray("hero_skill"));
                }
                if (params.has("hero_title")) {
                    hero_title = TradingUtils.JSONArray2Array(params.getJSONArray("hero_title"));
                }

                tradingSDKManager.gameRoleGrounding(ability, game_id, 1, server_id, server_name, price, role_id, role, sex, vip_level, role_level, target_account == -1 ? null : target_account, role_type, "", "", new_version, equip, clothes, bag, status, attribute, skill, title, warehouse, hero_attribute, hero_clothes, hero_bag, hero_status, hero_equip, hero_skill, hero_title, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("publishAccountCheck")) {
                // Takes the same scalar fields as sellAccount, including the "ablity" spelling and
                // the -1-to-null rule for target_account, but no arrays.
                String role_id = params.getString("role_id");
                int ability = params.getInt("ablity");
                long game_id = params.getLong("game_id");
                long server_id = params.getLong("server_id");
                String server_name = params.getString("server_name");
                String price = params.getString("price");
                Log.d(TAG, "GN_TradingBank_Interface: " + price);
                String role = params.getString("role");
                int sex = params.getInt("sex");
                int vip_level = params.getInt("vip");
                long role_level = params.getLong("role_level");
                long target_account = -1L;
                if (params.has("target_account")) {
                    target_account = params.getLong("target_account");
                }
                int role_type = params.getInt("role_type");
                int new_version = params.getInt("new_version");

                tradingSDKManager.publishAccountCheck(ability, game_id, 1, server_id, server_name, price, role_id, role, sex, vip_level, role_level, target_account == -1 ? null : target_account, role_type, "", "", new_version, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("uploadImg")) {
                // Passes "position", "role_id" and "path" unchanged, in that order, to uploadFile.
                String position = params.getString("position");
                String role_id = params.getString("role_id");
                String path = params.getString("path");
                tradingSDKManager.uploadFile(position, role_id, path, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("myCommodity")) {
                // Calls commodityList, which is not the getCommodityList used by "commodityList".
                // The SDK order is uid, game id, page, page size, server id, role id, and page and
                // pagenum default to 1 and 10.
                String uid = params.getString("uid");
                String roleId = params.getString("role_id");
                long server_id = params.getLong("server_id");
                int page = 1;
                if (params.has("page")) {
                    page = params.getInt("page");
                }
                int pagenum = 10;
                if (params.has("pagenum")) {
                    pagenum = params.getInt("pagenum");
                }
                long game_id = params.getLong("game_id");
                tradingSDKManager.commodityList(uid, game_id, page, pagenum, server_id, roleId, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("onShelf")) {
                // Needs only "commodity_id". "downShelf" below takes the same key but calls
                // offShelf.
                long commodity_id = params.getLong("commodity_id");
                tradingSDKManager.onShelf(commodity_id, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("downShelf")) {
                // Action "downShelf" maps to offShelf.
                long commodity_id = params.getLong("commodity_id");
                tradingSDKManager.offShelf(commodity_id, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("modifyPrice")) {
                // The price is read with getInt, so a fractional number such as 12.9 arrives as
                // 12. Other price fields in this method are passed as strings.
                long commodity_id = params.getLong("commodity_id");
                int price = params.getInt("price");
                tradingSDKManager.modifyPrice(commodity_id, price, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("takeBack")) {
                // Withdraws a commodity by its numeric id; "takeBackRole" below works by role id
                // string.
                long commodity_id = params.getLong("commodity_id");
                tradingSDKManager.takeBackCommodity(commodity_id, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("takeBackRole")) {
                // Needs only the role id, passed to takeBackRole as a string.
                String role_id = params.getString("role_id");
                tradingSDKManager.takeBackRole(role_id, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("onShelfLimit")) {
                // Action "onShelfLimit" calls onShelfTimeLimit with no params.
                tradingSDKManager.onShelfTimeLimit(new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("verifyCodeOpenConsignmentSwitch")) {
                // "code" holds the SMS code and is the first SDK argument, ahead of game_id,
                // gameToken and server_id.
                long game_id = params.getLong("game_id");
                String sms_code = params.getString("code");
                String gameToken = params.getString("gameToken");
                long server_id = params.getLong("server_id");
                tradingSDKManager.verifyCodeOpenConsignmentSwitch(sms_code, game_id, gameToken, server_id, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("userMoneyBalance")) {
                // This call and the next four read no params and return their result strings for
                // this index unchanged.
                tradingSDKManager.userMoneyBalance(new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("getTradeId")) {
                // Reads no params and returns the trade id result as a string.
                tradingSDKManager.getTradeId(new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("extractAccountInfo")) {
                // Reads no params; the account info comes back as the raw result string.
                tradingSDKManager.extractAccountInfo(new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("extractConfig")) {
                // Reads no params and returns the extract configuration string unchanged.
                tradingSDKManager.extractConfig(new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("extractRedPoint")) {
                // Reads no params; the red point state comes back as a string for this index.
                tradingSDKManager.extractRedPoint(new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("extractApplyFor")) {
                // "account" is read as a string and becomes the first SDK argument, while "money"
                // is read as a double.
                String uid = params.getString("account");
                double amount = params.getDouble("money");
                long game_id = params.getLong("game_id");
                long server_id = params.getLong("server_id");
                // Scales "money" by 100 and rounds to the cent, so 12.5 becomes 1250 and 0.29
                // becomes 29. The platform argument is always "android".
                long money = Math.round(amount * 100);
                tradingSDKManager.extractApplyFor(uid, "android", money, game_id, server_id, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("extractRecordList")) {
                // page defaults to 1 and pagenum to 10 when absent, the same defaults as the other
                // paged actions.
                int page = 1;
                if (params.has("page")) {
                    page = params.getInt("page");
                }
                int pageNum = 10;
                if (params.has("pagenum")) {
                    pageNum = params.getInt("pagenum");
                }
                tradingSDKManager.extractRecordList(page, pageNum, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("extractRecordDetails")) {
                // The id is read as an int here, but cancelExtractApplyFor reads its "id" as a
                // long.
                int id = params.getInt("id");
                tradingSDKManager.extractRecordDetails(id, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("cancelExtractApplyFor")) {
                // The id is a long, unlike the int id that extractRecordDetails reads.
                long id = params.getLong("id");
                tradingSDKManager.cancelExtractApplyFor(id, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("getFinishOrderList")) {
                // The optional price key is "orderPrice", in camel case, not the "order_price"
                // used elsewhere, and it is null when absent. "pagenum" sets the page size and
                // defaults to 10.
                String role_id = params.getString("role_id");
                int type = params.getInt("type");
                int page = 1;
                if (params.has("page")) {
                    page = params.getInt("page");
                }
                int pageSize = 10;
                if (params.has("pagenum")) {
                    pageSize = params.getInt("pagenum");
                }
                String orderPrice = null;
                if (params.has("orderPrice")) {
                    orderPrice = params.getString("orderPrice");
                }
                tradingSDKManager.getFinishOrderList(page, pageSize, role_id, type, orderPrice, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("payOrder")) {
                // order_id and price are both read as strings and passed to payOrder unchanged.
                String order_id = params.getString("order_id");
                String price = params.getString("price");
                tradingSDKManager.payOrder(order_id, price, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("orderStatus")) {
                // order_id is read as a long here, while cancelPay and payOrder read it as a
                // string.
                long order_id = params.getLong("order_id");
                tradingSDKManager.orderStatus(order_id, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("userFeedBackTypeList")) {
                // Reads no params and returns the feedback type list as a string.
                tradingSDKManager.userFeedBackTypeList(new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("userFeedBack")) {
                // The "id" key becomes question_id, and "content" is the feedback text.
                String question_id = params.getString("id");
                String content = params.getString("content");
                tradingSDKManager.userFeedBack(question_id, content, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("faqList")) {
                // The "keyword" value is the search term; the local named content holds it.
                String content = params.getString("keyword");
                tradingSDKManager.faqList(content, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }
                });
            } else if (action.equals("loginOut")) {
                // Only the raw result string reaches the game; the typed loginOutSuccess callback
                // is left empty.
                tradingSDKManager.loginOut(new LoginOutCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        tradingCallBack.successCallBack(res, index);
                    }

                    @Override
                    public void loginOutSuccess(boolean success) {

                    }
                });
            } else if (action.equals("captureResult")) {
                // This view action and those after it, up to "IsInSafeArea", only update or show
                // the trading UI and never call tradingCallBack, so their index gets no reply.
                String screenshotValue = params.getString("res");
                tradingSDKViewManager.setGameScreenshot(screenshotValue);
            } else if (action.equals("setGameToken")) {
                // The "info" value goes to setGameInfoJson, even though the action is named
                // setGameToken.
                String gameTokenValue = params.getString("info");
                tradingSDKViewManager.setGameInfoJson(gameTokenValue);
            } else if (action.equals("showTradingView")) {
                // Both show actions need the activity, while dismissBackToView does not.
                tradingSDKViewManager.showTradingView(mainActivity);
            } else if (action.equals("showBackToView")) {
                tradingSDKViewManager.showBackToView(mainActivity);
            } else if (action.equals("dismissBackToView")) {
                tradingSDKViewManager.dismissBackToView();
            } else if (action.equals("IsInSafeArea")) {
                // Only the exact string "1" counts as true, so "true", "01" or "" all send false.
                String result = params.getString("res");
                tradingSDKViewManager.setIsGameSecurityZone(result.equals("1"));
            } else if (action.equals("sendDataToH5")) {
                // When "aesEncrypt" is true, the "content" object is serialized, encrypted with
                // encryptAES, and put back as a string. For example,
                // {"aesEncrypt":true,"content":{"k":1}} is sent with "content" set to the
                // encryption of {"k":1}. If jsonStr is not JSON, or "content" is not an object,
                // the exception is printed and the original string is sent unchanged.
                String content = params.getString("jsonStr");
                try {
                    JSONObject contentObject = new JSONObject(content);
                    if (contentObject.optBoolean("aesEncrypt", false)) {
                        JSONObject data = contentObject.getJSONObject("content");
                        String tempContent = data.toString();
                        tempContent = tradingSDKManager.encryptAES(tempContent);
                        // Copies the whole request by parsing its serialized form, so that every
                        // other key is kept and only "content" is replaced.
                        JSONObject jsonObject = new JSONObject(contentObject.toString());
                        jsonObject.put("content", tempContent);
                        content = jsonObject.toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tradingSDKViewManager.sendDataToH5(content);
            } else if (action.equals("setLoginSuccessTimes")) {
                // Before init succeeds, the params are stored in loginSuccessParam and no SDK call
                // happens. Only the latest early request is kept, since each one overwrites the
                // last.
                if (!tradingInit) {
                    loginSuccessParam = params;
                    return;
                }
                // "uid" is sent to the SDK as the game token, together with the "time" and
                // "gameId" longs.
                long loginLocalTimestamps = params.getLong("time");
                long gameId = params.getLong("gameId");
                String gameToken = params.getString("uid");
                tradingSDKManager.setLoginSuccessTimes(loginLocalTimestamps, gameId, gameToken);
            } else if (action.equals("initReportParam")) {
                // Hands the "exJsonStr" string to setSDKReportDataJson without parsing it.
                String paramExJsonStr = params.getString("exJsonStr");
                tradingSDKManager.setSDKReportDataJson(paramExJsonStr);
            } else if (action.equals("itemConfirm")) {
                // Before init succeeds, the request returns with no reply, so the game's index for
                // it never resolves. orderId is read as an int, and the SDK receives an empty
                // extras map.
                if (!tradingInit) {
                    return;
                }
                int orderId = params.getInt("orderId");

                String operationCode = params.getString("operationCode");
                HashMap<String, Object> extraMap = new HashMap<>();
                tradingSDKManager.itemConfirm(operationCode, orderId, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        Log.d(TAG, "itemConfirm  onError: " + msg);
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        Log.d(TAG, "itemConfirm  onSuccess: " + res);
                        tradingCallBack.successCallBack(res, index);
                    }
                }, extraMap);
            } else if (action.equals("itemReject")) {
                // Same guard and empty extras map as itemConfirm, but calls itemReject.
                if (!tradingInit) {
                    return;
                }
                int orderId = params.getInt("orderId");
                String operationCode = params.getString("operationCode");
                HashMap<String, Object> extraMap = new HashMap<>();
                tradingSDKManager.itemReject(operationCode, orderId, new BaseCallback() {
                    @Override
                    public void onError(Integer code, String msg) {
                        Log.d(TAG, "itemReject  onError: " + msg);
                        tradingCallBack.failCallBack(code, msg, index);
                    }

                    @Override
                    public void onSuccess(String res) {
                        Log.d(TAG, "itemReject  onSuccess: " + res);
                        tradingCallBack.successCallBack(res, index);
                    }
                }, extraMap);
            } else {
                // An action name not listed above lands here. If trading is not ready, init is
                // tried again with the stored credentials and packageName and an empty extra
                // string. The error code and message stored at that moment are reported at once,
                // which is -1 with the default message unless an earlier init failed. Once ready,
                // unknown actions get no reply.
                if (!tradingInit) {
                    initTrading(mainActivity, tradingAppid, tradingAppkey, packageName, "");
                    tradingCallBack.failCallBack(tradingSDKInitErrorCode, tradingSDKInitErrorMsg, index);
                }
            }
        } catch (JSONException e) {
            // Covers only keys read in this call. Callbacks that run later, such as the login
            // replay, catch their own JSONException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends {"action":"Capture"} through successNewCallBack with index "-1", which marks a message
     * the SDK started, not a reply to a request. The three methods below differ only in the action
     * string.
     */
    private void gameCapture() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "Capture");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tradingCallBack.successNewCallBack(jsonObject.toString(), "-1");
    }

    /**
     * Sends {"action":"GoToRole"} with index "-1", without any role details.
     */
    private void gameGoToRole() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "GoToRole");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tradingCallBack.successNewCallBack(jsonObject.toString(), "-1");
    }

    /**
     * Sends {"action":"GoToServer"} with index "-1"; no server details are added.
     */
    private void gameGoToServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "GoToServer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tradingCallBack.successNewCallBack(jsonObject.toString(), "-1");
    }

    /**
     * Sends {"action":"IsInSafeArea"} with index "-1". The game answers through startTrading with
     * the same action name.
     */
    private void gameIsInSafeArea() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "IsInSafeArea");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tradingCallBack.successNewCallBack(jsonObject.toString(), "-1");
    }

    /**
     * Decrypts "content" when "aesEncrypt" is true and puts the plain text back in as a string.
     * The result is wrapped as {"action":"gameRecvDataFromH5","jsonString":str}, with str as a
     * string, so the game has to parse it a second time. For example, {"x":1} is sent as
     * {"action":"gameRecvDataFromH5","jsonString":"{\"x\":1}"}. If str is not JSON, the exception
     * occurs before any key is added, and "{}" is sent.
     */
    private void gameRecvDataFromH5(String str) {
        JSONObject data = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            JSONObject contentObject = new JSONObject(str);
            if (contentObject.optBoolean("aesEncrypt", false)) {
                if (contentObject.has("content")) {
                    String tempContent = contentObject.getString("content");
                    tempContent = tradingSDKManager.decryptAES(tempContent);
                    JSONObject jsonObject = new JSONObject(contentObject.toString());
                    jsonObject.put("content", tempContent);
                    str = jsonObject.toString();
                }
            }
            data.put("action", "gameRecvDataFromH5");
            data.put("jsonString", str);
            json.put("jsonString", data.toString());
            json.put("index", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tradingCallBack.successNewCallBack(data.toString(), "-1");
    }

    /**
     * appId must be a decimal integer string, or Integer.parseInt throws NumberFormatException.
     * isBaidu only gates sendOCPCAction and the permission forwarding; BaiduAction.init runs
     * either way. sdkStatus "1" sets privacy status 1 and any other value sets 0. A null sdkStatus
     * throws NullPointerException.
     */
    public void initOCPCApplication(Context context, String appId, String appKey, String sdkStatus, boolean isBaidu) {
        this.initOCPC = isBaidu;
        // Loads the native library before BaiduAction.init runs. If the library is not packaged,
        // UnsatisfiedLinkError propagates and the rest of the method does not run.
        System.loadLibrary("msaoaidsec");
        BaiduAction.setPrintLog(false);
        BaiduAction.init(context, Integer.parseInt(appId), appKey);
        if (sdkStatus.equals("1")) {
            BaiduAction.setPrivacyStatus(1);
        } else {
            BaiduAction.setPrivacyStatus(0);
        }
    }

    /**
     * Forwards the event name and JSON unchanged, and only if initOCPCApplication ran with isBaidu
     * true.
     */
    public void sendOCPCAction(String eventName, JSONObject extraInfo) {
        if (initOCPC) {
            BaiduAction.logAction(eventName, extraInfo);
        }
    }

    /**
     * Forwards the whole permission result, with both arrays unchanged, to BaiduAction once for
     * each READ_PHONE_STATE entry in permissions. With no such entry nothing is forwarded; a repeated
     * entry forwards the result again.
     */
    public void initOCPCPermissions(int requestCode, String[] permissions, int[] grantResults) {
        if (initOCPC) {
            for (String str : permissions) {
                if (str.equals("android.permission.READ_PHONE_STATE")) {
                    BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * The flag is set before the config is built, so sendKuai* methods become active even if the
     * build or init throws. onAppActive is reported right after init.
     */
    public void initKuai(Context context, String appId, String appName, String appChannel) {
        init_kuai = true;
        TurboConfig config = TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(appId)
                .setAppName(appName)
                .setAppChannel(appChannel)
                .setEnableDebug(false)
                .build();
        TurboAgent.init(config);
        TurboAgent.onAppActive();
    }

    /**
     * The event name first maps to a local code, then the code picks the TurboAgent call. For
     * example, "UPGRADE" becomes 3 and calls onGameUpgradeRole with the parsed "level". Any name
     * not listed stays -1 and goes to reportKeyPathOptimization. A missing key is caught and
     * printed, but a non-numeric amount or level throws NumberFormatException out of this method.
     */
    public void sendKuaiEvent(String eventName, JSONObject extraInfo) {
        if (!init_kuai) {
            return;
        }
        try {
            int type = -1;
            switch (eventName) {
                case "PURCHASE":
                    type = 0;
                    break;
                case "REGISTER":
                    type = 2;
                    break;
                case "COMPLETE_ORDER":
                    type = 4;
                    break;
                case "UPGRADE":
                    type = 3;
                    break;
                case "CREATE_ROLE":
                    type = 1;
                    break;
                default:
                    break;
            }

            switch (type) {
                case 0:
                    // A purchase is reported twice, as onOrderPayed and as onPay, with the same
                    // parsed amount, so "6.5" sends 6.5 to both.
                    TurboAgent.onOrderPayed(Double.parseDouble(extraInfo.getString("amount")));
                    TurboAgent.onPay(Double.parseDouble(extraInfo.getString("amount")));
                    break;
                case 1:
                    TurboAgent.onGameCreateRole(extraInfo.getString("role_name"));
                    break;
                case 2:
                    TurboAgent.onRegister();
                    break;
                case 3:
                    // The level must be an integer string, so "10" works while "10.0" throws
                    // NumberFormatException.
                    TurboAgent.onGameUpgradeRole(Integer.parseInt(extraInfo.getString("level")));
                    break;
                case 4:
                    // COMPLETE_ORDER reports the parsed "amount" as an order submission.
                    TurboAgent.onOrderSubmit(Double.parseDouble(extraInfo.getString("amount")));
                    break;
                default:
                    TurboAgent.reportKeyPathOptimization(eventName);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendKuaiResume(Activity activity) {
        if (init_kuai) {
            TurboAgent.onPageResume(activity);
        }
    }

    public void sendKuaiPause(Activity activity) {
        if (init_kuai) {
            TurboAgent.onPagePause(activity);
        }
    }

    /**
     * The flag is set only after init and start both return, so sendGDTEvent and sendGDTResume
     * stay inactive if either throws.
     */
    public void initGDT(Context context, String appId, String secretKey) {
        GDTAction.init(context, appId, secretKey);
        GDTAction.start();
        init_guang = true;
    }

    /**
     * Uses the same two-step mapping as sendKuaiEvent and adds "LOGIN" as code 5. Names not listed
     * fall through to GDTAction.logAction with the original JSON. Only JSONException is caught.
     */
    public void sendGDTEvent(String eventName, JSONObject extraInfo) {
        if (!init_guang) {
            return;
        }
        try {
            int type = -1;
            switch (eventName) {
                case "PURCHASE":
                    type = 0;
                    break;
                case "REGISTER":
                    type = 2;
                    break;
                case "LOGIN":
                    type = 5;
                    break;
                case "COMPLETE_ORDER":
                    type = 4;
                    break;
                case "UPGRADE":
                    type = 3;
                    break;
                case "CREATE_ROLE":
                    type = 1;
                    break;
                default:
                    break;
            }

            switch (type) {
                case 0:
                    // amount is in yuan and sent in fen, so "6.00" is sent as 600. product_name
                    // fills both of the first two arguments, and quantity 1 and "unknown" are fixed.
                    ActionUtils.onPurchase(extraInfo.getString("product_name"), extraInfo.getString("product_name"),
                            extraInfo.getString("product_id"), 1, "unknown", "CNY", (int) Math.round(Double.parseDouble(extraInfo.getString("amount")) * 100), true);
                    break;
                case 1:
                    // Reads "role_name" and passes it as the only argument to onCreateRole.
                    ActionUtils.onCreateRole(extraInfo.getString("role_name"));
                    break;
                case 2:
                    // Register and login pass a fixed name string and true, and ignore extraInfo.
                    ActionUtils.onRegister("REGISTER", true);
                    break;
                case 3:
                    // The level has to parse as an int, and a missing "level" key is caught as a
                    // JSONException.
                    ActionUtils.onUpdateLevel(Integer.parseInt(extraInfo.getString("level")));
                    break;
                case 4:
                    // A checkout reuses "product_name" in three argument positions, with quantity
                    // 1, false, "CNY" and true fixed, and never reads "amount".
                    ActionUtils.onCheckout(extraInfo.getString("product_name"), extraInfo.getString("product_name"), extraInfo.getString("product_id"), 1, false, extraInfo.getString("product_name"), "CNY", true);
                    break;
                case 5:
                    ActionUtils.onLogin("LOGIN", true);
                    break;
                default:
                    GDTAction.logAction(eventName, extraInfo);
                    break;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call logs a fresh "START_APP" action with no extra data, once GDT is initialized.
     */
    public void sendGDTResume() {
        if (init_guang) {
            GDTAction.logAction("START_APP");
        }
    }

    /**
     * Used only by the failure callbacks of getAppParams, and prints only when is_debug is true.
     */
    private void showLog(String msg) {
        if (is_debug) {
            Log.d(TAG, msg);
        }
    }

}
