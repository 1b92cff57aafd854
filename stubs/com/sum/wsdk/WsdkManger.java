// Stand-in for the channel SDK's (wsdk) manager: a plain sign-in and billing stand-in.
// It records what it is told in the log (tag "wsdk"), signs in a local channel account,
// answers a payment unpaid unless a test's own call sets `paid`, and lets its pay and exit
// dialogs answer as the player taps. A test's own call may set `failNext` to make the
// next init, login, logout or switch fail. Results come back on the main thread.
package com.sum.wsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sum.wsdk.domain.PayInfor;
import com.sum.wsdk.domain.RoleInfo;
import com.sum.wsdk.domain.UserInfo;

import java.util.UUID;

public class WsdkManger {

    private static final String TAG = "wsdk";
    private static final WsdkManger instance = new WsdkManger();

    /** Set only by a test's own call: "init", "login", "logout" or "switch" fails once. */
    public static String failNext;
    /** Set only by a test's own call: the next confirmed payment goes through. */
    public static boolean paid;

    private final Handler main = new Handler(Looper.getMainLooper());
    private int account = 1;
    private int orders;

    private InitLinstener initLinstener;
    private LoginLinstener loginLinstener;
    private LoginOutLinstener loginOutLinstener;
    private SwitchUserLinstener switchUserLinstener;
    private PayLinstener payLinstener;
    private ExitLinstener exitLinstener;

    public static WsdkManger getInstance(Activity activity) {
        return instance;
    }

    private static boolean fails(String call) {
        boolean fails = call.equals(failNext);
        if (fails) {
            failNext = null;
        }
        return fails;
    }

    /** A signed-in session of the current channel account. */
    private UserInfo signIn() {
        return new UserInfo("player" + account, String.valueOf(System.currentTimeMillis() / 1000),
                UUID.randomUUID().toString());
    }

    public void init(Activity activity) {
        Log.i(TAG, "init");
        final boolean fails = fails("init");
        main.post(() -> {
            if (fails) {
                initLinstener.onFailed();
            } else {
                initLinstener.onSuccess();
            }
        });
    }

    public void login(Activity activity) {
        Log.i(TAG, "login");
        final boolean fails = fails("login");
        main.post(() -> {
            if (fails) {
                loginLinstener.onFailed("login failed");
            } else {
                loginLinstener.onSuccess(signIn());
            }
        });
    }

    public void LoginOut(Activity activity) {
        Log.i(TAG, "logout");
        final boolean fails = fails("logout");
        main.post(() -> {
            if (fails) {
                loginOutLinstener.onFailed();
            } else {
                loginOutLinstener.onSuccess();
            }
        });
    }

    /** The channel's own switch-account button: signs in the next channel account. */
    public void switchUser(Activity activity) {
        Log.i(TAG, "switch user");
        if (fails("switch")) {
            switchUserLinstener.onFailed();
        } else {
            account++;
            switchUserLinstener.onSuccess(signIn());
        }
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        Log.i(TAG, "setRoleInfo " + roleInfo);
    }

    public void pay(Activity activity, PayInfor info) {
        Log.i(TAG, "pay " + info);
        final String orderId = "W" + (++orders);
        new AlertDialog.Builder(activity)
                .setTitle("Channel pay")
                .setMessage(info.toString())
                .setCancelable(false)
                .setPositiveButton("Pay", (d, w) -> {
                    boolean ok = paid;
                    paid = false;
                    if (ok) {
                        payLinstener.onSuccess(orderId);
                    } else {
                        payLinstener.onFailed(orderId);
                    }
                })
                .setNegativeButton("Cancel", (d, w) -> payLinstener.onCancel(orderId))
                .show();
    }

    public void showExitDialod(Activity activity) {
        Log.i(TAG, "exit dialog");
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("Exit", (d, w) -> exitLinstener.onSuccess())
                .setNegativeButton("Cancel", (d, w) -> exitLinstener.onFailed())
                .show();
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void setInitLinstener(InitLinstener linstener) {
        initLinstener = linstener;
    }

    public void setLoginLinstener(LoginLinstener linstener) {
        loginLinstener = linstener;
    }

    public void setLoginOutLinstener(LoginOutLinstener linstener) {
        loginOutLinstener = linstener;
    }

    public void setSwitchUserLinstener(SwitchUserLinstener linstener) {
        switchUserLinstener = linstener;
    }

    public void setPayLinstener(PayLinstener linstener) {
        payLinstener = linstener;
    }

    public void setExitLinstener(ExitLinstener linstener) {
        exitLinstener = linstener;
    }

    public interface InitLinstener {
        void onSuccess();

        void onFailed();
    }

    public interface LoginLinstener {
        void onSuccess(UserInfo userInfo);

        void onFailed(String message);
    }

    public interface LoginOutLinstener {
        void onSuccess();

        void onFailed();
    }

    public interface SwitchUserLinstener {
        void onSuccess(UserInfo userInfo);

        void onFailed();
    }

    public interface PayLinstener {
        void onSuccess(String orderId);

        void onCancel(String orderId);

        void onFailed(String orderId);
    }

    public interface ExitLinstener {
        void onSuccess();

        void onFailed();
    }
}
