/*
 * Connects the QuickSDK framework to the channel SDK's WsdkManger for startup, exit and the
 * callbacks the channel reports. init registers one listener each for init, login, logout, account
 * switch, pay and exit, and only then starts the channel's own initialization. Login, switch and
 * logout results go to UserAdapter, pay results go to PayAdapter, and init and exit results come
 * back to this class's notifier helpers. Every helper hands its result to the matching QuickSDK
 * notifier, and drops the result silently when no notifier is registered.
 */
package com.quicksdk.apiadapter.anhuizhuiyou;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.sum.wsdk.WsdkManger;
import com.sum.wsdk.domain.UserInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

    /**
     * Reuses ActivityAdapter's log tag so that every log entry from this channel shares a single
     * tag.
     */
    private static String TAG = ActivityAdapter.TAG;
    /**
     * Starts as true and is never changed here, so isShowExitDialog always reports that the
     * channel supplies its own exit dialog.
     */
    private boolean channelHasExitDialog = true;

    @Override
    public void init(final Activity activity) {
        Log.d(TAG, "init");

        try {
            // Fetched once and captured by the anonymous listeners below, so each callback talks
            // to the same singleton.
            final UserAdapter userAdapter = UserAdapter.getInstance();
            // All listeners are set before the init call at the end of this block, so they are in
            // place when the channel starts initializing.
            WsdkManger.getInstance(activity).setInitLinstener(new WsdkManger.InitLinstener() {
                @Override
                public void onSuccess() {
                    // 初始化成功
                    initSuccessed();
                }

                // The channel's failure callback carries no detail, so an empty message is passed
                // on.
                @Override
                public void onFailed() {
                    // 初始化失败
                    initFailed("");
                }
            });

            WsdkManger.getInstance(activity).setLoginLinstener(new WsdkManger.LoginLinstener() {
                @Override
                public void onSuccess(UserInfo result) {
                    String channelUserId = result.getUsername();
                    String logintime = result.getLogin_time();
                    String token = result.getToken();

                    // Builds the token from two channel fields. For example, a login time of 123
                    // and a token of abc give "logintime=123&token=abc", and a null field appears
                    // as the text "null".
                    String channelToken = "logintime=" + logintime + "&token=" + token;

                    // The channel username serves as both the user ID and the user name.
                    userAdapter.loginSuccessed(activity, channelUserId, channelUserId, channelToken);
                }

                @Override
                public void onFailed(String errStr) {
                    userAdapter.loginFailed(errStr);
                }
            });

            WsdkManger.getInstance(activity).setLoginOutLinstener(new WsdkManger.LoginOutLinstener() {
                @Override
                public void onSuccess() {
                    userAdapter.logoutSuccessed();
                }

                @Override
                public void onFailed() {
                    userAdapter.logoutFailed("");
                }
            });

            WsdkManger.getInstance(activity).setSwitchUserLinstener(new WsdkManger.SwitchUserLinstener() {
                @Override
                public void onSuccess(UserInfo result) {
                    String channelUserId = result.getUsername();
                    String logintime = result.getLogin_time();
                    String token = result.getToken();
                    String channelToken = "logintime=" + logintime + "&token=" + token;
                    // Uses the same identity and token format as login, but routes the result to
                    // the account-switch path.
                    userAdapter.switchAccountSuccessed(activity, channelUserId, channelUserId, channelToken);
                }

                @Override
                public void onFailed() {
                    userAdapter.switchAccountFailed("");
                }
            });


            final PayAdapter payAdapter = PayAdapter.getInstance();
            WsdkManger.getInstance(activity).setPayLinstener(new WsdkManger.PayLinstener() {
                @Override
                public void onSuccess(String orderid) {
                    // The order id is dropped on success and on cancel, and on failure it is
                    // passed along as the failure message.
                    payAdapter.paySuccessed();
                }

                @Override
                public void onCancel(String orderid) {
                    payAdapter.payCanceled();
                }

                @Override
                public void onFailed(String orderid) {
                    payAdapter.payFailed(orderid);
                }
            });


            // This listener delivers the outcome of the dialog opened by exit(), so init must have
            // run before exit.
            WsdkManger.getInstance(activity).setExitLinstener(new WsdkManger.ExitLinstener() {
                @Override
                public void onSuccess() {
                    exitSuccessed();
                }

                @Override
                public void onFailed() {
                    exitFailed("");
                }
            });

            //执行初始化
            WsdkManger.getInstance(activity).init(activity);
        } catch (final Exception e) {
            // The failure is reported to ExCollector first, then the game is told through the
            // Throwable overload of initFailed.
            ExCollector.reportError(e, ExNode.INIT);

            initFailed(e);
        }
    }

    /**
     * 游戏内退出界面
     *
     * @param activity
     */
    @Override
    public void exit(final Activity activity) {
        Log.d(TAG, "exit");

        try {
            //调用渠道退出界面
            WsdkManger.getInstance(activity).showExitDialod(activity);
        } catch (final Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);

            exitFailed(e);
        }
    }

    /**
     * 渠道退出界面是否存在false:不存在，true:存在
     */
    @Override
    public boolean isShowExitDialog() {
        return channelHasExitDialog;
    }

    @Override
    public String getSdkSubVersion() {
        // A fixed adapter sub-version string.
        return "1";
    }

    /**
     * 获取渠道SDK版本
     *
     * @return
     */
    @Override
    public String getChannelSdkVersion() {
        // A fixed channel SDK version string; it is not read from the SDK.
        return "1.0";
    }

    /**
     * 检查更新
     *
     * @param activity
     */
    @Override
    public void checkUpdate(Activity activity) {
    }

    public void initSuccessed() {
        Log.d(TAG, "init successed");

        // Without a registered notifier, the success is only logged.
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void initFailed(Throwable e) {
        Log.e(TAG, "init failed");
        printThrowableInfo(e);

        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // getMessage() may be null and is passed on unchanged, whereas the String overload
            // maps null to "".
            QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void initFailed(String content) {
        Log.e(TAG, "init failed:" + content);

        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    public void exitSuccessed() {
        Log.d(TAG, "exit successed");

        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(Throwable e) {
        Log.e(TAG, "exit failed");
        printThrowableInfo(e);

        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void exitFailed(String content) {
        Log.e(TAG, "exit failed :" + content);

        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    /**
     * Writes the stack trace into a StringWriter and logs it between begin and end markers.
     * UserAdapter uses it as well.
     */
    public static void printThrowableInfo(Throwable e) {
        Log.e(TAG, "====printThrowableInfo begin====");
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        Log.e(TAG, sw.toString());
        Log.e(TAG, "====printThrowableInfo end====");
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * The holder class creates the single instance lazily on the first getInstance call, and JVM
     * class initialization makes that creation happen once.
     */
    private static class AdapterHolder {
        private static SdkAdapter adapter = new SdkAdapter();
    }

}
