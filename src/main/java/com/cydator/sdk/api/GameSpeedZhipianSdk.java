package com.cydator.sdk.api;

import _sg.callback.AppStateListener;
import _sg.config.AppConfig2;
import _sg.data.TokenStore;
import _sg.helper.IconLoadStep;
import _sg.helper.SpeedIconLoader;
import _sg.hook.HookRegistry;
import _sg.lifecycle.AppLifecycle;
import _sg.speed.AppInfoHelper;
import _sg.speed.SpeedManager;
import app.holder.AppHolder;
import app.strings.AesCrypto;
import app.strings.UidManager;
import app.task.ActionRunnable;
import app.task.CallbackWrapper;
import app.task.DispatchRunnable;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cydator.sdk.server.model.GetTokenResultDto;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * The SDK's start in the game: the uid, the sign-in for the token and the feature config, and the
 * floating ball once the feature icons are in.
 */
public final class GameSpeedZhipianSdk implements AppStateListener {

    private GameSpeedZhipianSdk() {
    }

    public static GameSpeedZhipianSdk inst() {
        return Holder.INSTANCE;
    }

    /** Runs when the game's first activity is created. */
    public void start() {
        Holder.state = 1;
        UidManager.INSTANCE.start(AppLifecycle.application);
    }

    @Override
    public void onAppForegrounded() {
        ActionRunnable.TOKEN_CHECK.run();
    }

    @Override
    public void onAppBackgrounded() {
    }

    /**
     * Applies the speed settings of the config (getSpeed reads infiniteSpeed from AppHolder.config
     * itself) and installs the delay hook.
     */
    public static void applySpeedConfig(AppConfig2 config) {
        SpeedManager manager = SpeedManager.getInstance();
        SpeedManager.speedBase = config.speedBase;
        SpeedManager.workerLimit = config.workerLimit;
        manager.cocosScript = config.cocosScript;
        manager.luaScript = config.luaScript;
        HookRegistry.hookDelay();
    }

    /** Requests a token for the uid. A token that then passes the check signs the SDK in. */
    public static void businessInitToken() {
        final Application app = AppLifecycle.application;
        final String uid = UidManager.getUidStatic(app);
        new Thread(() -> {
            try {
                GetTokenResultDto dto = GameSpeederSdk.post(GameSpeederSdk.TOKEN_URL, "uid=" + URLEncoder.encode(uid, "UTF-8")
                        + "&pkg=" + URLEncoder.encode(app.getPackageName(), "UTF-8"), GetTokenResultDto.class);
                if (dto.getCode() == 0) {
                    GameSpeederSdk.businessCheckToken(AesCrypto.decrypt(dto.getData().getToken()), new CallbackWrapper(dto));
                } else {
                    Log.d("dqs", ">>>>>>>>>>>>>> get token failed, code " + dto.getCode());
                }
            } catch (IOException | RuntimeException e) {
                Log.d("dqs", ">>>>>>>>>>>>>> get token error " + e);
            }
        }).start();
    }

    public static boolean leastOneFunctionOpen(GetTokenResultDto dto) {
        GetTokenResultDto.Data data = dto.getData();
        return data.getSpeedSwitch() == 1 || data.getClicksSwitch() == 1 || data.getSmallWindowSwitch() == 1
                || data.getScreenSwitch() == 1 || data.getToolsSwitch() == 1;
    }

    /** Keeps the token and the feature config, then loads the icons; the ball comes after them. */
    public static void handleInitGetTokenSuccess(Activity activity, String token, GetTokenResultDto dto) {
        Log.d("dqs", ">>>>>>>>>>>>>> token " + token);
        TokenStore.token = token;
        Holder.state = 2;
        GetTokenResultDto.Data data = dto.getData();
        AppConfig2 config = new AppConfig2();
        config.speedSwitch = data.getSpeedSwitch();
        config.clicksSwitch = data.getClicksSwitch();
        config.smallWindowSwitch = data.getSmallWindowSwitch();
        config.screenSwitch = data.getScreenSwitch();
        config.toolsSwitch = data.getToolsSwitch();
        config.publishSwitch = data.getPublishSwitch();
        config.infiniteSpeed = data.isInfiniteSpeed();
        config.speedBase = data.getSpeedBase();
        config.workerLimit = data.getWorkerLimit();
        config.cocosScript = data.getCocosScript();
        config.luaScript = data.getLuaScript();
        config.pipConfigJson = data.getPipConfig();
        AppHolder.config = config;
        AppInfoHelper helper = AppInfoHelper.getInstance();
        helper.settings = config;
        helper.activity = activity;
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(config));
        SpeedIconLoader.loadIcon(AppLifecycle.application, data.getTitleIcon(),
                new IconLoadStep(config, AppLifecycle.application, data, new DispatchRunnable(helper), 0));
    }

    public static final class Holder {
        static final GameSpeedZhipianSdk INSTANCE = new GameSpeedZhipianSdk();
        /** 0 before the start, 1 while signing in, 2 once a token is held. */
        public static int state;
    }
}
