/*
 * Maps QuickSDK's user operations onto the channel SDK and keeps the current user. login and
 * logout only start the channel's actions; their results come back through the listeners that
 * SdkAdapter.init registers, which call loginSuccessed, switchAccountSuccessed, logoutSuccessed or
 * the failure methods. A channel login is checked with Connect.login before the game's login
 * notifier hears of it. On success, real-name and age data are stored in ExtendAdapter and in the
 * cached UserInfo. That cached UserInfo is set by login or switch, cleared by logout, and returned
 * by getUserInfo.
 */
package com.quicksdk.apiadapter.anhuizhuiyou;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.LoginNotifier;
import com.sum.wsdk.WsdkManger;
import com.sum.wsdk.domain.RoleInfo;

public class UserAdapter implements IUserAdapter {

    /**
     * Null until a login or switch succeeds, replaced on each one, and reset to null by
     * logoutSuccessed.
     */
    private UserInfo userInfo = null;
    private String tag = ActivityAdapter.TAG;

    //登录
    @Override
    public void login(final Activity activity) {
        Log.d(tag, "login");

        try {
            // The result does not come back from this call; it reaches loginSuccessed or
            // loginFailed through SdkAdapter's login listener.
            WsdkManger.getInstance(activity).login(activity);
        } catch (final Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);

            loginFailed(e);
        }
    }

    //注销
    @Override
    public void logout(Activity activity) {
        Log.d(tag, "logout");

        try {
            // The outcome comes back through the logout listener that SdkAdapter.init registers.
            WsdkManger.getInstance(activity).LoginOut(activity);
        } catch (final Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);

            logoutFailed(e);
        }
    }

    //传递游戏角色信息
    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isLevelUp) {
        // gameRoleInfo must not be null, because its getters are called directly and this method
        // catches nothing.
        Log.d(tag, "setGameRoleInfo");

        //传递角色信息
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

        //转换为渠道角色信息并提交给渠道sdk
        RoleInfo roleInfo = new RoleInfo();
        // Copies the role data field by field into the channel's RoleInfo; the game balance goes
        // into setGameRoleBalance.
        roleInfo.setServerId(gameRoleInfo.getServerID());
        roleInfo.setServerName(gameRoleInfo.getServerName());

        roleInfo.setRoleId(gameRoleInfo.getGameRoleID());
        roleInfo.setRoleName(gameRoleInfo.getGameRoleName());
        roleInfo.setRoleLevel(gameRoleInfo.getGameRoleLevel());
        roleInfo.setRoleCreateTime(gameRoleInfo.getRoleCreateTime());

        roleInfo.setProfession(gameRoleInfo.getProfession());
        roleInfo.setProfessionId(gameRoleInfo.getProfessionId());
        roleInfo.setGameRoleGender(gameRoleInfo.getGameRoleGender());
        roleInfo.setGameRolePower(gameRoleInfo.getGameRolePower());

        roleInfo.setVipLevel(gameRoleInfo.getVipLevel());
        roleInfo.setGameRoleBalance(gameRoleInfo.getGameBalance());

        roleInfo.setPartyName(gameRoleInfo.getPartyName());
        roleInfo.setPartyId(gameRoleInfo.getPartyId());
        roleInfo.setPartyRoleName(gameRoleInfo.getPartyRoleName());
        roleInfo.setPartyRoleId(gameRoleInfo.getPartyRoleId());

        roleInfo.setFriendlist(gameRoleInfo.getFriendlist());

        WsdkManger.getInstance(activity).setRoleInfo(roleInfo);
    }

    //获取用户信息
    @Override
    public UserInfo getUserInfo(Activity activity) {
        // Returns null before the first successful login and after a logout.
        return userInfo;
    }

    //登录成功
    public void loginSuccessed(Activity activity, String channelUserId,
                               String channelUsername, String channelToken) {
        Log.d(tag, "login successed");

        // A fresh object replaces the previous user, so the instance a caller obtained earlier
        // keeps the old data.
        userInfo = new UserInfo();
        userInfo.setUID(channelUserId);//channelUserId
        userInfo.setUserName(channelUsername);//channelUserName
        userInfo.setToken(channelToken);//channelToken

        // The game's login notifier is told only from Connect's callback, never straight from the
        // channel's result.
        Connect.getInstance().login(activity, userInfo, new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo arg0) {
                Log.d(tag, "arg0.getUID()=======" + arg0.getUID());
                Log.d(tag, "arg0.getUserName()=======" + arg0.getUserName());

                Log.d(tag, "arg0.getRealName()=======" + arg0.getRealName());
                Log.d(tag, "arg0.getAge()=======" + arg0.getAge());
                Log.d(tag, "arg0.getExtra()=======" + arg0.getExtra());

                boolean isAdultChannelTmp = false;
                int ageChannelTmp = 0;

                // Only the exact text "1" marks an adult; null, an empty string or any other value
                // leaves the flag false.
                if (!TextUtils.isEmpty(arg0.getRealName()) && arg0.getRealName().equals("1")) {
                    isAdultChannelTmp = true;
                }

                if (!TextUtils.isEmpty(arg0.getAge())) {
                    // The age is parsed only when present; null or empty leaves it at 0.
                    ageChannelTmp = Integer.parseInt(arg0.getAge());
                }

                //渠道信息工具类赋值
                ExtendAdapter.getInstance().setAdultChannel(isAdultChannelTmp);
                ExtendAdapter.getInstance().setAgeChannel(ageChannelTmp);

                // Sorts the age into two values: 20 stores "18", while 16 or a missing age (0)
                // stores "0".
                userInfo.setAge(ageChannelTmp >= 18 ? "18" : "0");
                userInfo.setRealName(arg0.getRealName());

                if (QuickSDK.getInstance().getLoginNotifier() != null) {
                    // The game receives Connect's object arg0, not the cached userInfo that was
                    // just given age and real name.
                    QuickSDK.getInstance().getLoginNotifier().onSuccess(arg0);
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                // The message is prefixed with the login-failed text before it reaches the game.
                if (QuickSDK.getInstance().getLoginNotifier() != null) {
                    // Concatenation turns a null trace into the text "null", not an empty string.
                    QuickSDK.getInstance().getLoginNotifier().onFailed("登录失败:" + message, "" + trace);
                }
            }

            @Override
            public void onCancel() {
                if (QuickSDK.getInstance().getLoginNotifier() != null) {
                    QuickSDK.getInstance().getLoginNotifier().onCancel();
                }
            }
        });
    }

    //登录失败
    public void loginFailed(Throwable e) {
        Log.e(tag, "login failed");
        SdkAdapter.printThrowableInfo(e);

        // Used when the channel call itself throws; an empty trace is passed.
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void loginFailed(String channelMsg) {
        Log.e(tag, "login failed content：" + channelMsg);

        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(channelMsg == null ? "" : channelMsg, "");
        }
    }

    //登录取消
    public void loginCanceled() {
        Log.d(tag, "login canceled");

        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    //切换账号成功
    public void switchAccountSuccessed(Activity activity, String channelUserId,
                                       String channelUsername, String channelToken) {
        Log.d(tag, "switchAccount successed");

        // Rebuilds the cached user exactly as loginSuccessed does.
        userInfo = new UserInfo();
        userInfo.setUID(channelUserId);
        userInfo.setUserName(channelUsername);
        userInfo.setToken(channelToken);


        // Connect reports straight to the switch-account notifier, so unlike login, the adult and
        // age values in ExtendAdapter are not refreshed here.
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
    }

    //切换账号失败
    public void switchAccountFailed(String channelMsg) {
        Log.e(tag, "switchAccount failed content：" + channelMsg);

        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(channelMsg == null ? "" : channelMsg, "");
        }
    }

    //切换账号取消
    public void switchAccountCanceled() {
        Log.d(tag, "switchAccount canceled");

        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    //注销成功
    public void logoutSuccessed() {
        Log.d(tag, "logout successed");

        // Cleared before notifying, so a notifier that calls getUserInfo already sees null.
        userInfo = null;

        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    //注销失败
    public void logoutFailed(Throwable e) {
        Log.e(tag, "logout failed");
        SdkAdapter.printThrowableInfo(e);

        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            // The cached userInfo stays in place when logout fails.
            QuickSDK.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
        }
    }

    //注销失败
    public void logoutFailed(String channelMsg) {
        Log.e(tag, "logout failed content：" + channelMsg);

        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(channelMsg == null ? "" : channelMsg, "");
        }
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * The same lazy holder idiom as SdkAdapter; SdkAdapter.init's listeners and the game's calls
     * share this one instance.
     */
    private static class AdapterHolder {
        private static UserAdapter adapter = new UserAdapter();
    }
}
