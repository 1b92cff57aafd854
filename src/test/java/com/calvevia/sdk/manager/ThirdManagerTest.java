package com.calvevia.sdk.manager;

import static com.calvevia.Told.await;
import static com.calvevia.Told.startGame;
import static com.calvevia.Told.told;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.AppStart;
import standin.Screen;
import standin.StandInRunner;

@RunWith(StandInRunner.class)
public class ThirdManagerTest {

    @Test
    public void theStartInitsEachSwitchedOnSdkThenSendsRegisterAndLoginTwoSecondsAfter996Init() throws Exception {
        AppStart.launch();
        assertTrue(told("SDKConfigure").startsWith("preInit\n"));
        assertTrue(told("BaiduAction").startsWith("init setId=500001\nsetPrivacyStatus 1\n"));
        assertTrue(told("AppLog").startsWith("init appId=200001 channel=calvevia\n"));
        assertTrue(told("TurboAgent").startsWith("init appId=300001 appName=Game channel=calvevia\nonAppActive\n"));
        assertTrue(told("GDTAction").startsWith("init setId=400001\nstart\n"));

        await("GameCalvevia", "result 15 init success");
        String uid = ChannelSdkManager.getInstance().getUserInfo().getUid();
        assertTrue(told("StatisManager").contains("setRegister " + uid + "\nsetLogin " + uid + "\n"));
        assertFalse(told("TurboAgent").contains("onRegister"));
        Screen.settle(2100);
        assertTrue(told("GameReportHelper").contains("onEventRegister calvevia true"));
        assertTrue(told("TurboAgent").contains("onRegister"));
        assertTrue(told("GDTAction").contains("onRegister REGISTER true\nonLogin LOGIN true\n"));
        String baidu = told("BaiduAction");
        assertTrue(baidu.contains("logAction REGISTER {\"uid\":\"" + uid + "\""));
        assertTrue(baidu.contains("logAction LOGIN {\"uid\":\"" + uid + "\""));
    }

    @Test
    public void the996InitFailsWithCode16WhenTheGameHasNoLiveActivity() throws Exception {
        Activity game = startGame();
        game.finish();
        ThirdManager.init996SDK();
        assertTrue(told("GameCalvevia").endsWith("result 16 init failed\n"));
        assertFalse(ThirdManager.is996Init);
    }

    @Test
    public void a996InitBeforeAnyLoginSendsNoRegisterOrLogin() throws Exception {
        startGame();
        Screen.settle(2100);
        // this launch's player has not logged in yet
        ChannelSdkManager.getInstance().getUserInfo().uid(null).token(null);
        String gdt = told("GDTAction");
        ThirdManager.init996SDK();
        Screen.settle(2100);
        assertTrue(told("GameCalvevia").endsWith("result 15 init success\n"));
        assertEquals(gdt, told("GDTAction"));
    }

    @Test
    public void payRoleLifecycleAndPermissionEventsReachTheSdks() throws Exception {
        Activity game = startGame();
        assertTrue(told("GameCalvevia").contains("order {"));
        // The game's order is for "6.00"; each SDK takes the amount in its own unit.
        ThirdManager.sendPayEvent();
        assertTrue(told("GameReportHelper").contains("onEventPurchase custom 60 Gold gold60 1 calvevia CNY true 6\n"));
        assertTrue(told("TurboAgent").contains("onOrderPayed 6.0\nonPay 6.0\n"));
        assertTrue(told("GDTAction").contains("onPurchase 60 Gold 60 Gold gold60 1 unknown CNY 600 true\n"));
        assertTrue(told("BaiduAction").contains("logAction PURCHASE {\"order_id\""));

        Map<String, Object> role = new HashMap<>();
        role.put("role_id", "r1");
        role.put("role_name", "Hero");
        role.put("server_id", "1");
        role.put("server_name", "S1");
        role.put("level", "12");
        String baiduBefore = told("BaiduAction");
        ThirdManager.sendRoleEvent("upgrade", role);
        assertTrue(told("TurboAgent").endsWith("onGameUpgradeRole 12\n"));
        assertTrue(told("GDTAction").endsWith("onUpdateLevel 12\n"));
        assertEquals(baiduBefore, told("BaiduAction"));

        ThirdManager.onResumeEvent(game);
        ThirdManager.onPauseEvent(game);
        assertTrue(told("SDKConfigure").endsWith("onResume GameActivity\nonPause GameActivity\n"));
        assertTrue(told("TurboAgent").endsWith("onPageResume GameActivity\nonPagePause GameActivity\n"));
        assertTrue(told("GDTAction").endsWith("logAction START_APP\n"));

        ThirdManager.onRequestPermissionsResult(game, 7, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertEquals(baiduBefore, told("BaiduAction"));
        ThirdManager.onRequestPermissionsResult(game, 8, new String[]{"android.permission.CAMERA", "android.permission.READ_PHONE_STATE"}, new int[]{0, 0});
        assertTrue(told("BaiduAction").endsWith("onRequestPermissionsResult 8 [android.permission.CAMERA, android.permission.READ_PHONE_STATE]\n"));
    }
}
