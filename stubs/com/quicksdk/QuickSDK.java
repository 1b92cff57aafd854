// Stand-in for the QuickSDK framework: it loads the channel adapter by its class name, as
// the framework does (com.quicksdk.apiadapter.<quicksdk_channel_name>.AdapterFactory),
// hands the game's calls to it and keeps the game's notifiers. The game activity's
// lifecycle reaches the adapter through lifecycle callbacks; the events that these don't carry
// (restart, new intent, activity result, permission answer, configuration change) the game passes on.
package com.quicksdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;

public class QuickSDK {

    private static final QuickSDK instance = new QuickSDK();

    private IAdapterFactory adapters;
    private Context app;
    private int orders;

    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LoginNotifier switchAccountNotifier;
    private LogoutNotifier logoutNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static QuickSDK getInstance() {
        return instance;
    }

    /** The channel adapter, loaded by name and told of the application once per application. */
    IAdapterFactory adapters(Context context) {
        Context application = context.getApplicationContext();
        if (app != application) {
            app = application;
            AppConfig.getInstance().init(application);
            String name = "com.quicksdk.apiadapter." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name")
                    + ".AdapterFactory";
            try {
                adapters = (IAdapterFactory) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no channel adapter " + name, e);
            }
            adapters.adtActivity().onApplicationInit(application);
        }
        return adapters;
    }

    /** Called from the game activity's onCreate. */
    public void init(final Activity game) {
        final IActivityAdapter lifecycle = adapters(game).adtActivity();
        lifecycle.onCreate(game);
        game.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity == game) {
                    lifecycle.onStart(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity == game) {
                    lifecycle.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity == game) {
                    lifecycle.onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity == game) {
                    lifecycle.onStop(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == game) {
                    lifecycle.onDestroy(activity);
                    game.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
        adapters.adtSdk().init(game);
    }

    public void onRestart(Activity activity) {
        adapters(activity).adtActivity().onRestart(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        adapters(activity).adtActivity().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        adapters(activity).adtActivity().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        adapters(activity).adtActivity().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        adapters(activity).adtActivity().onConfigurationChanged(newConfig);
    }

    public void login(Activity activity) {
        adapters(activity).adtUser().login(activity);
    }

    public void logout(Activity activity) {
        adapters(activity).adtUser().logout(activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isLevelUp) {
        adapters(activity).adtUser().setGameRoleInfo(activity, roleInfo, isLevelUp);
    }

    /** Gives the order a QuickSDK order id and lets the channel take the payment. */
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        adapters(activity).adtPay().pay(activity, "QS" + (++orders), null, orderInfo, roleInfo);
    }

    public void exit(Activity activity) {
        adapters(activity).adtSdk().exit(activity);
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public void setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public void setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
    }

    public LoginNotifier getSwitchAccountNotifier() {
        return switchAccountNotifier;
    }

    public void setSwitchAccountNotifier(LoginNotifier notifier) {
        switchAccountNotifier = notifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public void setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public void setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }

    public void setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
    }
}
