package com.quicksdk.apiadapter.anhuizhuiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.game.GameActivity;
import com.quicksdk.Extend;
import com.quicksdk.QuickSdkSplashActivity;
import com.sum.wsdk.WsdkManger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.QuickSdkService;
import standin.Screen;
import standin.StandInRunner;

@RunWith(StandInRunner.class)
public class ChannelAdapterTest {

    private static final Pattern LOGIN = Pattern.compile("QuickSDK (login|switch) ok: uid=1\\d{5} name=(player\\d+)");

    private ActivityController<GameActivity> game;

    /** Launches the game and lets QuickSDK init, the channel login and the server check run. */
    private Activity start() {
        int before = count("QuickSDK (init failed|login \\w+)");
        game = Robolectric.buildActivity(GameActivity.class).setup();
        await("QuickSDK (init failed|login \\w+)", before + 1);
        return game.get();
    }

    private static int count(String line) {
        Matcher m = Pattern.compile(line).matcher(log("game"));
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    /** Lets the app run until the game has logged that many matching lines (the server check runs on a thread). */
    private static void await(String line, int times) {
        for (int i = 0; i < 300 && count(line) < times; i++) {
            Screen.settle(100);
        }
    }

    private static String log(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    /** The channel user name of the last login or switch. */
    private static String user() {
        Matcher m = LOGIN.matcher(log("game"));
        String name = null;
        while (m.find()) {
            name = m.group(2);
        }
        return name;
    }

    private static View find(View v, String text) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void tap(String text) {
        find(game.get().getWindow().getDecorView(), text).performClick();
        Screen.settle(1000);
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Screen.settle(300);
    }

    @Test
    public void theStartLoadsTheAdapterInitsLogsInAndForwardsTheLifecycle() {
        start();
        assertEquals("channel.anhuizhuiyou", ActivityAdapter.TAG);
        String gameLog = log("game");
        assertTrue(gameLog, gameLog.contains("QuickSDK init ok\n"));
        assertTrue(gameLog, LOGIN.matcher(gameLog).find());
        String wsdk = log("wsdk");
        assertTrue(wsdk, wsdk.startsWith("application onCreate\nonCreate\ninit\nonStart\nonResume\nlogin\n"));
        assertTrue(wsdk, wsdk.contains("setRoleInfo {serverId=1, serverName=Server 1, roleId=r100, roleName=Hero,"
                + " roleLevel=10, roleCreateTime=1700000000, profession=Mage, professionId=3, gameRoleGender=f,"
                + " gameRolePower=5000, vipLevel=2, gameRoleBalance=300, partyName=Guild, partyId=g7,"
                + " partyRoleName=Member, partyRoleId=m1, friendlist=none}"));
        game.pause().stop().destroy();
        assertTrue(log("wsdk").endsWith("onPause\nonStop\nonDestroy\n"));
        // the game comes back in the same process: the channel can look up its resources again
        start();
        assertNotEquals(0, ActivityAdapter.getResId("quicksdk_channel_name", "string"));
    }

    @Test
    public void theGamePassesOnItsOtherActivityEvents() {
        Activity activity = start();
        game.pause().stop().restart().resume();
        game.newIntent(new Intent(Intent.ACTION_VIEW));
        Intent pick = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(pick, 9);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(5, new String[] {"android.permission.CAMERA"}, new int[] {0});
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        game.configurationChange(turned);
        assertTrue(log("wsdk"), log("wsdk").endsWith("onStop\nonRestart\nonStart\nonResume\nonNewIntent\n"
                + "onActivityResult 9 -1\nonRequestPermissionsResult 5\nonConfigurationChanged\n"));
    }

    @Test
    public void aFailedChannelInitReachesTheInitNotifierAndNoLoginFollows() {
        WsdkManger.failNext = "init";
        start();
        assertEquals("QuickSDK init failed: \n", log("game"));
    }

    @Test
    public void aFailedChannelLoginOrARefusedServerCheckReachesTheLoginNotifier() {
        WsdkManger.failNext = "login";
        Activity activity = start();
        assertEquals("QuickSDK init ok\nQuickSDK login failed: login failed\n", log("game"));
        // A channel session without a token: the QuickSDK server refuses it.
        UserAdapter.getInstance().loginSuccessed(activity, "player1", "player1", "logintime=1&token=");
        await("登录失败", 1);
        assertTrue(log("game").endsWith("QuickSDK login failed: 登录失败:invalid channel session\n"));
    }

    @Test
    public void leavingTheGameBeforeTheServerAnswersCancelsTheLogin() {
        // The player closes the game as soon as it opens, before the channel login has answered.
        game = Robolectric.buildActivity(GameActivity.class).create();
        game.get().finish();
        await("login \\w+", 1);
        assertTrue(log("game"), log("game").endsWith("QuickSDK login cancelled\n"));
    }

    @Test
    public void switchAccountAndLogoutReachTheirNotifiers() {
        Activity activity = start();
        String first = user();
        WsdkManger.getInstance(activity).switchUser(activity);
        await("switch ok", 1);
        assertTrue(log("game").contains("QuickSDK switch ok"));
        assertNotEquals(first, user());
        WsdkManger.failNext = "switch";
        WsdkManger.getInstance(activity).switchUser(activity);
        assertTrue(log("game").endsWith("QuickSDK switch failed: \n"));

        tap("Logout");
        assertTrue(log("game").endsWith("QuickSDK logout ok\n"));
        assertNull(UserAdapter.getInstance().getUserInfo(activity));
        WsdkManger.failNext = "logout";
        tap("Logout");
        assertTrue(log("game").endsWith("QuickSDK logout failed: \n"));
    }

    @Test
    public void aPaidOrderReachesThePayNotifier() {
        start();
        WsdkManger.paid = true;
        tap("Pay");
        assertTrue(log("wsdk"), Pattern.compile("pay \\{amount=6.0, serverId=1, roleId=r100, goodsID=gems60,"
                + " goodsName=60 gems, cpOrderID=(QS\\d+), count=60, goodsdesc=A pouch of 60 gems, extrasParams=\\1,"
                + " serverName=Server 1, roleName=Hero, userLevel=10, vipLevel=2, gameRoleBalance=300, partyName=Guild\\}")
                .matcher(log("wsdk")).find());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(log("game"), log("game").matches("(?s).*QuickSDK pay ok: QS\\d+ cp\\d+ shop\n"));
    }

    @Test
    public void theChannelAnswersUnpaidByDefaultAndACancelReachesThePayNotifier() {
        start();
        tap("Pay");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(log("game"), log("game").matches("(?s).*QuickSDK pay failed: cp\\d+ W\\d+\n"));
        tap("Pay");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(log("game"), log("game").matches("(?s).*QuickSDK pay cancelled: cp\\d+\n"));
    }

    @Test
    public void realNameInItsThreeFormsHandsOnTheServersAgeAndAdultFlag() {
        start();
        QuickSdkService.verify(user(), 25);
        Activity activity = start();
        assertEquals("18", UserAdapter.getInstance().getUserInfo(activity).getAge());
        tap("Real name");
        assertTrue(log("game"), log("game").matches(
                "(?s).*QuickSDK real name: \\{\"uid\":\"player\\d+\",\"age\":25,\"realName\":true,\"resumeGame\":true,\"other\":\"\"}\n"));
        Extend.getInstance().callFunction(activity, 105);
        Extend.getInstance().callFunctionWithParams(activity, 105);
        assertEquals(3, log("quicksdk").split("callPlugin 10086").length - 1);
        assertEquals("1", UserAdapter.getInstance().getUserInfo(activity).getRealName());
        assertEquals("25", UserAdapter.getInstance().getUserInfo(activity).getAge());
    }

    @Test
    public void theSplashStartsTheChannelSplashWhichBackDoesNotSkip() {
        Activity host = Robolectric.buildActivity(QuickSdkSplashActivity.class).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ChannelSplashActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ExtendAdapter.START_SPLASH_CODE, started.requestCode);
        ChannelSplashActivity splash = Robolectric.buildActivity(ChannelSplashActivity.class, started.intent).setup().get();
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        Screen.settle(1500);
        assertTrue(splash.isFinishing());
        assertEquals(2435001, shadowOf(splash).getResultCode());
    }

    @Test
    public void theChannelExitDialogAnswersTheExitNotifier() {
        start();
        tap("Exit");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(log("game").endsWith("QuickSDK exit cancelled\n"));
        assertFalse(game.get().isFinishing());
        tap("Exit");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(log("game").endsWith("QuickSDK exit\n"));
        assertTrue(game.get().isFinishing());
    }
}
